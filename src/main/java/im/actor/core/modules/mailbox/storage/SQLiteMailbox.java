/*
 * Stores the mails of one peer in two SQLite tables whose names end in the peer id. One table
 * holds a row per mail, keyed by its random id. The other pairs each mail id with each recipient
 * uid. Every public method except delete first calls check, which creates missing tables once per
 * instance, and every write runs in a transaction through a statement compiled on first use.
 * Recipients are written separately from the mail row through addToUids. Readers rebuild MailModel
 * objects with recipient ids gathered by a GROUP_CONCAT subquery, and history always comes back
 * null because it is not stored.
 */
package im.actor.core.modules.mailbox.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.runtime.android.storage.SQLiteHelpers;

import java.util.ArrayList;
import java.util.List;

public class SQLiteMailbox extends EntityStorage {

    /**
     * Each statement is compiled on first use by its matching check method and then reused, so
     * bindings from an earlier call stay in place until they are overwritten.
     */
    private SQLiteStatement insertStatement;
    private SQLiteStatement deleteStatement;
    private SQLiteStatement mailToInsertStatement;
    private SQLiteStatement mailToDeleteStatement;

    public SQLiteMailbox(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    @Override
    protected void check() {
        // isChecked limits the table checks to the first call. delete clears it so that the next
        // call recreates the tables.
        if (!isChecked) {
            isChecked = true;

            if (!SQLiteHelpers.isTableExists(db, "_mailbox_mail_" + peerId)) {
                // RANDOM_ID is the primary key, so writes with the same random id overwrite a
                // single row. TYPE is the only mail field that must be set.
                db.execSQL("CREATE TABLE IF NOT EXISTS _mailbox_mail_" + peerId + " (" +
                        "RANDOM_ID INTEGER NOT NULL," +
                        "SENDER_ID INTEGER NOT NULL," +
                        "DATE INTEGER NOT NULL," +
                        "SUBJECT TEXT," +
                        "BODY TEXT," +
                        "PARAPH TEXT," +
                        "DRAFT BOOLEAN," +
                        "ARCHIVE BOOLEAN," +
                        "IN_ID TEXT," +
                        "OUT_ID TEXT," +
                        "SEEN_AT INTEGER," +
                        "FROM_UID INTEGER," +
                        "TYPE INTEGER NOT NULL," +
                        "PRIMARY KEY(RANDOM_ID)" +
                        ");");
            }

            if (!SQLiteHelpers.isTableExists(db, "_mailbox_mail_to_" + peerId)) {
                // The composite key allows each uid only once per mail, so inserting the same pair
                // again fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS _mailbox_mail_to_" + peerId + " (" +
                        "MAIL_ID INTEGER NOT NULL," +
                        "UID INTEGER NOT NULL," +
                        "PRIMARY KEY(MAIL_ID, UID)" +
                        ");");
            }
        }
    }

    @Override
    public void delete() {
        try {
            // The flag is cleared before the drops so that later calls rebuild the tables. If the
            // first DROP throws, the second is skipped because both share one try block.
            isChecked = false;
            db.execSQL("DROP TABLE _mailbox_mail_" + peerId + ";");
            db.execSQL("DROP TABLE _mailbox_mail_to_" + peerId + ";");
        } catch (Exception e) {
            // ignore
        }
    }

