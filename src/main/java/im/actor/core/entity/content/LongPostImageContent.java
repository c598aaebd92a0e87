/*
 * Holds one image of a long post as boxed values, any of which may be null. LongPostContent fills
 * it from a JSON image entry, using null for each absent key, and reads it back through the
 * getters when writing the JSON.
 */
package im.actor.core.entity.content;

public class LongPostImageContent {

    private String url;
    private Long id;
    private Long hash;
    private String name;
    private Long size;
    /**
     * Returned by getFastThumbData and written under the JSON key fast_thumb_data.
     */
    private String fast_thumb_data;
    private Integer width;
    private Integer height;

    public LongPostImageContent(String url, Long id, Long hash, String name, Long size, String fast_thumb_data,
                                Integer width, Integer height) {
        this.url = url;
        this.id = id;
        this.hash = hash;
        this.name = name;
        this.size = size;
        this.fast_thumb_data = fast_thumb_data;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public Long getId() {
        return id;
    }

    public Long getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public String getFastThumbData() {
        return fast_thumb_data;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
