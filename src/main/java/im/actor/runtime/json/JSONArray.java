/*
 * Wraps an org.json array held in inner and turns org.json exceptions into this package's checked
 * JSONException. Values go in through JSONValues.unwrap, and nested objects and arrays come out in
 * new wrappers that share the org.json instance, so a change made through one wrapper shows in the
 * others.
 */
package im.actor.runtime.json;

/**
 * A JSON array, read and written like org.json's (see JSONObject).
 */
public class JSONArray {

    /**
     * Package-visible so JSONObject and JSONValues can reach the wrapped array directly.
     */
    final org.json.JSONArray inner;

    public JSONArray() {
        inner = new org.json.JSONArray();
    }

    public JSONArray(String json) throws JSONException {
        try {
            inner = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        } catch (NullPointerException e) {
            throw new JSONException("No JSON text");
        }
    }

    /**
     * No copy: the wrapper and its creator share one array.
     */
    JSONArray(org.json.JSONArray inner) {
        this.inner = inner;
    }

    public int length() {
        return inner.length();
    }

    /**
     * A failure is rethrown unchecked, so callers of this chaining put need no try block.
     */
    public JSONArray put(Object value) {
        try {
            inner.put(JSONValues.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    /**
     * Unlike put(value), failures here stay checked JSONExceptions.
     */
    public JSONArray put(int index, Object value) throws JSONException {
        try {
            inner.put(index, JSONValues.unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public Object remove(int index) {
        return JSONValues.wrap(inner.remove(index));
    }

    public Object get(int index) throws JSONException {
        try {
            return JSONValues.wrap(inner.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Null instead of an exception when the index holds nothing.
     */
    public Object opt(int index) {
        return JSONValues.wrap(inner.opt(index));
    }

    public String getString(int index) throws JSONException {
        try {
            return inner.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * An empty string rather than a failure when the index holds nothing.
     */
    public String optString(int index) {
        return inner.optString(index);
    }

    /**
     * Numbers and numeric strings are coerced, as org.json does.
     */
    public int getInt(int index) throws JSONException {
        try {
            return inner.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public long getLong(int index) throws JSONException {
        try {
            return inner.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public double getDouble(int index) throws JSONException {
        try {
            return inner.getDouble(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public boolean getBoolean(int index) throws JSONException {
        try {
            return inner.getBoolean(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Each call wraps the nested org.json object in a new JSONObject over the same data.
     */
    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(inner.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject optJSONObject(int index) {
        // Null when the index holds no object.
        org.json.JSONObject res = inner.optJSONObject(index);
        return res == null ? null : new JSONObject(res);
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        try {
            return new JSONArray(inner.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONArray optJSONArray(int index) {
        org.json.JSONArray res = inner.optJSONArray(index);
        return res == null ? null : new JSONArray(res);
    }

    @Override
    public String toString() {
        return inner.toString();
    }
}
