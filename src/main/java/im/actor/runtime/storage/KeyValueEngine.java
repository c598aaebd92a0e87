/*
 * Caches decoded items by id in front of a KeyValueStorage. Each write goes to the cache and then
 * to storage. Reads try the cache before decoding the stored record with the creator. All public
 * methods lock the engine.
 */
package im.actor.runtime.storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;

/**
 * Items of one kind by id, kept in a KeyValueStorage and cached in memory once read or written.
 * Subclasses may follow the writes by overriding them.
 */
public class KeyValueEngine<T extends BserObject & KeyValueItem> {

    private final KeyValueStorage storage;
    private final BserCreator<T> creator;
    /**
     * Decoded items by id, filled on reads and writes and emptied only by remove and clear.
     */
    private final HashMap<Long, T> cache = new HashMap<>();

    public KeyValueEngine(KeyValueStorage storage, BserCreator<T> creator) {
        this.storage = storage;
        this.creator = creator;
    }

    public synchronized void addOrUpdateItem(T item) {
        // Cache first, then storage; the stored record is rebuilt from the item by toRecord.
        cache.put(item.getEngineId(), item);
        storage.addOrUpdateItem(toRecord(item));
    }

    public synchronized void addOrUpdateItems(List<T> items) {
        ArrayList<KeyValueRecord> records = new ArrayList<>();
        for (T item : items) {
            cache.put(item.getEngineId(), item);
            records.add(toRecord(item));
        }
        storage.addOrUpdateItems(records);
    }

    public synchronized void removeItem(long id) {
        cache.remove(id);
        storage.removeItem(id);
    }

    public synchronized void removeItems(long[] ids) {
        for (long id : ids) {
            cache.remove(id);
        }
        storage.removeItems(ids);
    }

    public synchronized void clear() {
        cache.clear();
        storage.clear();
    }

    public synchronized T getValue(long id) {
        T cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        KeyValueRecord record = storage.loadItem(id);
        if (record == null) {
            return null;
        }
        T item = fromRecord(record);
        // A record that fails to decode gives null and is not cached, so the next call reads and
        // tries it again.
        if (item != null) {
            cache.put(id, item);
        }
        return item;
    }

    public synchronized List<T> getAll() {
        return fromRecords(storage.loadAllItems());
    }

    public synchronized List<T> getValuesWithGroupType(int groupType) {
        return fromRecords(storage.loadItemsWithGroupType(groupType));
    }

    public synchronized List<T> getValuesWithParentId(long parentId) {
        return fromRecords(storage.loadItemsWithParentId((int) parentId));
    }

    private List<T> fromRecords(List<KeyValueRecord> records) {
        ArrayList<T> res = new ArrayList<>();
        for (KeyValueRecord record : records) {
            // A cached instance wins over the stored bytes, so callers share the object the engine
            // already holds; undecodable records are left out of the result.
            T item = cache.get(record.getId());
            if (item == null) {
                item = fromRecord(record);
                if (item == null) {
                    continue;
                }
                cache.put(record.getId(), item);
            }
            res.add(item);
        }
        return res;
    }

    private KeyValueRecord toRecord(T item) {
        // Group type and parent id go beside the bytes so loadItemsWithGroupType and
        // loadItemsWithParentId can select on them.
        return new KeyValueRecord(item.getEngineId(), item.toByteArray(), item.getEngineGroupType(), item.getEngineParentId());
    }

    private T fromRecord(KeyValueRecord record) {
        try {
            // Each record is parsed into a new instance from the creator.
            return Bser.parse(creator.createInstance(), record.getData());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
