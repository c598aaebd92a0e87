/*
 * Keeps records in a map by key and builds every answer from a freshly sorted copy: highest order
 * first, ties broken by highest key. Paging methods scan that copy from one end and stop at the
 * limit. loadCenter joins a forward and a backward page around a sort key. Each public method that
 * reads or writes the map is synchronized on the storage.
 */
package im.actor.runtime.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * List storage that lives only in memory, for lists that need not outlast the app.
 */
public class MemoryListStorage implements ListStorageDisplayEx {

    private final HashMap<Long, ListEngineRecord> records = new HashMap<>();

    private static List<ListEngineRecord> sorted(List<ListEngineRecord> list) {
        Collections.sort(list, (a, b) -> {
            int res = Long.compare(b.getOrder(), a.getOrder());
            // E.g. (key 1, order 10), (key 2, order 20), (key 3, order 10) sort as 2, 3, 1.
            return res != 0 ? res : Long.compare(b.getKey(), a.getKey());
        });
        return list;
    }

    @Override
    public synchronized ListEngineRecord loadItem(long key) {
        return records.get(key);
    }

    @Override
    public synchronized List<ListEngineRecord> loadAllItems() {
        // Sorting a copy leaves the map untouched.
        return sorted(new ArrayList<>(records.values()));
    }

    @Override
    public synchronized int getCount() {
        return records.size();
    }

    @Override
    public synchronized void updateOrAdd(List<ListEngineRecord> list) {
        for (ListEngineRecord record : list) {
            // A record with an existing key replaces the old one.
            records.put(record.getKey(), record);
        }
    }

    @Override
    public synchronized void updateOrAdd(ListEngineRecord record) {
        records.put(record.getKey(), record);
    }

    @Override
    public synchronized void delete(long key) {
        records.remove(key);
    }

    @Override
    public synchronized void delete(long[] keys) {
        for (long key : keys) {
            records.remove(key);
        }
    }

    @Override
    public synchronized void clear() {
        records.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return records.isEmpty();
    }

    @Override
    public synchronized ArrayList<ListEngineRecord> getRepliedTo(long quoteId) {
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        for (ListEngineRecord record : records.values()) {
            // Null check first, since comparing a null boxed value with a long would unbox it and
            // throw.
            if (record.getQuoteId() != null && record.getQuoteId() == quoteId) {
                res.add(record);
            }
        }
        sorted(res);
        return res;
    }

    @Override
    public synchronized ArrayList<ListEngineRecord> getChildren(long parentId) {
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        for (ListEngineRecord record : records.values()) {
            if (record.getParentId() != null && record.getParentId() == parentId) {
                res.add(record);
            }
        }
        sorted(res);
        return res;
    }

    @Override
    public List<ListEngineRecord> loadBackward(Long sortKey, int limit) {
        return loadBackward(null, sortKey, limit);
    }

    @Override
    public List<ListEngineRecord> loadForward(Long sortKey, int limit) {
        return loadForward(null, sortKey, limit);
    }

    /**
     * Records below the sort key (all when null), highest first.
     */
    @Override
    public synchronized List<ListEngineRecord> loadBackward(String query, Long sortKey, int limit) {
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        for (ListEngineRecord record : loadAllItems()) {
            // Strictly below the sort key; the scan goes from the highest order down, so the first
            // limit matches are the nearest ones.
            if ((sortKey == null || record.getOrder() < sortKey) && matches(record, query)) {
                res.add(record);
                if (res.size() >= limit) {
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Records above the sort key (all when null), lowest first.
     */
    @Override
    public synchronized List<ListEngineRecord> loadForward(String query, Long sortKey, int limit) {
        List<ListEngineRecord> all = loadAllItems();
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        // Walks the sorted copy from the end, so matches come lowest first and the limit keeps
        // those just above the sort key.
        for (int i = all.size() - 1; i >= 0; i--) {
            ListEngineRecord record = all.get(i);
            if ((sortKey == null || record.getOrder() > sortKey) && matches(record, query)) {
                res.add(record);
                if (res.size() >= limit) {
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Up to limit records at and below the sort key and up to limit above it, highest first.
     */
    @Override
    public synchronized List<ListEngineRecord> loadCenter(Long sortKey, int limit) {
        ArrayList<ListEngineRecord> res = new ArrayList<>(loadForward(null, sortKey, limit));
        Collections.reverse(res);
        // The forward page is reversed to highest first, and the backward page starts at sortKey +
        // 1 so that the record at the sort key is included; e.g. orders 50, 40, 30, 20, 10 with
        // key 30 and limit 2 give 50, 40, 30, 20.
        res.addAll(loadBackward(null, sortKey == null ? null : sortKey + 1, limit));
        return res;
    }

    private static boolean matches(ListEngineRecord record, String query) {
        if (query == null) {
            return true;
        }
        String q = record.getQuery();
        // Case-insensitive substring match; a null query matches every record, and a record
        // without query text matches no query.
        return q != null && q.toLowerCase().contains(query.toLowerCase());
    }
}
