/*
 * Builds and reads long-form posts carried as JSON messages, with title, body, source, source
 * link, summary and an optional map of images. create serialises these into {dataType,
 * data:{...}}, then sends the string through fromJson, which wraps it in a remote container and
 * calls the constructor, so the returned object was parsed from the exact JSON it carries. The
 * constructor rebuilds every field from the raw JSON and turns each imageMap entry back into a
 * LongPostImageContent.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LongPostContent extends AbsContent {

    public static final String DATA_TYPE = "longpost";

    private String rawJson;

    private String title;
    private String body;
    private String source;
    private String sourceLink;
    private String summary;
    /**
     * The constructor always sets this to a HashMap, empty when the JSON has no imageMap.
     */
    private Map<Long, LongPostImageContent> imageMap;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSource() {
        return source;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getSummary() {
        return summary;
    }

    public Map<Long, LongPostImageContent> getImageMap() {
        return imageMap;
    }

    public static LongPostContent create(String title, String body, String source, String sourceLink, String summary,
                  Map<Long, LongPostImageContent> imageMap) throws RuntimeException{
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("body", body);
            data.put("source", source);
            data.put("source_link", sourceLink);
            data.put("summary", summary);

            // A null or empty map writes no imageMap key at all, which the constructor reads back
            // as an empty map.
            if (imageMap != null && !imageMap.isEmpty()) {
                JSONObject images = new JSONObject();
                for (Map.Entry<Long, LongPostImageContent> entry : imageMap.entrySet()) {
                    JSONObject image = new JSONObject();
                    image.put("url", entry.getValue().getUrl());
                    image.put("id", entry.getValue().getId());
                    image.put("hash", entry.getValue().getHash());
                    image.put("name", entry.getValue().getName());
                    image.put("size", entry.getValue().getSize());
                    image.put("fast_thumb_data", entry.getValue().getFastThumbData());
                    image.put("width", entry.getValue().getWidth());
                    image.put("height", entry.getValue().getHeight());
                    // JSON object keys are strings, so the Long key is stored as its decimal text
                    // and restored with Long.parseLong in the constructor; key 42 is written as
                    // "42".
                    images.put(entry.getKey().toString(), image);
                }
                data.put("imageMap", images);
            }
            root.put("data", data);

            LongPostContent longPostContent = LongPostContent.fromJson(root.toString());
            // The limit applies to the compressed JSON of the parsed object: a post compressing to
            // 51200 bytes or more is rejected, one at 51199 passes.
            if (Zip.compress(longPostContent.rawJson).length >= 51200)
                throw new RuntimeException("too big");
            return longPostContent;
        } catch (Exception e) {
            // The "too big" exception above is caught here too and wrapped again, so callers see a
            // RuntimeException whose cause carries that message.
            throw new RuntimeException(e);
        }
    }

    public static LongPostContent fromJson(String json) throws JSONException {
        return new LongPostContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    public LongPostContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject info = new JSONObject(getRawJson());
        JSONObject data = info.getJSONObject("data");
        // Text fields use optString so a missing key does not fail the parse, unlike the data
        // object itself, which getJSONObject requires.
        title = data.optString("title");
        body = data.optString("body");
        source = data.optString("source");
        sourceLink = data.optString("source_link");
        summary = data.optString("summary");
        imageMap = new HashMap<>();
        if (data.has("imageMap")) {
            JSONObject imageMapJson = data.getJSONObject("imageMap");
            for (String key : imageMapJson.keySet()) {
                JSONObject imageJson = imageMapJson.getJSONObject(key);
                // Each image attribute becomes null when its key is absent, so partial image
                // entries still load.
                String url = imageJson.has("url") ? imageJson.getString("url") : null;
                Long id = imageJson.has("id") ? imageJson.getLong("id") : null;
                Long hash = imageJson.has("hash") ? imageJson.getLong("hash") : null;
                String name = imageJson.has("name") ? imageJson.getString("name") : null;
                Long size = imageJson.has("size") ? imageJson.getLong("size") : null;
                String fastThumbData = imageJson.has("fast_thumb_data") ? imageJson.getString("fast_thumb_data") : null;
                Integer width = imageJson.has("width") ? imageJson.getInt("width") : null;
                Integer height = imageJson.has("height") ? imageJson.getInt("height") : null;
                LongPostImageContent image = new LongPostImageContent(url, id, hash, name, size, fastThumbData, width, height);
                // A key that is not a decimal long makes parseLong throw NumberFormatException,
                // which the declared JSONException does not cover.
                imageMap.put(Long.parseLong(key), image);
            }
        }
    }

    public String getDataType() {
        return DATA_TYPE;
    }
}
