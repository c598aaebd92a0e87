/*
 * Stores four kinds of workgroup records for one peer in SQLite: an activity stream, tasks, money
 * transactions and time tracks, each in its own table whose name ends with the peer id. Every
 * public method first calls check(), which creates any missing table. It then compiles the insert
 * or delete statement it needs, once, and keeps it for reuse. Writes bind a model's fields into
 * that statement and run it inside a one-row database transaction. Reads run a raw query and map
 * each row, by column position, back into the matching Wg*Model, and delete() drops all four
 * tables.
 */
package im.actor.core.modules.workgroup.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.runtime.android.storage.SQLiteHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * db, peerId and the isChecked flag come from EntityStorage, as do the bind…Null and get…Null
 * helpers used below.
 */
public class SQLiteWorkgroup extends EntityStorage {
    /**
     * peerId becomes the suffix of every table name, so instances built for different peers never
     * share rows.
     */
    public SQLiteWorkgroup(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    @Override
    protected synchronized void check() {
        // Tables are checked at most once per instance (a reader on another thread waits for them);
        // delete() clears the flag so the next access creates them again.
        if (!isChecked) {
            isChecked = true;
            // isTableExists guards each CREATE, and the CREATE also says IF NOT EXISTS, so running
            // it on an existing table would change nothing.
            if (!SQLiteHelpers.isTableExists(db, "_workgroup_stream_" + peerId)) {
// RANDOM_ID is the primary key, so the INSERT OR REPLACE in addOrUpdateAct overwrites the row with
// the same id; only RANDOM_ID and WHEN are NOT NULL.
db.execSQL("CREATE TABLE IF NOT EXISTS \"_workgroup_stream_" + peerId + "\" (\"RANDOM_ID\" INTEGER NOT NULL,\"WHO\" INTEGER,\"WHAT\" TEXT,\"BEFORE\" TEXT,\"AFTER\" TEXT,\"WHERE\" INTEGER,\"WHEN\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
            }

            if (!SQLiteHelpers.isTableExists(db, "_workgroup_task_" + peerId)) {
// DESCRIPTION and MEMBER_ID are the only task columns that may hold NULL, matching the String
// description and boxed Long memberId of WgTaskModel.
db.execSQL("CREATE TABLE IF NOT EXISTS \"_workgroup_task_" + peerId + "\" (\"RANDOM_ID\" INTEGER NOT NULL,\"SENDER_ID\" INTEGER NOT NULL,\"TITLE\" TEXT NOT NULL,\"DESCRIPTION\" TEXT,\"STATUS\" INTEGER NOT NULL,\"LIST_ID\" INTEGER NOT NULL,\"MEMBER_ID\" INTEGER,\"DATE\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
            }

            if (!SQLiteHelpers.isTableExists(db, "_workgroup_trans_" + peerId)) {
// AMOUNT is REAL to hold the double amount, and TYPE holds the integer from
// TransactionContent.Type.getValue().
db.execSQL("CREATE TABLE IF NOT EXISTS \"_workgroup_trans_" + peerId + "\" (\"RANDOM_ID\" INTEGER NOT NULL,\"SENDER_ID\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,\"AMOUNT\" REAL NOT NULL,\"TITLE\" TEXT,\"CATEGORY_ID\" INTEGER NOT NULL,\"SOURCE_ID\" INTEGER,\"DO_DATE\" INTEGER NOT NULL,\"DATE\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
            }

            if (!SQLiteHelpers.isTableExists(db, "_workgroup_time_tack_" + peerId)) {
// MISCELLANEOUS_DURATION and DESCRIPTION are the only time-track columns allowed to be NULL.
db.execSQL("CREATE TABLE IF NOT EXISTS \"_workgroup_time_tack_" + peerId + "\" (\"RANDOM_ID\" INTEGER NOT NULL,\"SENDER_ID\" INTEGER NOT NULL,\"START_DATE\" INTEGER NOT NULL,\"END_DATE\" INTEGER NOT NULL,\"MISCELLANEOUS_DURATION\" INTEGER,\"DESCRIPTION\" TEXT,\"DATE\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
            }
        }
    }

    @Override
    public void delete() {
        try {
            // The flag is cleared before any DROP runs, so even if a later drop throws and is
            // caught, the next check() looks for the tables again and creates whichever ones are
            // missing.
            isChecked = false;
// If one DROP throws, the drops after it in this block are skipped.
db.execSQL("DROP TABLE \"_workgroup_stream_" + peerId + "\";");
db.execSQL("DROP TABLE \"_workgroup_task_" + peerId + "\";");
db.execSQL("DROP TABLE \"_workgroup_trans_" + peerId + "\";");
db.execSQL("DROP TABLE \"_workgroup_time_tack_" + peerId + "\";");
        } catch (Exception e) {
        }
    }

    //*************************************************************************************************
    //*********************                    Activity Stream                    *********************
    //*************************************************************************************************


    private SQLiteStatement actInsertStatement;

    /**
     * Compiles the insert once per instance and keeps it in actInsertStatement; later calls reuse
     * it and only rebind the seven values.
     */
    private void checkActInsertStatement() {
        if (actInsertStatement == null) {
actInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_workgroup_stream_" + peerId + "\" (\"RANDOM_ID\",\"WHO\",\"WHAT\",\"BEFORE\",\"AFTER\",\"WHERE\",\"WHEN\") VALUES (?,?,?,?,?,?,?)");
        }
    }

    /**
     * Writes one activity row; with INSERT OR REPLACE, calling this twice with id 7 leaves a
     * single row 7 that holds the second call's values.
     */
    public void addOrUpdateAct(final WgStreamActModel update) {
        check();
        // check() has to run before compiling, because compiling a statement against a table that
        // does not exist throws.
        checkActInsertStatement();
        // endTransaction in finally commits only if setTransactionSuccessful was reached; if a
        // bind or the insert throws, the write is rolled back and the exception propagates to the
        // caller.
        db.beginTransaction();
        try {
actInsertStatement.bindLong(1, update.id);
actInsertStatement.bindLong(2, update.who);
bindStringNull(actInsertStatement, 3, update.what);
bindStringNull(actInsertStatement, 4, update.before);
bindStringNull(actInsertStatement, 5, update.after);
actInsertStatement.bindLong(6, update.where);
actInsertStatement.bindLong(7, update.when);
            actInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every activity row, oldest WHEN first, or an empty list when the table has none;
     * finally closes the cursor even if mapping a row throws.
     */
    public List<WgStreamActModel> getStream() {
        check();

        List<WgStreamActModel> res = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"WHO\",\"WHAT\",\"BEFORE\",\"AFTER\",\"WHERE\",\"WHEN\" FROM \"_workgroup_stream_" + peerId + "\" ORDER BY \"WHEN\" ASC;", null);

            while (cursor.moveToNext()) {
// Columns are read by position, so the index used for each constructor argument must follow the
// order of the SELECT list.
res.add(new WgStreamActModel(
				cursor.getLong(0),
				cursor.getInt(1),
				cursor.getString(2),
				cursor.getString(3),
				cursor.getString(4),
				cursor.getLong(5),
				cursor.getLong(6)
            ));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    //*************************************************************************************************
    //*********************                        Tasks                          *********************
    //*************************************************************************************************


    private SQLiteStatement taskInsertStatement;
    private SQLiteStatement taskDeleteStatement;

    /**
     * Same compile-once pattern as the stream insert, here for the task table.
     */
    private void checkTaskInsertStatement() {
        if (taskInsertStatement == null) {
taskInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_workgroup_task_" + peerId + "\" (\"RANDOM_ID\",\"SENDER_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\",\"MEMBER_ID\",\"DATE\") VALUES (?,?,?,?,?,?,?,?)");
        }
    }

    private void checkTaskDeleteStatement() {
        if (taskDeleteStatement == null) {
taskDeleteStatement = db.compileStatement("DELETE FROM \"_workgroup_task_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Upserts a task by id; title is bound with plain bindString to match the NOT NULL TITLE
     * column, while description and memberId go through bindStringNull and bindLongNull.
     */
    public void addOrUpdateTask(final WgTaskModel update) {
        check();
        checkTaskInsertStatement();
        db.beginTransaction();
        try {
taskInsertStatement.bindLong(1, update.id);
taskInsertStatement.bindLong(2, update.senderId);
taskInsertStatement.bindString(3, update.title);
bindStringNull(taskInsertStatement, 4, update.description);
taskInsertStatement.bindLong(5, update.status);
taskInsertStatement.bindLong(6, update.listId);
bindLongNull(taskInsertStatement, 7, update.memberId);
taskInsertStatement.bindLong(8, update.date);
            taskInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the task with this id; an id that is not stored matches no row and changes nothing.
     */
    public void removeTask(long id) {
        check();
        checkTaskDeleteStatement();
        db.beginTransaction();
        try {
taskDeleteStatement.bindLong(1, id);
            taskDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up one task by primary key and returns null when no row matches; the id is passed as a
     * string argument to rawQuery.
     */
    public WgTaskModel getTask(long id) {
        check();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\",\"MEMBER_ID\",\"DATE\" FROM \"_workgroup_task_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(id)});
            if (cursor.moveToFirst()) {
                WgTaskModel _res = new WgTaskModel(
					cursor.getLong(0),
					cursor.getInt(1),
					cursor.getString(2),
					getStringNull(cursor, 3),
					cursor.getInt(4),
					cursor.getLong(5),
					getLongNull(cursor, 6),
					cursor.getLong(7)
				);
                cursor.close();
                return _res;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the tasks of one list, newest DATE first: tasks dated 100 and 300 in list 5 come
     * back as 300 then 100, and a listId with no tasks gives an empty list.
     */
    public List<WgTaskModel> getTasks(long listId) {
        check();

        List<WgTaskModel> res = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\",\"MEMBER_ID\",\"DATE\" FROM \"_workgroup_task_" + peerId + "\" WHERE \"LIST_ID\"=? ORDER BY \"DATE\" DESC;", new String[]{Long.toString(listId)});

            while (cursor.moveToNext()) {
res.add(new WgTaskModel(
				cursor.getLong(0),
				cursor.getInt(1),
				cursor.getString(2),
				getStringNull(cursor, 3),
				cursor.getInt(4),
				cursor.getLong(5),
				getLongNull(cursor, 6),
				cursor.getLong(7)
            ));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }


    //*************************************************************************************************
    //*********************                   Transactions                        *********************
    //*************************************************************************************************


    private SQLiteStatement transInsertStatement;
    private SQLiteStatement transDeleteStatement;

    private void checkTransInsertStatement() {
        if (transInsertStatement == null) {
transInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_workgroup_trans_" + peerId + "\" (\"RANDOM_ID\",\"SENDER_ID\",\"TYPE\",\"AMOUNT\",\"TITLE\",\"CATEGORY_ID\",\"SOURCE_ID\",\"DO_DATE\",\"DATE\") VALUES (?,?,?,?,?,?,?,?,?)");
        }
    }

    private void checkTransDeleteStatement() {
        if (transDeleteStatement == null) {
transDeleteStatement = db.compileStatement("DELETE FROM \"_workgroup_trans_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * type is stored as its getValue() integer and read back through
     * TransactionContent.Type.parse, so those two must stay inverse to each other for a row to
     * come back with the same type.
     */
    public void addOrUpdateTransaction(final WgTransModel update) {
        check();
        checkTransInsertStatement();
        db.beginTransaction();
        try {
transInsertStatement.bindLong(1, update.id);
transInsertStatement.bindLong(2, update.senderId);
transInsertStatement.bindLong(3, update.type.getValue());
// amount is bound as a double into the REAL column and read back with getDouble.
transInsertStatement.bindDouble(4, update.amount);
bindStringNull(transInsertStatement, 5, update.title);
transInsertStatement.bindLong(6, update.catId);
transInsertStatement.bindLong(7, update.sourceId);
transInsertStatement.bindLong(8, update.ddate);
transInsertStatement.bindLong(9, update.date);
            transInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeTransaction(long id) {
        check();
        checkTransDeleteStatement();
        db.beginTransaction();
        try {
transDeleteStatement.bindLong(1, id);
            transDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Works like getTask: one lookup by primary key, with null when the id is absent.
     */
    public WgTransModel getTransaction(long id) {
        check();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TYPE\",\"AMOUNT\",\"TITLE\",\"CATEGORY_ID\",\"SOURCE_ID\",\"DO_DATE\",\"DATE\" FROM \"_workgroup_trans_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(id)});
            if (cursor.moveToFirst()) {
                WgTransModel _res = new WgTransModel(
					cursor.getLong(0),
					cursor.getInt(1),
					TransactionContent.Type.parse(cursor.getInt(2)),
					cursor.getDouble(3),
					getStringNull(cursor, 4),
					cursor.getInt(5),
					cursor.getInt(6),
					cursor.getLong(7),
					cursor.getLong(8)
				);
                cursor.close();
                return _res;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at most count transactions, DO_DATE (the model's ddate) newest first, with DATE
     * breaking ties: rows (ddate 10, date 2) and (ddate 10, date 5) come back as date 5 then date
     * 2, and both come before any row with ddate 9.
     */
    public List<WgTransModel> getTransactions(int count) {
        check();

        List<WgTransModel> res = new ArrayList<>();
        Cursor cursor = null;

        try {
            // count is bound as a string for LIMIT because rawQuery accepts only String arguments.
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TYPE\",\"AMOUNT\",\"TITLE\",\"CATEGORY_ID\",\"SOURCE_ID\",\"DO_DATE\",\"DATE\" FROM \"_workgroup_trans_" + peerId + "\" ORDER BY \"DO_DATE\" DESC, \"DATE\" DESC LIMIT ?;", new String[]{Integer.toString(count)});

            while (cursor.moveToNext()) {
res.add(new WgTransModel(
				cursor.getLong(0),
				cursor.getInt(1),
				TransactionContent.Type.parse(cursor.getInt(2)),
				cursor.getDouble(3),
				getStringNull(cursor, 4),
				cursor.getInt(5),
				cursor.getInt(6),
				cursor.getLong(7),
				cursor.getLong(8)
            ));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    //*************************************************************************************************
    //*********************                      TimeTrack                        *********************
    //*************************************************************************************************


    private SQLiteStatement timeTrackInsertStatement;
    private SQLiteStatement timeTrackDeleteStatement;

    private void checkTimeTrackInsertStatement() {
        if (timeTrackInsertStatement == null) {
timeTrackInsertStatement = db.compileStatement("INSERT OR REPLACE INTO \"_workgroup_time_tack_" + peerId + "\" (\"RANDOM_ID\",\"SENDER_ID\",\"START_DATE\",\"END_DATE\",\"MISCELLANEOUS_DURATION\",\"DESCRIPTION\",\"DATE\") VALUES (?,?,?,?,?,?,?)");
        }
    }

    private void checkTimeTrackDeleteStatement() {
        if (timeTrackDeleteStatement == null) {
timeTrackDeleteStatement = db.compileStatement("DELETE FROM \"_workgroup_time_tack_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Upserts a time track; miscellaneousDuration goes through bindIntegerNull and description
     * through bindStringNull, the two columns this table allows to be NULL.
     */
    public void addOrUpdateTimeTrack(final WgTimeTrackModel update) {
        check();
        checkTimeTrackInsertStatement();
        db.beginTransaction();
        try {
timeTrackInsertStatement.bindLong(1, update.id);
timeTrackInsertStatement.bindLong(2, update.senderId);
timeTrackInsertStatement.bindLong(3, update.startDate);
timeTrackInsertStatement.bindLong(4, update.endDate);
bindIntegerNull(timeTrackInsertStatement, 5, update.miscellaneousDuration);
bindStringNull(timeTrackInsertStatement, 6, update.description);
timeTrackInsertStatement.bindLong(7, update.date);
            timeTrackInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the time track with this id; an id that is not stored changes nothing.
     */
    public void removeTimeTrack(long id) {
        check();
        checkTimeTrackDeleteStatement();
        db.beginTransaction();
        try {
timeTrackDeleteStatement.bindLong(1, id);
            timeTrackDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the time track with this id, or null when none is stored.
     */
    public WgTimeTrackModel getTimeTrack(long id) {
        check();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"START_DATE\",\"END_DATE\",\"MISCELLANEOUS_DURATION\",\"DESCRIPTION\",\"DATE\" FROM \"_workgroup_time_tack_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(id)});
            if (cursor.moveToFirst()) {
                WgTimeTrackModel _res = new WgTimeTrackModel(
					cursor.getLong(0),
					cursor.getInt(1),
					cursor.getLong(2),
					cursor.getLong(3),
					getIntegerNull(cursor, 4),
					getStringNull(cursor, 5),
					cursor.getLong(6)
				);
                cursor.close();
                return _res;
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at most count time tracks, newest DATE first; START_DATE and END_DATE play no part
     * in the order.
     */
    public List<WgTimeTrackModel> getTimeTracks(int count) {
        check();

        List<WgTimeTrackModel> res = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"START_DATE\",\"END_DATE\",\"MISCELLANEOUS_DURATION\",\"DESCRIPTION\",\"DATE\" FROM \"_workgroup_time_tack_" + peerId + "\" ORDER BY \"DATE\" DESC LIMIT ?;", new String[]{Integer.toString(count)});

            while (cursor.moveToNext()) {
res.add(new WgTimeTrackModel(
				cursor.getLong(0),
				cursor.getInt(1),
				cursor.getLong(2),
				cursor.getLong(3),
				getIntegerNull(cursor, 4),
				getStringNull(cursor, 5),
				cursor.getLong(6)
            ));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

}
