/*
 * Delegates every call to an org.json object held in inner, catching org.json's exceptions in the
 * get methods and rethrowing them as this package's checked JSONException. Stored values pass
 * through JSONValues.unwrap, so maps, collections and Java arrays become nested JSON; values read
 * pass through JSONValues.wrap or a new wrapper. Key listings are snapshots taken at call time.
 */
package im.actor.runtime.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JSON object, read and written like org.json's: get* fail with JSONException on a missing or
 * wrong value, opt* give a default. Objects got from it share their contents with it.
 */
public class JSONObject {

    /**
     * Package-visible so JSONArray and JSONValues can use the wrapped object directly.
     */
    final org.json.JSONObject inner;

    public JSONObject() {
        inner = new org.json.JSONObject();
    }

    public JSONObject(String json) throws JSONException {
        try {
            inner = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        } catch (NullPointerException e) {
            throw new JSONException("No JSON text");
        }
    }

    /**
     * Shares the given object; the getters use it to hand out nested objects.
     */
    JSONObject(org.json.JSONObject inner) {
        this.inner = inner;
    }

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            // A null value removes the name, and a NaN or infinite number fails, as org.json does.
            inner.put(name, JSONValues.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public JSONObject put(String name, boolean value) throws JSONException {
        // The cast boxes the primitive so all typed puts share one path through unwrap.
        return put(name, (Object) value);
    }

    public JSONObject put(String name, int value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    public JSONObject put(String name, double value) throws JSONException {
        return put(name, (Object) value);
    }

    public Object remove(String name) {
        // Returns the removed value wrapped, or null if the name was absent.
        return JSONValues.wrap(inner.remove(name));
    }

    public boolean has(String name) {
        return inner.has(name);
    }

    public boolean isNull(String name) {
        // True both for a missing name and for an explicit JSON null.
        return inner.isNull(name);
    }

    public int length() {
        return inner.length();
    }

    public Set<String> keySet() {
        // A LinkedHashSet keeps org.json's key order; editing the set does not touch the object.
        LinkedHashSet<String> res = new LinkedHashSet<>();
        Iterator<String> keys = inner.keys();
        while (keys.hasNext()) {
            res.add(keys.next());
        }
        return res;
    }

    public Iterator<String> keys() {
        // Iterates a copy of the keys, so puts or removes during the loop don't disturb it.
        return new ArrayList<>(keySet()).iterator();
    }

    public Object get(String name) throws JSONException {
        try {
            return JSONValues.wrap(inner.get(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public Object opt(String name) {
        return JSONValues.wrap(inner.opt(name));
    }

    public String getString(String name) throws JSONException {
        try {
            return inner.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String optString(String name) {
        // Empty string when the name is missing.
        return inner.optString(name);
    }

    public String optString(String name, String fallback) {
        return inner.optString(name, fallback);
    }

    public boolean getBoolean(String name) throws JSONException {
        try {
            return inner.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean optBoolean(String name) {
        // False when the name is missing or not boolean-like.
        return inner.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return inner.optBoolean(name, fallback);
    }

    public int getInt(String name) throws JSONException {
        try {
            return inner.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int optInt(String name) {
        // 0 when missing or not numeric; numeric strings such as "12" are parsed.
        return inner.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return inner.optInt(name, fallback);
    }

    public long getLong(String name) throws JSONException {
        try {
            return inner.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long optLong(String name) {
        return inner.optLong(name);
    }

    public long optLong(String name, long fallback) {
        return inner.optLong(name, fallback);
    }

    public double getDouble(String name) throws JSONException {
        try {
            return inner.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double optDouble(String name) {
        // NaN when missing or not numeric.
        return inner.optDouble(name);
    }

    public double optDouble(String name, double fallback) {
        return inner.optDouble(name, fallback);
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        try {
            return new JSONObject(inner.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject optJSONObject(String name) {
        // Null rather than a failure when the value is absent or not an object.
        org.json.JSONObject res = inner.optJSONObject(name);
        return res == null ? null : new JSONObject(res);
    }

    public JSONArray getJSONArray(String name) throws JSONException {
        try {
            return new JSONArray(inner.getJSONArray(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray optJSONArray(String name) {
        org.json.JSONArray res = inner.optJSONArray(name);
        return res == null ? null : new JSONArray(res);
    }

    @Override
    public String toString() {
        return inner.toString();
    }

    public String toString(int indentSpaces) throws JSONException {
        // The indented form declares a checked exception in org.json, so it is converted here.
        try {
            return inner.toString(indentSpaces);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
