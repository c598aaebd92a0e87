package im.actor.runtime;

import im.actor.runtime.android.AndroidContext;

import java.util.HashMap;

import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.files.AndroidFileSystemReference;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.storage.KeyValueStorage;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;
import im.actor.runtime.storage.ListFilterModule;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.ListStorageDisplayEx;
import im.actor.runtime.storage.MemoryListStorage;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Entry to storage: preferences, key-value and list storages, list engines and display lists,
 * files.
 */
public final class Storage {

    private static StorageRuntimeProvider runtime;
    private static Object runtimeContext;
    private static final HashMap<String, BindedDisplayList<?>> SHARED_LISTS = new HashMap<>();

    /**
     * The storage of the application context the runtime works in (a new context gets its own).
     */
    public static synchronized StorageRuntimeProvider getStorageRuntime() {
        if (runtime == null || runtimeContext != AndroidContext.getContext()) {
            runtimeContext = AndroidContext.getContext();
            runtime = StorageRuntimeProvider.forContext();
            SHARED_LISTS.clear();
        }
        return runtime;
    }

    public static PreferencesStorage createPreferencesStorage() {
        return getStorageRuntime().createPreferencesStorage();
    }

    public static KeyValueStorage createKeyValue(String name) {
        return getStorageRuntime().createKeyValue(name);
    }

    public static ListStorageDisplayEx createList(String name) {
        return getStorageRuntime().createList(name);
    }

    /**
     * A list engine over the storage; without a storage, over one kept in memory.
     */
    public static <T extends BserObject & ListEngineItem> ListEngine<T> createListEngine(
            ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        return new ListEngine<>(storage != null ? storage : new MemoryListStorage(), creator, filterModule);
    }

    /**
     * A display list bound to the engine. A shared one is made once per engine and name and
     * handed to every caller.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BserObject & ListEngineItem> BindedDisplayList<T> createDisplayList(
            ListEngine<T> engine, boolean isSharedInstance, ListFilter filter, String entityName) {
        if (!isSharedInstance) {
            return new BindedDisplayList<>(engine, filter, entityName);
        }
        String key = System.identityHashCode(engine) + "/" + entityName;
        synchronized (SHARED_LISTS) {
            BindedDisplayList<T> res = (BindedDisplayList<T>) SHARED_LISTS.get(key);
            if (res == null || res.getEngine() != engine || res.isDisposed()) {
                res = new BindedDisplayList<>(engine, filter, entityName);
                SHARED_LISTS.put(key, res);
            }
            return res;
        }
    }

    public static FileSystemReference fileFromDescriptor(String descriptor) {
        return new AndroidFileSystemReference(descriptor);
    }

    private Storage() {
    }
}
