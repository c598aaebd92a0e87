/*
 * Backs the storage API on Android. Every key-value table, list and module storage made here
 * shares one SQLite database, opened on first need, and preferences come from one
 * SharedPreferences file. The database and the preferences object are each created once per
 * provider under its lock, then reused. Module storages are built by reflection from a constructor
 * that takes the database and a peer id.
 */
package im.actor.runtime;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;

import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.android.storage.AndroidProperties;
import im.actor.runtime.android.storage.SQLiteKeyValue;
import im.actor.runtime.android.storage.SQLiteList;
import im.actor.runtime.storage.KeyValueStorage;
import im.actor.runtime.storage.ListStorageDisplayEx;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Storage on Android: one SQLite database for the lists, key-value tables and module storages,
 * and SharedPreferences for preferences.
 */
public class StorageRuntimeProvider {

    private static final String DATABASE_NAME = "actor.db";
    private static final String PREFERENCES_NAME = "properties";

    private final Context context;
    private SQLiteDatabase database;
    private PreferencesStorage preferences;

    public StorageRuntimeProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that threads asking at the same moment share one connection instead of
     * opening the file twice.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // Version 1 with empty onCreate and onUpgrade: the helper only opens or creates the
            // file. Tables are made by the storage classes that use it; for example,
            // SQLiteKeyValue creates its own.
            database = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return database;
    }

    /**
     * Every call returns the same instance once the first call has made it.
     */
    public synchronized PreferencesStorage createPreferencesStorage() {
        if (preferences == null) {
            preferences = new AndroidProperties(context, PREFERENCES_NAME);
        }
        return preferences;
    }

    /**
     * Each call makes a new wrapper over the shared database; SQLiteKeyValue creates the named
     * table if it is absent.
     */
    public KeyValueStorage createKeyValue(String name) {
        return new SQLiteKeyValue(getDatabase(), name);
    }

    public ListStorageDisplayEx createList(String name) {
        return new SQLiteList(getDatabase(), name);
    }

    /**
     * Makes a module's own storage: the class takes the database and the peer id.
     */
    public <T> T createSQLiteCustomStorage(Class<T> storageClass, long peerId) {
        try {
            // getConstructor finds only public constructors, so the class needs a public
            // (SQLiteDatabase, long) constructor, with long as the primitive type.
            Constructor<T> constructor = storageClass.getConstructor(SQLiteDatabase.class, long.class);
            return constructor.newInstance(getDatabase(), peerId);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create storage " + storageClass.getName(), e);
        }
    }

    /**
     * Reads the current application context; Storage calls this to make a fresh provider whenever
     * that context changes.
     */
    static StorageRuntimeProvider forContext() {
        return new StorageRuntimeProvider(AndroidContext.getContext());
    }
}
