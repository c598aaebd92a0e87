/*
 * Wraps a ListStorage with a cache of decoded items and a set of display listeners. Writes lock
 * the engine while they update cache and storage, then call the listeners outside the lock on the
 * calling thread; the single-item forms go through the list forms. Reads decode records through
 * fromRecord, which reuses a cached instance when there is one. addOrUpdateItems may add parent
 * items returned by the filter module to what is stored and reported.
 */
package im.actor.runtime.storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;

/**
 * Items of one list (e.g. a conversation's messages) kept in a list storage by id and sort key,
 * highest sort key first. Items read or written are cached. Display lists bound to the engine
 * are told of every change.
 */
public class ListEngine<T extends BserObject & ListEngineItem> {

    private final ListStorage storage;
    private final BserCreator<T> creator;
    private final ListFilterModule filterModule;
    private final HashMap<Long, T> cache = new HashMap<>();
    /**
     * Copy-on-write, so the listener loops can run outside the engine lock while listeners change.
     */
    private final CopyOnWriteArrayList<ListEngineDisplayListener<T>> listeners = new CopyOnWriteArrayList<>();

    public ListEngine(ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        this.storage = storage;
        this.creator = creator;
        this.filterModule = filterModule;
    }

    public void addListener(ListEngineDisplayListener<T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ListEngineDisplayListener<T> listener) {
        listeners.remove(listener);
    }

    public void addOrUpdateItem(T item) {
        ArrayList<T> items = new ArrayList<>();
        items.add(item);
        addOrUpdateItems(items);
    }

    /**
     * Stores the items; when a filter module is set, the parents whose sort key it moves are
     * stored too.
     */
    public void addOrUpdateItems(List<T> items) {
        // A copy, so the caller's list is not changed when parents are merged in.
        ArrayList<T> changed = new ArrayList<>(items);
        synchronized (this) {
            if (filterModule != null) {
                List<T> updated = filterModule.updateParentsSortKey(items);
                if (updated != null) {
                    for (T item : updated) {
                        // A parent returned by the filter replaces any entry with the same id;
                        // e.g. items 1 and 2 with updated parent 2 give [1, parent 2], while a
                        // parent 5 gives [1, 2, 5].
                        changed.removeIf(c -> c.getEngineId() == item.getEngineId());
                        changed.add(item);
                    }
                }
            }
            ArrayList<ListEngineRecord> records = new ArrayList<>();
            for (T item : changed) {
                cache.put(item.getEngineId(), item);
                records.add(toRecord(item));
            }
            storage.updateOrAdd(records);
        }
        // Listeners get the merged list, parents included, after the storage write and outside the
        // lock.
        for (ListEngineDisplayListener<T> listener : listeners) {
            listener.onItemsAdded(changed);
        }
    }

    public void replaceItems(List<T> items) {
        synchronized (this) {
            cache.clear();
            storage.clear();
        }
        // Listeners see onListClear before onItemsAdded for the new items.
        for (ListEngineDisplayListener<T> listener : listeners) {
            listener.onListClear();
        }
        addOrUpdateItems(items);
    }

    public void removeItem(long id) {
        removeItems(new long[]{id});
    }

    public void removeItems(long[] ids) {
        synchronized (this) {
            for (long id : ids) {
                cache.remove(id);
            }
            storage.delete(ids);
        }
        // Listeners receive the caller's array itself.
        for (ListEngineDisplayListener<T> listener : listeners) {
            listener.onItemsRemoved(ids);
        }
    }

    public void clear() {
        synchronized (this) {
            cache.clear();
            storage.clear();
        }
        for (ListEngineDisplayListener<T> listener : listeners) {
            listener.onListClear();
        }
    }

    public synchronized T getValue(long id) {
        T cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        ListEngineRecord record = storage.loadItem(id);
        // fromRecord caches the parsed item, so the next read of this id skips the storage.
        return record == null ? null : fromRecord(record);
    }

    public synchronized T getHeadValue() {
        // Decodes every stored item to pick the first one, which is null when the list is empty.
        List<T> items = getItems();
        return items.isEmpty() ? null : items.get(0);
    }

    public synchronized int getCount() {
        return storage.getCount();
    }

    public synchronized boolean isEmpty() {
        return storage.isEmpty();
    }

    /**
     * Every item, highest sort key first.
     */
    public synchronized List<T> getItems() {
        return fromRecords(storage.loadAllItems());
    }

    public void getChildren(long parentId, ListEngineDisplayLoadCallback<T> callback) {
        List<T> items;
        synchronized (this) {
            // Children are read under the lock but handed to the callback after it is released, on
            // the calling thread.
            items = fromRecords(storage.getChildren(parentId));
        }
        deliver(items, callback);
    }

    public void getRepliedTo(long quoteId, ListEngineDisplayLoadCallback<T> callback) {
        List<T> items;
        synchronized (this) {
            items = fromRecords(storage.getRepliedTo(quoteId));
        }
        deliver(items, callback);
    }

    private void deliver(List<T> items, ListEngineDisplayLoadCallback<T> callback) {
        if (items.isEmpty()) {
            callback.onLoaded(items, 0, 0);
        } else {
            // Top is the first item's sort key and bottom the last one's; e.g. sort keys 30, 20,
            // 10 give 30 and 10.
            callback.onLoaded(items, items.get(0).getEngineSort(), items.get(items.size() - 1).getEngineSort());
        }
    }

    private List<T> fromRecords(List<ListEngineRecord> records) {
        ArrayList<T> res = new ArrayList<>();
        for (ListEngineRecord record : records) {
            T item = fromRecord(record);
            // Records that fail to decode are skipped.
            if (item != null) {
                res.add(item);
            }
        }
        return res;
    }

    private T fromRecord(ListEngineRecord record) {
        T cached = cache.get(record.getKey());
        if (cached != null) {
            return cached;
        }
        try {
            T item = Bser.parse(creator.createInstance(), record.getData());
            // Cached by record key, so later reads of that key return this same instance.
            cache.put(record.getKey(), item);
            return item;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T extends BserObject & ListEngineItem> ListEngineRecord toRecord(T item) {
        // Stores id, sort key and search text with the bytes, plus the json type, quote id and
        // parent id that getRepliedTo and getChildren select on.
        return new ListEngineRecord(item.getEngineId(), item.getEngineSort(), item.getEngineSearch(),
                item.toByteArray(), item.getJsonType(), item.getQuoteId(), item.getParentId());
    }
}
