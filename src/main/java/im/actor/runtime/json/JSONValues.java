package im.actor.runtime.json;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Converts values between these JSON classes and the org.json ones they are kept in.
 */
final class JSONValues {

    /**
     * For storing: this package's objects and arrays, Java arrays and collections become org.json
     * ones; anything else is kept as it is (written as its toString when not a number, boolean
     * or string).
     */
    static Object unwrap(Object value) throws org.json.JSONException {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).inner;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).inner;
        }
        if (value instanceof Collection) {
            org.json.JSONArray res = new org.json.JSONArray();
            for (Object o : (Collection<?>) value) {
                res.put(unwrap(o));
            }
            return res;
        }
        if (value instanceof Map) {
            org.json.JSONObject res = new org.json.JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                res.put(String.valueOf(e.getKey()), unwrap(e.getValue()));
            }
            return res;
        }
        if (value != null && value.getClass().isArray()) {
            org.json.JSONArray res = new org.json.JSONArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                res.put(unwrap(Array.get(value, i)));
            }
            return res;
        }
        return value;
    }

    /**
     * For reading: org.json objects and arrays come back as this package's, sharing their
     * contents.
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    private JSONValues() {
    }
}
