/*
 * Keeps one view model per id over a key-value engine. Reads go from getOrNull to the proxy
 * engine, whose getValue falls back to createEmpty, and the first answer for an id is wrapped by
 * createNew and kept in values. Writes must go through getEngine(): each override there calls the
 * base engine first and then onUpdated or onRemoved. Those touch the kept view models under the
 * values lock and post the listener calls to the main thread. Writing to the storage directly
 * reaches neither the view models nor the listeners.
 */
package im.actor.runtime.mvvm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.Runtime;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.storage.KeyValueEngine;
import im.actor.runtime.storage.KeyValueItem;
import im.actor.runtime.storage.KeyValueStorage;

/**
 * Stored items (e.g. users or groups) with a view model for each one asked for. Writing through
 * the engine updates the view models and tells the listeners, on the main thread.
 */
public abstract class MVVMCollection<T extends BserObject & KeyValueItem, V extends BaseValueModel<T>> {

    /**
     * View models made so far, by id, guarded by their own lock, which getOrNull, onUpdated and
     * onRemoved take.
     */
    private final HashMap<Long, V> values = new HashMap<>();
    /**
     * Copy-on-write, so the posted loops in onUpdated and onRemoved can iterate while listeners
     * are added or removed.
     */
    private final CopyOnWriteArrayList<MVVMCollectionListener<? super T>> listeners = new CopyOnWriteArrayList<>();
    private final ProxyKeyValueEngine engine;

    protected MVVMCollection(KeyValueStorage storage, BserCreator<T> creator) {
        this.engine = new ProxyKeyValueEngine(storage, creator);
    }

    /**
     * Called under the values lock, at most once per id until that id is removed.
     */
    protected abstract V createNew(T raw);

    /**
     * What the engine answers for an id never stored: nothing, unless every id has a value (an
     * empty read state, say).
     */
    protected T createEmpty(long id) {
        return null;
    }

    public KeyValueEngine<T> getEngine() {
        return engine;
    }

    public T getValue(long id) {
        return engine.getValue(id);
    }

    /**
     * The view model of the item; an item not stored is an error.
     */
    public V get(long id) {
        V res = getOrNull(id);
        if (res == null) {
            throw new RuntimeException("Unable to find item #" + id);
        }
        return res;
    }

    public V get(int id) {
        return get((long) id);
    }

    public V getOrNull(long id) {
        synchronized (values) {
            V res = values.get(id);
            if (res == null) {
                // Goes through the proxy, so with createEmpty overridden an id never stored still
                // gets a view model.
                T raw = engine.getValue(id);
                if (raw == null) {
                    return null;
                }
                res = createNew(raw);
                values.put(id, res);
            }
            return res;
        }
    }

    public V getOrNull(int id) {
        return getOrNull((long) id);
    }

    /**
     * Null also for no id.
     */
    public V getOrNull(Integer id) {
        return id == null ? null : getOrNull((long) id);
    }

    public V getOrNull(Long id) {
        return id == null ? null : getOrNull((long) id);
    }

    public void addListener(MVVMCollectionListener<? super T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MVVMCollectionListener<? super T> listener) {
        listeners.remove(listener);
    }

    private void onUpdated(List<T> items) {
        synchronized (values) {
            for (T item : items) {
                // Only view models already asked for are updated; an item nobody has asked for
                // gets none here and is built from the engine on its first get.
                V vm = values.get(item.getEngineId());
                if (vm != null) {
                    vm.update(item);
                }
            }
        }
        // Copied so the task posted to the main thread does not see later changes to the caller's
        // list.
        final ArrayList<T> changed = new ArrayList<>(items);
        Runtime.postToMainThread(() -> {
            for (MVVMCollectionListener<? super T> listener : listeners) {
                listener.onChanged(changed);
            }
        });
    }

    private void onRemoved(long[] ids) {
        synchronized (values) {
            for (long id : ids) {
                // Drops the view model; a later getOrNull builds a new one from the engine, or
                // from createEmpty.
                values.remove(id);
            }
        }
        final long[] removed = ids.clone();
        Runtime.postToMainThread(() -> {
            for (MVVMCollectionListener<? super T> listener : listeners) {
                listener.onRemoved(removed);
            }
        });
    }

    private class ProxyKeyValueEngine extends KeyValueEngine<T> {

        ProxyKeyValueEngine(KeyValueStorage storage, BserCreator<T> creator) {
            super(storage, creator);
        }

        @Override
        public synchronized T getValue(long id) {
            T res = super.getValue(id);
            // A store miss falls back to createEmpty; that result is written neither to the store
            // nor to the cache.
            return res != null ? res : createEmpty(id);
        }

        @Override
        public void addOrUpdateItem(T item) {
            // The base write completes and releases the engine lock before onUpdated takes the
            // values lock.
            super.addOrUpdateItem(item);
            ArrayList<T> items = new ArrayList<>();
            items.add(item);
            onUpdated(items);
        }

        @Override
        public void addOrUpdateItems(List<T> items) {
            super.addOrUpdateItems(items);
            onUpdated(items);
        }

        @Override
        public void removeItem(long id) {
            super.removeItem(id);
            onRemoved(new long[]{id});
        }

        @Override
        public void removeItems(long[] ids) {
            super.removeItems(ids);
            onRemoved(ids);
        }
    }

    public interface MVVMCollectionListener<T> {

        void onChanged(List<? extends T> items);

        void onRemoved(long[] ids);
    }
}
