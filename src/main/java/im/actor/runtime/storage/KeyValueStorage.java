package im.actor.runtime.storage;

import java.util.List;

/**
 * Stored records by long id; loadItem gives null for an id not stored.
 */
public interface KeyValueStorage {

    void addOrUpdateItem(KeyValueRecord item);

    void addOrUpdateItems(List<KeyValueRecord> items);

    void removeItem(long id);

    void removeItems(long[] ids);

    void clear();

    KeyValueRecord loadItem(long key);

    List<KeyValueRecord> loadItems(long[] keys);

    List<KeyValueRecord> loadAllItems();

    List<KeyValueRecord> loadItemsWithGroupType(int groupType);

    List<KeyValueRecord> loadItemsWithParentId(int parentId);
}
