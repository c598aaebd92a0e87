/*
 * Stores ListEngineRecord rows in one SQLite table named by the caller, one row per record key,
 * and reads them back as pages ordered by sort key with the record id as tie breaker. Writes go
 * through updateOrAdd and delete, and their list forms wrap all elements in one transaction. Every
 * read funnels through query, which builds the SELECT, binds the arguments and maps cursor columns
 * back into records in the order given by COLUMNS. page adds the optional sort-key bound and text
 * filter used by the load methods, and loadCenter joins a forward page and a backward page around
 * one key.
 */
package im.actor.runtime.android.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.actor.runtime.storage.ListEngineRecord;
import im.actor.runtime.storage.ListStorageDisplayEx;

/**
 * List storage in one SQLite table of its own; records come highest sort key first unless said
 * otherwise.
 */
public class SQLiteList implements ListStorageDisplayEx {

    /**
     * The order of these columns fixes the cursor indexes 0 to 6 that query reads, so a column
     * added or moved must change both places together.
     */
    private static final String COLUMNS = "\"ID\", \"SORT_KEY\", \"QUERY\", \"BYTES\", \"JSON_TYPE\", \"QUOTE_ID\", \"PARENT_ID\"";
    /**
     * ID breaks ties between equal sort keys, so a page boundary falls at the same record on every
     * read; ORDER_ASC mirrors it for forward pages.
     */
    private static final String ORDER_DESC = " ORDER BY \"SORT_KEY\" DESC, \"ID\" DESC";
    private static final String ORDER_ASC = " ORDER BY \"SORT_KEY\" ASC, \"ID\" ASC";

    private final SQLiteDatabase db;
    private final String table;

