/*
 * Wraps model objects in a JSON envelope with a dataType tag and a data body, and unwraps it
 * again. toJson serialises any object with Gson but tags only Present and its subclasses. parse
 * turns a present envelope back into a Present; it returns null for any other tag, a missing field
 * or malformed text, and prints the exception.
 */
package im.actor.core.modules.network.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.actor.core.modules.network.entity.Present;

public class JsonProcessor {

    //json fields
    private static final String JSON_DATA_TYPE = "dataType";
    private static final String JSON_DATA = "data";

    public static String toJson(Object modelObject) {
        JsonObject root = new JsonObject();

        if (modelObject instanceof Present) {
            root.addProperty(JSON_DATA_TYPE, Present.DATA_TYPE);
        }

        // Gson uses the runtime class, so a PresentModel also writes random_id, sender_user_id and
        // date; parsing that back yields a plain Present that keeps only end_date.
        root.add(JSON_DATA, new Gson().toJsonTree(modelObject));

        return root.toString();
    }

    public static Object parse(String json) {
        try {
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            JsonElement dataElement = jsonObject.get(JSON_DATA);
            Gson gson = new Gson();
            switch (jsonObject.get(JSON_DATA_TYPE).getAsString()) {
                case Present.DATA_TYPE:
                    return gson.fromJson(dataElement, Present.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
