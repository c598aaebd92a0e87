/*
 * Implements PreferencesStorage over one SharedPreferences file. Each put applies its own edit, so
 * the value is in memory at once and reaches disk in the background. Byte arrays are stored as
 * Base64 strings without line breaks and decoded on read; putting null bytes removes the key.
 */
package im.actor.runtime.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Map;

import im.actor.runtime.storage.PreferencesStorage;

/**
 * Preferences kept in the app's SharedPreferences; bytes are stored as Base64 text.
 */
public class AndroidProperties implements PreferencesStorage {

    private final SharedPreferences preferences;

    public AndroidProperties(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putBool(String key, boolean val) {
        preferences.edit().putBoolean(key, val).apply();
    }

    @Override
    public void putLong(String key, long val) {
        preferences.edit().putLong(key, val).apply();
    }

    @Override
    public void putInt(String key, int val) {
        preferences.edit().putInt(key, val).apply();
    }

    @Override
    public void putBytes(String key, byte[] val) {
        if (val == null) {
            preferences.edit().remove(key).apply();
        } else {
            // NO_WRAP is used both here and in decode, so the format matches both ways; for
            // example, bytes {1, 2, 3} become "AQID".
            preferences.edit().putString(key, Base64.encodeToString(val, Base64.NO_WRAP)).apply();
        }
    }

    @Override
    public boolean getBool(String key, boolean defValue) {
        // Reading a key that was stored under another type throws ClassCastException from
        // SharedPreferences.
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public byte[] getBytes(String key) {
        String value = preferences.getString(key, null);
        // A missing key gives null; text that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public String getString(String key) {
        // A key written by putBytes returns its Base64 text here, because both kinds are stored as
        // strings.
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        // Passing null to SharedPreferences putString removes the key.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        // Byte values appear in this map as their Base64 strings.
        return preferences.getAll();
    }
}
