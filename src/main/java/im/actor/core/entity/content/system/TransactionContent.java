/*
 * Money transaction message content, stored as JSON whose "data" object holds direction, amount,
 * title, category and source ids and a date. create assembles that JSON, fromJson wraps it in a
 * remote container, and the constructor parses the fields back from the container's raw JSON. The
 * nested Type enum maps between the numeric codes taken by create and the names read by the
 * constructor. diff lists the fields that differ from an older instance.
 */
package im.actor.core.entity.content.system;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Zip;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

public class TransactionContent extends AbsContent implements EntityContent<TransactionContent> {

    /**
     * Direction of a transaction; the int value is the code that create accepts and parse maps
     * back.
     */
    public enum Type{
        IN(0),
        OUT(1);

        int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 0 maps to OUT, because default falls through to case 1; for example
         * 0 gives IN, while 1, 5 or -1 all give OUT.
         */
        public static Type parse(int value) {
            switch(value){
                case 0: return IN;
                default:
                case 1: return OUT;
            }
        }

        /**
         * Matches the exact constant name, so "IN" and "OUT" match, but "out", null or any other
         * string gives IN.
         */
        public static Type fromString(final String type) {
            for (Type t : Type.values()) {
                if (JavaUtil.equalsE(t.name(), type)) {
                    return t;
                }
            }
            return Type.IN;
        }
    }

    public static final String DATA_TYPE = "transaction";

    /**
     * A transaction_date of 0 is replaced by the current time in milliseconds, and a null title is
     * stored as "". Any failure is rethrown as an unchecked RuntimeException.
     */
    public static TransactionContent create(int type, double amount, String title, int category_id, int source_id, long transaction_date) {
        try {
            JSONObject root = new JSONObject();
            root.put("dataType", DATA_TYPE);
            JSONObject data = new JSONObject();
            data.put("wg", 1);
            data.put("type", Type.parse(type));
            data.put("amount", amount);
            if(title == null) title = "";
            data.put("title", title);
            data.put("category_id", category_id);
            data.put("source_id", source_id);
            if(transaction_date == 0) {
                transaction_date = new Date().getTime();
            }
            data.put("transaction_date", transaction_date);
            data.put("text", "");
            root.put("data", data);

            return TransactionContent.fromJson(root.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static TransactionContent fromJson(String rawJson) throws JSONException {
        return new TransactionContent(
                new ContentRemoteContainer(Zip.createApiJsonMessage(rawJson)));
    }

    public Type type;
    public double amount;
    public String title;
    public int category_id;
    public int source_id;
    public long transaction_date;

    public TransactionContent(ContentRemoteContainer content) throws JSONException {
        super(content);

        JSONObject root = new JSONObject(getRawJson());
        JSONObject data = root.getJSONObject("data");
        // type is read by name through fromString, so a stored value that does not spell IN or OUT
        // reads as IN.
        type = Type.fromString(data.optString("type"));
        amount = data.optDouble("amount", 0);
        title = data.optString("title");
        // category_id and source_id read 0 when absent from the JSON.
        category_id = data.optInt("category_id", 0);
        source_id = data.optInt("source_id", 0);
        transaction_date = data.optLong("transaction_date", 0);
    }

    @Override
    public String getRawJson() {
        // Assumes the container is a ContentRemoteContainer holding an ApiJsonMessage; any other
        // container fails the cast with ClassCastException, including during construction.
        return Zip.getRawJson((ApiJsonMessage) ((ContentRemoteContainer) getContentContainer()).getMessage());
    }

    @Override
    public HashMap<String, Object> diff(TransactionContent oldContent) {
        HashMap<String, Object> res = new HashMap<String, Object>();

        if (this.type != oldContent.type) {
            res.put("type", this.type);
        }
        if (this.amount != oldContent.amount) {
            res.put("amount", this.amount);
        }
        if (!JavaUtil.equalsE(oldContent.title, this.title)) {
            res.put("title", this.title);
        }
        if (this.category_id != oldContent.category_id) {
            res.put("catId", this.category_id);
        }
        if (this.source_id != oldContent.source_id) {
            res.put("sourceId", this.source_id);
        }
        if (this.transaction_date != oldContent.transaction_date) {
            res.put("ddate", this.transaction_date);
        }
        return res;
    }

    @Override
    public String getDataType() {
        return DATA_TYPE;
    }
}
