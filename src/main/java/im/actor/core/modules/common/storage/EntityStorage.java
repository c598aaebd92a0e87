package im.actor.core.modules.common.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * The SQLite tables of one add-on group (peer): the module's storage checks (creates) them before
 * use and deletes them with the group. Helpers read and bind values that may be null.
 */
public class EntityStorage {

    protected final SQLiteDatabase db;
    protected final long peerId;
    protected boolean isChecked;

    public EntityStorage(SQLiteDatabase db, long peerId) {
        this.db = db;
        this.peerId = peerId;
    }

    /**
     * Creates the tables when missing; none for a module that keeps its items elsewhere.
     */
    protected void check() {

    }

    /**
     * Drops the tables; none for a module that keeps its items elsewhere.
     */
    public void delete() {

    }

    protected String getStringNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected Long getLongNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected Integer getIntegerNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * A comma-separated list of numbers (as GROUP_CONCAT gives it); null when the column is null
     * or empty.
     */
    protected long[] getLongArrayNull(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        String s = cursor.getString(index);
        if (s == null || s.isEmpty()) {
            return null;
        }
        String[] parts = s.split(",");
        long[] res = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            res[i] = Long.parseLong(parts[i].trim());
        }
        return res;
    }

    protected void bindStringNull(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    protected void bindLongNull(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    protected void bindIntegerNull(SQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
