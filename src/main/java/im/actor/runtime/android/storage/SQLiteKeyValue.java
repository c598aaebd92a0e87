/*
 * Stores KeyValueRecords in one SQLite table named after the storage, created at construction if
 * absent. Each row holds ID as primary key, the BLOB payload, and an optional group type and
 * parent id. Writes replace rows by ID, and batch writes and removals each run in one transaction.
 * Every read goes through query, which returns rows in ascending ID order.
 */
package im.actor.runtime.android.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.storage.KeyValueRecord;
import im.actor.runtime.storage.KeyValueStorage;

/**
 * Key-value storage in one SQLite table of its own.
 */
public class SQLiteKeyValue implements KeyValueStorage {

    private static final String COLUMNS = "\"ID\", \"BYTES\", \"GROUP_TYPE\", \"PARENT_ID\"";

    private final SQLiteDatabase db;
    private final String table;

    public SQLiteKeyValue(SQLiteDatabase db, String name) {
        this.db = db;
        // Double quotes are stripped from the name before it is quoted as an identifier, so the
        // name a"b becomes the table "ab".
        this.table = "\"" + name.replace("\"", "") + "\"";
        // IF NOT EXISTS lets a later construction over the same name reuse the table and its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"ID\" INTEGER NOT NULL PRIMARY KEY, "
                + "\"BYTES\" BLOB NOT NULL, \"GROUP_TYPE\" INTEGER, \"PARENT_ID\" INTEGER)");
    }

    @Override
    public void addOrUpdateItem(KeyValueRecord item) {
        ContentValues values = new ContentValues();
        values.put("ID", item.getId());
        values.put("BYTES", item.getData());
        values.put("GROUP_TYPE", item.getGroupType());
        values.put("PARENT_ID", item.getParentId());
        // CONFLICT_REPLACE deletes any row with the same ID and inserts the new one, which makes
        // this an upsert.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void addOrUpdateItems(List<KeyValueRecord> items) {
        // One transaction makes the batch all-or-nothing and avoids a commit per row. If an
        // exception skips setTransactionSuccessful, endTransaction rolls back.
        db.beginTransaction();
        try {
            for (KeyValueRecord item : items) {
                addOrUpdateItem(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeItem(long id) {
        // Removing an ID that is not present changes nothing.
        db.delete(table, "\"ID\" = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public void removeItems(long[] ids) {
        db.beginTransaction();
        try {
            for (long id : ids) {
                removeItem(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        db.delete(table, null, null);
    }

    @Override
    public KeyValueRecord loadItem(long key) {
        List<KeyValueRecord> res = query("\"ID\" = ?", String.valueOf(key));
        return res.isEmpty() ? null : res.get(0);
    }

    /**
     * Each key is queried on its own and missing keys are skipped, so the result follows the order
     * of keys and can be shorter than keys.
     */
    @Override
    public List<KeyValueRecord> loadItems(long[] keys) {
        ArrayList<KeyValueRecord> res = new ArrayList<>();
        for (long key : keys) {
            KeyValueRecord record = loadItem(key);
            if (record != null) {
                res.add(record);
            }
        }
        return res;
    }

    @Override
    public List<KeyValueRecord> loadAllItems() {
        return query(null);
    }

    @Override
    public List<KeyValueRecord> loadItemsWithGroupType(int groupType) {
        return query("\"GROUP_TYPE\" = ?", String.valueOf(groupType));
    }

    @Override
    public List<KeyValueRecord> loadItemsWithParentId(int parentId) {
        return query("\"PARENT_ID\" = ?", String.valueOf(parentId));
    }

    private List<KeyValueRecord> query(String where, String... args) {
        ArrayList<KeyValueRecord> res = new ArrayList<>();
        // Arguments bind to the ? placeholders; only the fixed WHERE text and the stripped table
        // name are joined into the SQL. Without a filter, null is passed as the arguments.
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + table
                + (where != null ? " WHERE " + where : "") + " ORDER BY \"ID\"", where != null ? args : null);
        try {
            while (cursor.moveToNext()) {
                // isNull is checked because getInt returns 0 for NULL, so a NULL group type or
                // parent id becomes null rather than 0.
                res.add(new KeyValueRecord(cursor.getLong(0), cursor.getBlob(1),
                        cursor.isNull(2) ? null : cursor.getInt(2),
                        cursor.isNull(3) ? null : cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return res;
    }
}
