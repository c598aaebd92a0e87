/*
 * Checks sqlite_master for a table with the given name, and closes the cursor even if moveToFirst
 * throws.
 */
package im.actor.runtime.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteHelpers {

    public static boolean isTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private SQLiteHelpers() {
    }
}
