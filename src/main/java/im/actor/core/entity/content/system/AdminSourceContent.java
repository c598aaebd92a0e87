/*
 * Stores an admin-managed payment source (title, icon, card number, account number, sort key) as a
 * JSON message whose dataType is "admin_source". create assembles the JSON and passes its text to
 * fromJson, which wraps it in a ContentRemoteContainer. The constructor then parses the fields
 * back out through getRawJson, so built and received content are read by the same code.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.HashMap;

public class AdminSourceContent extends AbsContent implements EntityContent<AdminSourceContent> {

    public static final String DATA_TYPE = "admin_source";

    /**
     * Example: create("Main", 2, "A", "B", 3) produces
     * {"dataType":"admin_source","data":{"title":"Main","icon":2,"card_num":"A","account_num":"B","sort_key":3}}.
     * Any JSON failure is rethrown as an unchecked RuntimeException.
     */
    public static AdminSourceContent create(String title, Integer icon, String card_num, String account_num, long sort_key) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dataType", DATA_TYPE);

            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("icon", icon);
            data.put("card_num", card_num);
            data.put("account_num", account_num);
            data.put("sort_key", sort_key);

            obj.put("data", data);

            return AdminSourceContent.fromJson(obj.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static AdminSourceContent fromJson(String json) throws JSONException {
        return new AdminSourceContent(new ContentRemoteContainer(Zip.createApiJsonMessage(json)));
    }

    public Integer icon;
    public String title, card_num, account_num;
    public long sort_key;

    public AdminSourceContent(ContentRemoteContainer contentContainer) throws JSONException {
        super(contentContainer);
        JSONObject json = new JSONObject(getRawJson());
        JSONObject data = json.getJSONObject("data");
        String serTitle = data.optString("title");
        this.title = serTitle;
        this.icon = data.optInt("icon");
        this.card_num = data.optString("card_num");
        this.account_num = data.optString("account_num");
        // sort_key is the only field read with getLong, so data without it makes the constructor
        // throw JSONException. The other fields use opt reads.
        this.sort_key = data.getLong("sort_key");
    }

    @Override
    public String getRawJson() {
        // The casts require the container to be a ContentRemoteContainer holding an
        // ApiJsonMessage; otherwise a ClassCastException is thrown.
        ContentRemoteContainer c = ((ContentRemoteContainer) this.getContentContainer());
        ApiJsonMessage m = (ApiJsonMessage) c.getMessage();
        return Zip.getRawJson(m);
    }

    @Override
    public HashMap<String, Object> diff(AdminSourceContent model) {
        return null;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }

    /**
     * Pairs each kind of source with the int kept for it.
     */
    public enum Type {
        BANK(0), CASH(1);

        private int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Only 0 maps to BANK; every other value, such as 1 or 7, falls to CASH.
         */
        public static Type parse(int val) {
            switch (val) {
                case 0:
                    return BANK;
                default:
                    return CASH;
            }
        }
    }
}
