/*
 * Holds an admin task list, which is a title plus a sort key, as a JSON message of dataType
 * "admin_list". create builds the JSON text and routes it through fromJson into the constructor,
 * which parses the fields back from the container's raw JSON via getRawJson.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminTaskListContent extends AbsContent implements EntityContent<AdminTaskListContent> {

    public static final String DATA_TYPE = "admin_list";

    /**
     * Example: create("Backlog", 10) gives
     * {"dataType":"admin_list","data":{"title":"Backlog","sort_key":10}}. Checked exceptions are
     * wrapped in RuntimeException.
     */
    public static AdminTaskListContent create(String title, long sort_key) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("sort_key", sort_key);

            obj.put("data", data);

            return AdminTaskListContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminTaskListContent fromJson(String json) throws JSONException {
        return new AdminTaskListContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    public String title;
    public long sort_key;

    public AdminTaskListContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        // The "data" object is required; its absence throws JSONException before any field is set.
        JSONObject data = json.getJSONObject("data");

        this.title = data.optString("title");
        // sort_key is mandatory here, unlike title.
        this.sort_key = data.getLong("sort_key");
    }

    @Override
    public String getRawJson() {
        // The JSON is recovered from the ApiJsonMessage inside the remote container, so both casts
        // must hold.
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    @Override
    public HashMap<String, Object> diff(AdminTaskListContent model) {
        return null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
