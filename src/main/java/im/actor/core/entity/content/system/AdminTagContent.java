/*
 * Holds an admin tag (title, color, sort key) carried as a JSON message of dataType "admin_tag".
 * create and fromJson both end in the constructor, which re-reads title, color and sort_key from
 * the container's raw JSON.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminTagContent extends AbsContent implements EntityContent<AdminTagContent> {

    public static final String DATA_TYPE = "admin_tag";

    /**
     * Example: create("Urgent", "#f00", 4) yields data
     * {"title":"Urgent","color":"#f00","sort_key":4}, which is then parsed back through fromJson.
     * JSON errors surface as RuntimeException.
     */
    public static AdminTagContent create(String title, String color, long sort_key) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("color", color);
            data.put("sort_key", sort_key);

            obj.put("data", data);

            return AdminTagContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminTagContent fromJson(String json) throws JSONException {
        return new AdminTagContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    public String title, color;
    public long sort_key;

    public AdminTagContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        JSONObject data = json.getJSONObject("data");
        String serTitle = data.optString("title");
        this.title = serTitle;
        this.color = data.optString("color");
        // A missing sort_key fails construction with JSONException, while title and color are read
        // leniently.
        this.sort_key = data.getLong("sort_key");
    }

    @Override
    public String getRawJson() {
        // The container must be a ContentRemoteContainer wrapping an ApiJsonMessage, or these
        // casts throw.
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    @Override
    public HashMap<String, Object> diff(AdminTagContent model) {
        return null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
