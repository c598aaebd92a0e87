/*
 * Declares a string-keyed preference store with typed put and get calls for booleans, longs, ints,
 * byte arrays and strings, plus getAll for the whole map.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

import java.util.Map;

public interface PreferencesStorage {

    @ObjectiveCName("putBoolWithKey:value:")
    void putBool(String key, boolean val);

    @ObjectiveCName("putLongWithKey:value:")
    void putLong(String key, long val);

    @ObjectiveCName("putIntWithKey:value:")
    void putInt(String key, int val);

    @ObjectiveCName("putBytesWithKey:value:")
    void putBytes(String key, byte[] val);

    /**
     * Boolean, long and int reads take a fallback value, while getBytes and getString take only a
     * key.
     */
    @ObjectiveCName("getBoolWithKey:default:")
    boolean getBool(String key, boolean defValue);

    @ObjectiveCName("getLongWithKey:default:")
    long getLong(String key, long defValue);

    @ObjectiveCName("getIntWithKey:default:")
    int getInt(String key, int defValue);

    @ObjectiveCName("getBytesWithKey:")
    byte[] getBytes(String key);

    @ObjectiveCName("getStringWithKey:")
    String getString(String key);

    @ObjectiveCName("putStringWithKey:value:")
    void putString(String key, String value);

    /**
     * The map's value type is a wildcard, so callers must cast each value to the type they stored.
     */
    @ObjectiveCName("getAll")
    Map<String, ?> getAll();
}
