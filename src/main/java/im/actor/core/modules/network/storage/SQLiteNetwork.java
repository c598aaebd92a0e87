/*
 * Persists presents for one peer in a SQLite table whose name ends in that peer's id; for peerId
 * 42 the table is _network_present_42. Every public read or write first calls check, which creates
 * the table the first time, and then works on that table. Writes run inside a transaction and use
 * statements that are compiled once and then reused. delete drops the table and clears the checked
 * flag, so the next call rebuilds it.
 */
package im.actor.core.modules.network.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.runtime.android.storage.SQLiteHelpers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "TryFinallyCanBeTryWithResources"})
public class SQLiteNetwork extends EntityStorage {

    private SQLiteStatement insertStatement;
    private SQLiteStatement deleteStatement;

    public SQLiteNetwork(SQLiteDatabase database, long peerId) {
        super(database, peerId);
    }

    @Override
    protected void check() {
        // After the first call, check returns at once until delete clears isChecked.
        if (isChecked) {
            return;
        }

        isChecked = true;

        boolean ex = SQLiteHelpers.isTableExists(db, "_network_present_" + peerId);
        if (!ex) {
            // RANDOM_ID is the primary key, so each present id has one row, and END_DATE is the
            // only nullable column.
            db.execSQL("CREATE TABLE IF NOT EXISTS _network_present_" + peerId + " (" +
                    "RANDOM_ID INTEGER NOT NULL," + "SENDER_ID INTEGER NOT NULL," +
                    "DATE INTEGER NOT NULL," + "END_DATE INTEGER," +
                    "PRIMARY KEY(RANDOM_ID));");
        }
    }

    @Override
    public void delete() {
        try {
            // Clearing the flag first means the next check recreates the table even if the drop
            // fails; a failing drop, such as on a table that was never created, is ignored.
            isChecked = false;
            db.execSQL("DROP TABLE _network_present_" + peerId + ";");
        } catch (Exception ignore) {
        }
    }

    // Compiled lazily against this peer's table and kept for reuse across calls.
    private void checkInsertStatement() {
        if (insertStatement == null)
            insertStatement = db.compileStatement("INSERT OR REPLACE INTO _network_present_" + peerId + " (RANDOM_ID,SENDER_ID,DATE,END_DATE) VALUES (?,?,?,?)");
    }

    private void checkDeleteStatement() {
        if (deleteStatement == null)
            deleteStatement = db.compileStatement("DELETE FROM _network_present_" + peerId + " WHERE RANDOM_ID=?");
    }

    // Removes the row with this random id; an unknown id deletes nothing.
    public void removePresent(long random_id) {
        check();
        checkDeleteStatement();

        db.beginTransaction();
        try {
            deleteStatement.bindLong(1, random_id);
            deleteStatement.execute();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // INSERT OR REPLACE on the primary key means that saving a present whose random_id already
    // exists overwrites that row.
    public void addOrUpdatePresent(PresentModel present) {
        check();

        checkInsertStatement();

        db.beginTransaction();
        try {
            insertStatement.bindLong(1, present.random_id);
            insertStatement.bindLong(2, present.sender_user_id);
            insertStatement.bindLong(3, present.date);
            // END_DATE goes through bindLongNull because end_date is a boxed Long that may be
            // null.
            bindLongNull(insertStatement, 4, present.end_date);
            insertStatement.executeInsert();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Returns null when no row has this random id; the column order in the SELECT matches the
    // indexes read below.
    public PresentModel getPresent(long random_id) {
        check();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,END_DATE" +
                    " FROM _network_present_" + peerId + " WHERE RANDOM_ID=?;", new String[]{
                    String.valueOf(random_id)});
            if (!cursor.moveToFirst()) {
                return null;
            }

            PresentModel present = new PresentModel(
                    cursor.getLong(0), cursor.getInt(1), cursor.getLong(2), getLongNull(cursor, 3));
            cursor.close();
            return present;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Returns one sender's presents newest first by DATE, or an empty list when there are none;
    // the cursor is closed in finally even if reading a row throws.
    public List<PresentModel> getUserPresents(int user_id) {
        check();

        Cursor cursor = null;
        try {
            ArrayList<PresentModel> res = new ArrayList<>();
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,END_DATE" +
                    " FROM _network_present_" + peerId + " WHERE SENDER_ID=? ORDER BY DATE DESC;", new String[]{
                    String.valueOf(user_id)});
            while (cursor.moveToNext()) {
                res.add(new PresentModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2), getLongNull(cursor, 3)));
            }

            return res;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
