/*
 * Converts an object to JSON with Gson and reads it back. The object goes inside a wrapper that
 * has a dataType tag and a data payload. Only a Mail gets the tag "mail", and parse rebuilds a
 * value only for that tag, returning null for anything else.
 */
package im.actor.core.modules.mailbox.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.modules.mailbox.entity.Mail;

public class JsonProcessor {

    private static final String JSON_DATA_TYPE = "dataType";
    private static final String JSON_DATA = "data";

    public static String toJson(Object src) {
        JsonObject object = new JsonObject();
        // Other objects are written without a dataType, so parse cannot rebuild them.
        if (src instanceof Mail) {
            object.addProperty(JSON_DATA_TYPE, "mail");
        }
        object.add(JSON_DATA, new Gson().toJsonTree(src));
        return object.toString();
    }

    public static Object parse(String json) {
        try {
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            JsonElement data = jsonObject.get(JSON_DATA);
            Gson gson = new Gson();
            // A missing dataType or unparsable text throws inside the try, and the catch turns it
            // into a null return, as does an unknown tag.
            switch (jsonObject.get(JSON_DATA_TYPE).getAsString()) {
                case "mail": {
                    return gson.fromJson(data, Mail.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
