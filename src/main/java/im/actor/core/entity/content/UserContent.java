/*
 * Builds and reads shared-user messages carried as JSON. create writes {dataType, data:{user:{uid,
 * complete_name, photo?}}}, wraps the string through Zip.createApiJsonMessage into a remote
 * container and hands it to the constructor, which parses that same JSON back into uid, name and
 * photo fields.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

public class UserContent extends AbsContent {

    public static final String DATA_TYPE = "user";

    public static UserContent create(int uid, String completeName, String photo) {
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);

            JSONObject user = new JSONObject();
            user.put("uid", uid);
            user.put("complete_name", completeName);
            // A null photo writes no photo key at all.
            if (photo != null) {
                user.put("photo", photo);
            }

            JSONObject data = new JSONObject();
            data.put("user", user);
            root.put("data", data);

            return new UserContent(new ContentRemoteContainer(Zip.createApiJsonMessage(root.toString())));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private String rawJson;
    private int uid;
    private String completeName;
    private String photo64;

    public UserContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        rawJson = Zip.getRawJson((ApiJsonMessage) contentContainer.getMessage());
        JSONObject info = new JSONObject(rawJson);
        JSONObject data = info.getJSONObject("data");
        JSONObject user = data.getJSONObject("user");
        // uid and complete_name are required here; a missing one fails the whole constructor.
        uid = user.getInt("uid");
        completeName = user.getString("complete_name");
        // The photo is optional: any exception while reading it is swallowed, leaving photo64 at
        // its default null.
        try {
            photo64 = user.getString("photo");
        } catch (Exception e) {
        }
    }

    public int getUid() {
        return uid;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getPhoto64() {
        return photo64;
    }

    public String getRawJson() {
        return rawJson;
    }
}
