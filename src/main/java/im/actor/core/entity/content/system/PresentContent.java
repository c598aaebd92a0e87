/*
 * Holds a "present" entry whose only payload is an end_date value stored under data. As in the
 * sibling content classes, create builds the JSON and hands it to fromJson, and the constructor
 * reads end_date back out of the raw JSON from the remote container.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class PresentContent extends AbsContent implements EntityContent<TaskContent> {

    public static final String DATA_TYPE = "present";
    
    /**
     * Example: create(1000L) produces {"dataType":"present","data":{"end_date":1000}}, which is
     * then parsed back. Any exception is wrapped in RuntimeException.
     */
    public static PresentContent create(Long end_date){
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            data.put("end_date", end_date);

            obj.put("data", data);

            return PresentContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };
    public static PresentContent fromJson(String json) throws JSONException {
        return new PresentContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }
    public Long end_date;

    public PresentContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        // The "data" object must exist, or construction fails with JSONException.
        JSONObject data = json.getJSONObject("data");
        this.end_date = data.optLong("end_date");
    }

    @Override
    public String getRawJson() {
        // Requires a ContentRemoteContainer around an ApiJsonMessage, or the casts throw.
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    @Override
    public HashMap<String, Object> diff(TaskContent model) {
        return null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
