/*
 * Serializes finance records into an envelope that holds a dataType tag and the Gson tree of the
 * object under data. parse reads the tag to choose whether to rebuild a Transaction, Source or
 * Tag.
 */
package im.actor.core.modules.finance.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.modules.finance.entity.Source;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.entity.Transaction;

public class JsonProcessor {

    private static final String JSON_DATA_TYPE = "dataType";
    private static final String JSON_DATA = "data";

    public static String toJson(Object obj) {
        JsonObject jsonObj = new JsonObject();
        // SourceModel, TagModel and TransactionModel extend these classes, so their instances get
        // the base tag too. Gson writes their extra fields, but parse rebuilds them as the base
        // class and drops those fields.
        if (obj instanceof Transaction)
            jsonObj.addProperty(JSON_DATA_TYPE, Transaction.DATA_TYPE);
        else if (obj instanceof Source)
            jsonObj.addProperty(JSON_DATA_TYPE, Source.DATA_TYPE);
        else if (obj instanceof Tag)
            jsonObj.addProperty(JSON_DATA_TYPE, Tag.DATA_TYPE);
        // Any other object is still serialized, but without dataType, so parse returns null for
        // it.
        jsonObj.add(JSON_DATA, new Gson().toJsonTree(obj));
        return jsonObj.toString();
    }

    public static Object parse(String json) {
        try {
            JsonObject jsonObj = JsonParser.parseString(json).getAsJsonObject();
            JsonElement data = jsonObj.get(JSON_DATA);
            Gson parser = new Gson();
            // A missing dataType makes get return null and the call throw, which the catch turns
            // into null. An unrecognized tag falls out of the switch to null as well.
            switch (jsonObj.get(JSON_DATA_TYPE).getAsString()) {
                case Transaction.DATA_TYPE:
                    return parser.fromJson(data, Transaction.class);
                case Source.DATA_TYPE:
                    return parser.fromJson(data, Source.class);
                case Tag.DATA_TYPE:
                    return parser.fromJson(data, Tag.class);
            }
        } catch (Exception e) {
            // Malformed JSON, a non-object root and data that fails to map all end here, so
            // callers only ever see null.
            e.printStackTrace();
        }
        return null;
    }
}