    private void checkInsertStatement() {
        if (this.insertStatement == null) {
            this.insertStatement = db.compileStatement("INSERT OR REPLACE INTO _mailbox_mail_" + peerId
                    + " (RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID,TYPE) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
        }
    }

    private void checkDeleteStatement() {
        if (this.deleteStatement == null) {
            this.deleteStatement = db.compileStatement("DELETE FROM _mailbox_mail_" + peerId + " WHERE RANDOM_ID=?");
        }
    }

    /**
     * Deletes the mail row and then its recipient rows in two separate transactions. A random id
     * with no row deletes nothing and does not fail.
     */
    public void removeMail(long random_id) {
        check();

        checkDeleteStatement();
        db.beginTransaction();
        try {
            this.deleteStatement.bindLong(1, random_id);
            this.deleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        removeToUids(random_id);
    }

    /**
     * Inserts a row, or replaces the row with the same random id. Recipient rows live in the other
     * table and are left untouched, so callers add recipients with addToUids.
     */
    public void addOrUpdateMail(MailModel model) {
        check();

        checkInsertStatement();
        db.beginTransaction();
        try {
            this.insertStatement.bindLong(1, model.random_id);
            this.insertStatement.bindLong(2, model.sender_user_id);
            this.insertStatement.bindLong(3, model.date);
            bindStringNull(this.insertStatement, 4, model.subject);
            bindStringNull(this.insertStatement, 5, model.body);
            bindStringNull(this.insertStatement, 6, model.paraph);
            // Flags are stored as 1 or 0, which matches the == 1 checks used when reading them
            // back.
            bindIntegerNull(this.insertStatement, 7, model.draft ? 1 : 0);
            bindIntegerNull(this.insertStatement, 8, model.archive ? 1 : 0);
            bindStringNull(this.insertStatement, 9, model.in_id);
            bindStringNull(this.insertStatement, 10, model.out_id);
            bindLongNull(this.insertStatement, 11, model.seen_at);
            bindLongNull(this.insertStatement, 12, model.from_uid);
            // The type is stored as its integer value and is turned back into a type by
            // Mail.Type.parse on read.
            this.insertStatement.bindLong(13, model.type.getValue());

            // setTransactionSuccessful is reached only after the insert completes. If the insert
            // throws, endTransaction rolls the write back.
            this.insertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no row has the given random id.
     */
    public MailModel getMail(long random_id) {
        check();

        Cursor cursor = null;
        try {
            // The subquery joins the mail's recipient uids into one comma-separated string, or
            // NULL when the mail has none. The column order here fixes the cursor indexes used
            // below.
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID," +
                    "(SELECT GROUP_CONCAT(UID) FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=RANDOM_ID) AS TO_UIDS," +
                    "TYPE FROM _mailbox_mail_" + peerId + " WHERE RANDOM_ID=?;", new String[] {String.valueOf(random_id)});

            if (!cursor.moveToFirst()) {
                return null;
            }

            // Columns 6 and 7 are true only when they hold 1. History is passed as null because it
            // has no column.
            MailModel model = new MailModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                    getStringNull(cursor, 3), getStringNull(cursor, 4), getStringNull(cursor, 5),
                    cursor.getInt(6) == 1, cursor.getInt(7) == 1, getStringNull(cursor, 8), getStringNull(cursor, 9),
                    getLongNull(cursor, 10), getLongNull(cursor, 11), getLongArrayNull(cursor, 12),
                    Mail.Type.parse(cursor.getInt(13)), null);

            cursor.close();
            return model;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Received mails are rows that have a FROM_UID and are not archived, newest first. DRAFT is
     * not checked, so a draft that has a FROM_UID also appears here.
     */
    public List<MailModel> getReceivedMails() {
        check();

        List<MailModel> collection = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID," +
                    "(SELECT GROUP_CONCAT(UID) FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=RANDOM_ID) AS TO_UIDS," +
                    "TYPE FROM _mailbox_mail_" + peerId + " WHERE FROM_UID NOT NULL AND ARCHIVE!=1 ORDER BY DATE DESC;", new String[] {});

            while (cursor.moveToNext()) {
                MailModel model = new MailModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                        getStringNull(cursor, 3), getStringNull(cursor, 4), getStringNull(cursor, 5),
                        cursor.getInt(6) == 1, cursor.getInt(7) == 1, getStringNull(cursor, 8), getStringNull(cursor, 9),
                        getLongNull(cursor, 10), getLongNull(cursor, 11), getLongArrayNull(cursor, 12),
                        Mail.Type.parse(cursor.getInt(13)), null);

                collection.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return collection;
    }

    /**
     * Sent mails have no FROM_UID and are neither drafts nor archived. For example, a row with
     * FROM_UID null, DRAFT 0 and ARCHIVE 0 is listed here, and setting ARCHIVE to 1 moves it to
     * getArchiveMails instead.
     */
    public List<MailModel> getSentMails() {
        check();

        List<MailModel> collection = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID," +
                    "(SELECT GROUP_CONCAT(UID) FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=RANDOM_ID) AS TO_UIDS," +
                    "TYPE FROM _mailbox_mail_" + peerId + " WHERE FROM_UID IS NULL AND DRAFT!=1 AND ARCHIVE!=1 ORDER BY DATE DESC;", new String[] {});

            while (cursor.moveToNext()) {
                MailModel model = new MailModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                        getStringNull(cursor, 3), getStringNull(cursor, 4), getStringNull(cursor, 5),
                        cursor.getInt(6) == 1, cursor.getInt(7) == 1, getStringNull(cursor, 8), getStringNull(cursor, 9),
                        getLongNull(cursor, 10), getLongNull(cursor, 11), getLongArrayNull(cursor, 12),
                        Mail.Type.parse(cursor.getInt(13)), null);

                collection.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return collection;
    }

    /**
     * Only DRAFT is checked, so an archived draft is listed both here and in getArchiveMails.
     */
    public List<MailModel> getDraftMails() {
        check();

        List<MailModel> collection = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID," +
                    "(SELECT GROUP_CONCAT(UID) FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=RANDOM_ID) AS TO_UIDS," +
                    "TYPE FROM _mailbox_mail_" + peerId + " WHERE DRAFT=1 ORDER BY DATE DESC;", new String[] {});

            while (cursor.moveToNext()) {
                MailModel model = new MailModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                        getStringNull(cursor, 3), getStringNull(cursor, 4), getStringNull(cursor, 5),
                        cursor.getInt(6) == 1, cursor.getInt(7) == 1, getStringNull(cursor, 8), getStringNull(cursor, 9),
                        getLongNull(cursor, 10), getLongNull(cursor, 11), getLongArrayNull(cursor, 12),
                        Mail.Type.parse(cursor.getInt(13)), null);

                collection.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return collection;
    }

    /**
     * Archived mails are returned whatever their sender or draft state, newest first.
     */
    public List<MailModel> getArchiveMails() {
        check();

        List<MailModel> collection = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT RANDOM_ID,SENDER_ID,DATE,SUBJECT,BODY,PARAPH,DRAFT,ARCHIVE,IN_ID,OUT_ID,SEEN_AT,FROM_UID," +
                    "(SELECT GROUP_CONCAT(UID) FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=RANDOM_ID) AS TO_UIDS," +
                    "TYPE FROM _mailbox_mail_" + peerId + " WHERE ARCHIVE=1 ORDER BY DATE DESC;", new String[] {});

            while (cursor.moveToNext()) {
                MailModel model = new MailModel(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2),
                        getStringNull(cursor, 3), getStringNull(cursor, 4), getStringNull(cursor, 5),
                        cursor.getInt(6) == 1, cursor.getInt(7) == 1, getStringNull(cursor, 8), getStringNull(cursor, 9),
                        getLongNull(cursor, 10), getLongNull(cursor, 11), getLongArrayNull(cursor, 12),
                        Mail.Type.parse(cursor.getInt(13)), null);

                collection.add(model);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return collection;
    }

