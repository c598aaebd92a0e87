/*
 * Gives one storage scope its own key space inside a shared preferences store. Every read and
 * write prefixes the key with the scope before passing it to the base store, so two scopes can use
 * the same key without overwriting each other. getAll goes the other way: it keeps only base
 * entries under this scope and strips the prefix.
 */
package im.actor.core.modules;

import java.util.HashMap;
import java.util.Map;

import im.actor.runtime.storage.PreferencesStorage;

/**
 * The messenger's view of the app preferences: every key carries the messenger's storage scope.
 */
class ScopedPreferences implements PreferencesStorage {

    private final PreferencesStorage base;
    private final String scope;

    ScopedPreferences(PreferencesStorage base, String scope) {
        this.base = base;
        this.scope = scope;
    }

    @Override
    public void putBool(String key, boolean val) {
        base.putBool(scope + key, val);
    }

    @Override
    public void putLong(String key, long val) {
        base.putLong(scope + key, val);
    }

    @Override
    public void putInt(String key, int val) {
        base.putInt(scope + key, val);
    }

    @Override
    public void putBytes(String key, byte[] val) {
        base.putBytes(scope + key, val);
    }

    @Override
    public boolean getBool(String key, boolean defValue) {
        return base.getBool(scope + key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return base.getLong(scope + key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return base.getInt(scope + key, defValue);
    }

    @Override
    public byte[] getBytes(String key) {
        return base.getBytes(scope + key);
    }

    @Override
    public String getString(String key) {
        return base.getString(scope + key);
    }

    @Override
    public void putString(String key, String value) {
        base.putString(scope + key, value);
    }

    @Override
    public Map<String, ?> getAll() {
        // Base entries whose key lacks the scope prefix are left out. A kept key loses the prefix,
        // so with scope S the base key S + "auth.uid" comes back as "auth.uid", the same key that
        // was passed to the put call.
        HashMap<String, Object> res = new HashMap<>();
        for (Map.Entry<String, ?> e : base.getAll().entrySet()) {
            if (e.getKey().startsWith(scope)) {
                res.put(e.getKey().substring(scope.length()), e.getValue());
            }
        }
        return res;
    }
}