    public SQLiteList(SQLiteDatabase db, String name) {
        this.db = db;
        // Double quotes are stripped before the name is quoted, so it stays one quoted identifier;
        // for example a name my"list becomes the table "mylist".
        this.table = "\"" + name.replace("\"", "") + "\"";
        // Creating only when absent lets the same name be reopened with its rows kept; BYTES is
        // NOT NULL, so a record without data fails on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"ID\" INTEGER NOT NULL PRIMARY KEY, "
                + "\"SORT_KEY\" INTEGER NOT NULL, \"QUERY\" TEXT, \"BYTES\" BLOB NOT NULL, "
                + "\"JSON_TYPE\" TEXT, \"QUOTE_ID\" INTEGER, \"PARENT_ID\" INTEGER)");
    }

    @Override
    public ListEngineRecord loadItem(long key) {
        List<ListEngineRecord> res = query("\"ID\" = ?", ORDER_DESC, null, String.valueOf(key));
        // ID is the primary key, so at most one row can match; null means the key is not stored.
        return res.isEmpty() ? null : res.get(0);
    }

    @Override
    public List<ListEngineRecord> loadAllItems() {
        return query(null, ORDER_DESC, null);
    }

    @Override
    public int getCount() {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            // COUNT(*) yields one row, and the 0 fallback only covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void updateOrAdd(List<ListEngineRecord> records) {
        // All records share one transaction: if any insert throws, endTransaction runs without the
        // success mark and every write of the batch is rolled back.
        db.beginTransaction();
        try {
            for (ListEngineRecord record : records) {
                updateOrAdd(record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateOrAdd(ListEngineRecord record) {
        ContentValues values = new ContentValues();
        values.put("ID", record.getKey());
        values.put("SORT_KEY", record.getOrder());
        values.put("QUERY", record.getQuery());
        values.put("BYTES", record.getData());
        values.put("JSON_TYPE", record.getJsonType());
        values.put("QUOTE_ID", record.getQuoteId());
        values.put("PARENT_ID", record.getParentId());
        // CONFLICT_REPLACE swaps out the whole row with the same ID, so a field that is null in
        // the new record becomes null instead of keeping the old value.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void delete(long key) {
        db.delete(table, "\"ID\" = ?", new String[]{String.valueOf(key)});
    }

    @Override
    public void delete(long[] keys) {
        db.beginTransaction();
        try {
            for (long key : keys) {
                // A key that is not stored matches no row and is skipped without error.
                delete(key);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Removes every row but keeps the table, so the list can be refilled at once.
        db.delete(table, null, null);
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public ArrayList<ListEngineRecord> getRepliedTo(long quoteId) {
        return query("\"QUOTE_ID\" = ?", ORDER_DESC, null, String.valueOf(quoteId));
    }

    @Override
    public ArrayList<ListEngineRecord> getChildren(long parentId) {
        return query("\"PARENT_ID\" = ?", ORDER_DESC, null, String.valueOf(parentId));
    }

    @Override
    public List<ListEngineRecord> loadBackward(Long sortKey, int limit) {
        return loadBackward(null, sortKey, limit);
    }

    @Override
    public List<ListEngineRecord> loadForward(Long sortKey, int limit) {
        return loadForward(null, sortKey, limit);
    }

    @Override
    public List<ListEngineRecord> loadBackward(String query, Long sortKey, int limit) {
        return page("\"SORT_KEY\" < ?", ORDER_DESC, query, sortKey, limit);
    }

    /**
     * Records above the sort key, lowest first.
     */
    @Override
    public List<ListEngineRecord> loadForward(String query, Long sortKey, int limit) {
        return page("\"SORT_KEY\" > ?", ORDER_ASC, query, sortKey, limit);
    }

    @Override
    public List<ListEngineRecord> loadCenter(Long sortKey, int limit) {
        // Forward pages come lowest first, so this one is reversed to match the descending half
        // appended below. Example: keys 1 to 10, sortKey 5 and limit 2 give forward 6,7, reversed
        // to 7,6, then 5,4, for 7,6,5,4.
        ArrayList<ListEngineRecord> res = new ArrayList<>(loadForward(null, sortKey, limit));
        Collections.reverse(res);
        // Less-or-equal puts the record at sortKey itself in this half, so the result holds up to
        // twice limit records, all highest first.
        res.addAll(page("\"SORT_KEY\" <= ?", ORDER_DESC, null, sortKey, limit));
        return res;
    }

    private List<ListEngineRecord> page(String sortCondition, String order, String query, Long sortKey, int limit) {
        ArrayList<String> args = new ArrayList<>();
        ArrayList<String> conditions = new ArrayList<>();
        // A null sortKey adds no bound, so a backward page starts at the highest key and a forward
        // page at the lowest.
        if (sortKey != null) {
            conditions.add(sortCondition);
            args.add(String.valueOf(sortKey));
        }
        if (query != null) {
            conditions.add("\"QUERY\" LIKE ?");
            // The text is wrapped for a substring match; a % or _ inside it also acts as a LIKE
            // wildcard, and SQLite's LIKE ignores ASCII case.
            args.add("%" + query + "%");
        }
        String where = conditions.isEmpty() ? null : android.text.TextUtils.join(" AND ", conditions);
        return query(where, order, limit, args.toArray(new String[0]));
    }

    private ArrayList<ListEngineRecord> query(String where, String order, Integer limit, String... args) {
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        String sql = "SELECT " + COLUMNS + " FROM " + table + (where != null ? " WHERE " + where : "") + order;
        if (limit != null) {
            // The limit is bound as the last parameter, after the WHERE arguments, matching where
            // its placeholder sits. Example: sortKey 100, query ab and limit 20 give the arguments
            // 100, %ab%, 20.
            sql += " LIMIT ?";
            String[] withLimit = new String[args.length + 1];
            System.arraycopy(args, 0, withLimit, 0, args.length);
            withLimit[args.length] = String.valueOf(limit);
            args = withLimit;
        }
        // rawQuery gets null instead of an empty array when nothing is bound.
        Cursor cursor = db.rawQuery(sql, args.length == 0 ? null : args);
        try {
            while (cursor.moveToNext()) {
                // The two nullable id columns are checked first, because getLong on NULL would
                // give 0 instead of null.
                res.add(new ListEngineRecord(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                        cursor.getBlob(3), cursor.getString(4),
                        cursor.isNull(5) ? null : cursor.getLong(5),
                        cursor.isNull(6) ? null : cursor.getLong(6)));
            }
        } finally {
            cursor.close();
        }
        return res;
    }
}
