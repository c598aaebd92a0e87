/*
 * Wraps a remote JSON message as content. The constructor unpacks the raw JSON string once from
 * the container's ApiJsonMessage through Zip.getRawJson, and the two overridden accessors parse
 * that stored string again on every call to pull out one field each.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class JsonContent extends AbsContent {

    private String rawJson;

    public JsonContent(ContentRemoteContainer remoteContainer) {
        super(remoteContainer);
        rawJson = Zip.getRawJson((ApiJsonMessage) remoteContainer.getMessage());
    }

    public String getRawJson() {
        return rawJson;
    }

    @Override
    public String getContentDescription() {
        String result = "";
        try {
            // Needs both a "data" object and a "text" string inside it; any JSONException on the
            // way leaves the empty string as the description.
            result = new JSONObject(getRawJson()).getJSONObject("data").getString("text");
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public String getContentType() {
        String result = "";
        try {
            result = new JSONObject(getRawJson()).getString("dataType");
        } catch (JSONException e) {
        }
        return result;
    }
}