    /**
     * This is a plain INSERT, unlike the mail table's INSERT OR REPLACE, so a duplicate (mail,
     * uid) pair raises a constraint error instead of being replaced.
     */
    private void checkToInsertStatement() {
        if (this.mailToInsertStatement == null) {
            this.mailToInsertStatement = db.compileStatement("INSERT INTO _mailbox_mail_to_" + peerId
                    + " (MAIL_ID,UID) VALUES (?,?)");
        }
    }

    private void checkToDeleteStatement() {
        if (this.mailToDeleteStatement == null) {
            this.mailToDeleteStatement = db.compileStatement("DELETE FROM _mailbox_mail_to_" + peerId + " WHERE MAIL_ID=?");
        }
    }

    /**
     * Adds one recipient row per uid in a single transaction. A uid repeated in the array, or one
     * already stored for this mail, makes executeInsert throw, and the whole batch rolls back. For
     * example, {5, 5} inserts 5, fails on the second 5, and leaves no new rows. An empty array
     * commits a transaction that adds nothing.
     */
    public void addToUids(long mail_id, long[] to_uids) {
        check();

        checkToInsertStatement();
        db.beginTransaction();
        try {
            // MAIL_ID is bound once and stays bound while only the uid is rebound on each pass of
            // the loop.
            this.mailToInsertStatement.bindLong(1, mail_id);

            for (long to_uid : to_uids) {
                this.mailToInsertStatement.bindLong(2, to_uid);
                this.mailToInsertStatement.executeInsert();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every recipient row of the mail. A mail with no recipient rows is not an error.
     */
    public void removeToUids(long mail_id) {
        check();

        checkToDeleteStatement();
        db.beginTransaction();
        try {
            this.mailToDeleteStatement.bindLong(1, mail_id);
            this.mailToDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
