/*
 * Reads typed values out of the field map that BserParser builds, keyed by field id with entries
 * in read order. The single-value getters go through last and then check the entry's Java type:
 * varints are Longs, doubles are Fixed64 bits, and bytes are byte arrays. Ints and bools are
 * derived from the Long, while strings and nested objects are derived from the bytes. The repeated
 * getters walk all entries and fail on the first one of the wrong type.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parsed fields of one bser object. get* returns the value or, when the field is absent, zero,
 * false or null (or the given default); opt* returns null for an absent field. A field of a
 * different wire type than asked for is an IOException. For a repeated field the single-value
 * getters return its last entry.
 */
public class BserValues {

    /**
     * Stored as given, not copied; this class only reads it.
     */
    private final HashMap<Integer, List<Object>> fields;

    public BserValues(HashMap<Integer, List<Object>> fields) {
        this.fields = fields;
    }

    private Object last(int id) {
        List<Object> v = fields.get(id);
        // An id with no list, or with an empty list, counts as absent, so opt* returns null and
        // get* returns the default.
        if (v == null || v.isEmpty()) {
            return null;
        }
        // The last entry wins, so a field written several times reads back as its final value.
        return v.get(v.size() - 1);
    }

    private static long toLong(int id, Object v) throws IOException {
        if (v instanceof Long) {
            return (Long) v;
        }
        throw new IOException("Field #" + id + " is not a number");
    }

    private static byte[] toBytes(int id, Object v) throws IOException {
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        throw new IOException("Field #" + id + " is not bytes");
    }

    private static double toDouble(int id, Object v) throws IOException {
        if (v instanceof BserParser.Fixed64) {
            // Fixed64 holds the raw IEEE bits written by writeDouble, so no precision is lost.
            return Double.longBitsToDouble(((BserParser.Fixed64) v).value);
        }
        throw new IOException("Field #" + id + " is not a double");
    }

    // Numbers

    public Long optLong(int id) throws IOException {
        Object v = last(id);
        return v == null ? null : toLong(id, v);
    }

    public long getLong(int id) throws IOException {
        return getLong(id, 0);
    }

    public long getLong(int id, long defValue) throws IOException {
        Long v = optLong(id);
        return v == null ? defValue : v;
    }

    public Integer optInt(int id) throws IOException {
        Long v = optLong(id);
        // Narrowing keeps the low 32 bits, so a stored 4294967297 (2^32 + 1) reads as 1. A
        // negative int written by writeInt comes back exactly, e.g. -1 stays -1.
        return v == null ? null : (int) (long) v;
    }

    public int getInt(int id) throws IOException {
        return getInt(id, 0);
    }

    public int getInt(int id, int defValue) throws IOException {
        Integer v = optInt(id);
        return v == null ? defValue : v;
    }

    public Boolean optBool(int id) throws IOException {
        Long v = optLong(id);
        // Any nonzero value is true, not only 1.
        return v == null ? null : v != 0;
    }

    public boolean getBool(int id) throws IOException {
        return getBool(id, false);
    }

    public boolean getBool(int id, boolean defValue) throws IOException {
        Boolean v = optBool(id);
        return v == null ? defValue : v;
    }

    public Double optDouble(int id) throws IOException {
        Object v = last(id);
        return v == null ? null : toDouble(id, v);
    }

    public double getDouble(int id) throws IOException {
        return getDouble(id, 0);
    }

    public double getDouble(int id, double defValue) throws IOException {
        Double v = optDouble(id);
        return v == null ? defValue : v;
    }

    // Bytes, strings and objects

    public byte[] optBytes(int id) throws IOException {
        Object v = last(id);
        return v == null ? null : toBytes(id, v);
    }

    public byte[] getBytes(int id) throws IOException {
        // There is no default here: absent bytes give null, the same as optBytes.
        return optBytes(id);
    }

    public String optString(int id) throws IOException {
        byte[] v = optBytes(id);
        // Decoded as UTF-8 to match writeString; malformed sequences become replacement characters
        // instead of raising an error.
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    public String getString(int id) throws IOException {
        return optString(id);
    }

    public String getString(int id, String defValue) throws IOException {
        String v = optString(id);
        return v == null ? defValue : v;
    }

    public <T extends BserObject> T optObj(int id, T obj) throws IOException {
        byte[] v = optBytes(id);
        // The given object is filled in place and returned; when the field is absent, the object
        // is left untouched and null is returned.
        return v == null ? null : Bser.parse(obj, v);
    }

    public <T extends BserObject> T getObj(int id, T obj) throws IOException {
        return optObj(id, obj);
    }

    // Repeated

    public int getRepeatedCount(int id) {
        List<Object> v = fields.get(id);
        // Counts the entries of any wire type without checking them.
        return v == null ? 0 : v.size();
    }

    public List<Long> getRepeatedLong(int id) throws IOException {
        ArrayList<Long> res = new ArrayList<>();
        List<Object> v = fields.get(id);
        if (v != null) {
            for (Object o : v) {
                res.add(toLong(id, o));
            }
        }
        return res;
    }

    public List<Integer> getRepeatedInt(int id) throws IOException {
        ArrayList<Integer> res = new ArrayList<>();
        for (Long l : getRepeatedLong(id)) {
            // Each entry is narrowed to its low 32 bits, as in optInt.
            res.add((int) (long) l);
        }
        return res;
    }

    public List<byte[]> getRepeatedBytes(int id) throws IOException {
        ArrayList<byte[]> res = new ArrayList<>();
        List<Object> v = fields.get(id);
        if (v != null) {
            for (Object o : v) {
                res.add(toBytes(id, o));
            }
        }
        return res;
    }

    public List<String> getRepeatedString(int id) throws IOException {
        ArrayList<String> res = new ArrayList<>();
        for (byte[] b : getRepeatedBytes(id)) {
            res.add(new String(b, StandardCharsets.UTF_8));
        }
        return res;
    }

    /**
     * Fills the given empty objects, one per entry of the field, and returns them.
     */
    public <T extends BserObject> List<T> getRepeatedObj(int id, List<T> objs) throws IOException {
        List<byte[]> data = getRepeatedBytes(id);
        // The caller must pass exactly as many empty objects as the field has entries;
        // getRepeatedCount gives that number, e.g. three entries need three instances.
        if (data.size() != objs.size()) {
            throw new IOException("Field #" + id + " has " + data.size() + " entries, not " + objs.size());
        }
        for (int i = 0; i < data.size(); i++) {
            // Objects are filled in entry order, so objs[i] receives the i-th written entry. If
            // one parse fails, the objects before it stay filled.
            Bser.parse(objs.get(i), data.get(i));
        }
        return objs;
    }
}
