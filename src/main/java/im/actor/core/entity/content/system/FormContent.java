/*
 * Wraps a form definition whose field array sits at data.content.fields inside a JSON message of
 * dataType "wg_form". create nests the given array two levels deep and passes the text through
 * fromJson. The constructor then walks the same path back out to recover the array, which
 * getFields exposes.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class FormContent extends AbsContent implements EntityContent<FormContent> {

    public static final String DATA_TYPE = "wg_form";

    /**
     * Example: passing an array of two field objects yields
     * {"dataType":"wg_form","data":{"content":{"fields":[...two items...]}}}. Failures become
     * RuntimeException.
     */
    public static FormContent create(JSONArray fields) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject content = new JSONObject();
            content.put("fields", fields);
            JSONObject data = new JSONObject();
            data.put("content", content);
            obj.put("data", data);

            return FormContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static FormContent fromJson(String json) throws JSONException {
        return new FormContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    private JSONArray fields;

    public FormContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        // Both "data" and "content" must be present, or getJSONObject throws. Only "fields" is
        // read with an opt call.
        this.fields = json.getJSONObject("data").getJSONObject("content").optJSONArray("fields");
    }

    @Override
    public String getRawJson() {
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    public JSONArray getFields() {
        // Returns the array held by this instance rather than a new one.
        return fields;
    }

    @Override
    public HashMap<String, Object> diff(FormContent model) {
        return null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
