package im.actor.sdk.view.link;

/**
 * What a web page says about itself for a link preview: its URL, title, description and the URL
 * of its picture. Any of the last three may be null.
 */
public class LinkPreviewMetadata {

    private final String url;
    private final String title;
    private final String description;
    private final String imageurl;

    public LinkPreviewMetadata(String url, String title, String description, String imageurl) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageurl() {
        return imageurl;
    }
}
