/*
 * Stores one peer's finance data in SQLite: payment sources, transactions, tags and the links
 * between transactions and tags. Each kind of data has its own table, and each table name ends
 * with the peer id. Most methods call check() before touching a table, which creates any missing
 * tables once per instance. Writes then run a lazily compiled, reused statement inside a database
 * transaction. Reads build a raw query and map each cursor row by column index into a model
 * object. Source balances and per-transaction tag lists are computed in SQL on every read, not
 * stored, and the filtered reads and sums share one filter scheme: inclusive date range, text
 * search, category, source and tag ids.
 */
package im.actor.core.modules.finance.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.util.StringUtil;
import im.actor.runtime.android.storage.SQLiteHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance serves a single peer. The peer id given to the constructor is concatenated into
 * every table name, and the compiled statements cached in the fields below are tied to those
 * names.
 */
public class SQLiteFinance extends EntityStorage {

    /**
     * Each statement is compiled on first use by its matching check...Statement helper and then
     * reused for every later call. Values bound in one call stay bound until overwritten, so every
     * write rebinds each parameter.
     */
    private SQLiteStatement sourceInsertStatement;
    private SQLiteStatement sourceDeleteStatement;
    private SQLiteStatement transactionInsertStatement;
    private SQLiteStatement transactionDeleteStatement;
    private SQLiteStatement transactionUpdatePendingStatement;
    private SQLiteStatement transactionUpdateDateStatement;
    private SQLiteStatement tagInsertStatement;
    private SQLiteStatement tagDeleteStatement;
    private SQLiteStatement transactionTagInsertStatement;
    private SQLiteStatement transactionAllTagsDeleteStatement;

    /**
     * peerId is passed to the base class and appended to every table name, which gives each peer
     * its own four tables.
     */
    public SQLiteFinance(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    @Override
    protected void check() {
        // The body runs once per instance until delete() clears isChecked. The flag is set before
        // any table is created, so if creation throws, later calls do not retry it.
        if (!isChecked) {
            isChecked = true;

            // Sources are keyed by sender and random id together. ICON, CARD_NUM and ACCOUNT_NUM
            // are the only nullable columns, so the other fields must always be supplied.
            if (!SQLiteHelpers.isTableExists(db, "_finance_sources_" + peerId)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"_finance_sources_" + peerId + "\" ("
                        + "\"SENDER_USER_ID\" INTEGER NOT NULL,"
                        + "\"RANDOM_ID\" INTEGER NOT NULL,"
                        + "\"TYPE\" INTEGER NOT NULL,"
                        + "\"TITLE\" TEXT NOT NULL,"
                        + "\"ICON\" INTEGER,"
                        + "\"CARD_NUM\" TEXT,"
                        + "\"ACCOUNT_NUM\" TEXT,"
                        + "\"SORT_KEY\" INTEGER NOT NULL,"
                        + "PRIMARY KEY(\"SENDER_USER_ID\", \"RANDOM_ID\"));");
            }
            // Transactions are keyed by DATE, sender and random id, so INSERT OR REPLACE only
            // overwrites a row whose three values all match. CATEGORY_ID and SOURCE_ID hold random
            // ids from the tags and sources tables, as the search subqueries assume. AMOUNT is
            // REAL.
            if (!SQLiteHelpers.isTableExists(db, "_finance_transactions_" + peerId)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"_finance_transactions_" + peerId + "\" ("
                        + "\"DATE\" INTEGER NOT NULL,"
                        + "\"SENDER_USER_ID\" INTEGER NOT NULL,"
                        + "\"RANDOM_ID\" INTEGER NOT NULL,"
                        + "\"TRANSACTION_DATE\" INTEGER NOT NULL,"
                        + "\"TYPE\" INTEGER NOT NULL,"
                        + "\"TITLE\" TEXT,"
                        + "\"AMOUNT\" REAL NOT NULL,"
                        + "\"CATEGORY_ID\" INTEGER,"
                        + "\"SOURCE_ID\" INTEGER,"
                        + "\"RECEIVER_USER_ID\" INTEGER,"
                        + "\"MEMBER_USER_ID\" INTEGER,"
                        + "\"PENDING\" INTEGER DEFAULT 0,"
                        + "PRIMARY KEY(\"DATE\", \"SENDER_USER_ID\", \"RANDOM_ID\"));");
            }
            // Tags are keyed by random id alone. TYPE separates plain tags from the other kinds,
            // and getTags(boolean) splits on that value.
            if (!SQLiteHelpers.isTableExists(db, "_finance_tags_" + peerId)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"_finance_tags_" + peerId + "\" ("
                        + "\"RANDOM_ID\" INTEGER NOT NULL,"
                        + "\"TITLE\" TEXT NOT NULL,"
                        + "\"COLOR\" TEXT,"
                        + "\"TYPE\" INTEGER NOT NULL,"
                        + "\"SORT_KEY\" INTEGER NOT NULL,"
                        + "PRIMARY KEY(\"RANDOM_ID\"));");
            }
            // Join table linking transaction random ids to tag random ids; its composite key
            // allows each pair only once. It has no RANDOM_ID column, and the tag-list subqueries
            // in the transaction reads rely on that.
            if (!SQLiteHelpers.isTableExists(db, "_finance_transaction_tags_" + peerId)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"_finance_transaction_tags_" + peerId + "\" ("
                        + "\"TRANSACTION_ID\" INTEGER NOT NULL,"
                        + "\"TAG_ID\" INTEGER NOT NULL,"
                        + "PRIMARY KEY(\"TRANSACTION_ID\", \"TAG_ID\"));");
            }
        }
    }

    @Override
    public void delete() {
        // Drops all four tables and clears isChecked, so the next check() recreates them empty.
        // The drops run in sequence inside one try, so an exception from one skips the remaining
        // drops and is discarded.
        try {
            isChecked = false;
            db.execSQL("DROP TABLE \"_finance_sources_" + peerId + "\";");
            db.execSQL("DROP TABLE \"_finance_transactions_" + peerId + "\";");
            db.execSQL("DROP TABLE \"_finance_tags_" + peerId + "\";");
            db.execSQL("DROP TABLE \"_finance_transaction_tags_" + peerId + "\";");
        } catch (Exception e) {
        }
    }

    // Sources
    private void checkSourceInsertStatement() {
        // Replaces any existing row with the same sender and random id, so this one statement
        // serves both add and update.
        if (sourceInsertStatement == null) {
            sourceInsertStatement = db
                    .compileStatement("INSERT OR REPLACE INTO \"_finance_sources_" + peerId + "\" (" +
                            "\"SENDER_USER_ID\"," +
                            "\"RANDOM_ID\"," +
                            "\"TYPE\"," +
                            "\"TITLE\"," +
                            "\"ICON\"," +
                            "\"CARD_NUM\"," +
                            "\"ACCOUNT_NUM\"," +
                            "\"SORT_KEY\") VALUES (?,?,?,?,?,?,?,?)");
        }
    }

    private void checkSourceDeleteStatement() {
        // Matches on random id only, so it removes every source row with that id regardless of
        // sender.
        if (sourceDeleteStatement == null) {
            sourceDeleteStatement = db
                    .compileStatement("DELETE FROM \"_finance_sources_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Writes all eight columns; the type enum is stored as its integer value. The nullable icon
     * and number fields go through the inherited bindIntegerNull and bindStringNull helpers.
     */
    public void addOrUpdateSource(SourceModel source) {
        check();
        checkSourceInsertStatement();
        // setTransactionSuccessful is reached only if every bind and the execution succeed, so
        // endTransaction in finally either commits or rolls back. The same pattern wraps every
        // write in this class.
        db.beginTransaction();
        try {
            sourceInsertStatement.bindLong(1, source.sender_user_id);
            sourceInsertStatement.bindLong(2, source.random_id);
            sourceInsertStatement.bindLong(3, source.type.getValue());
            // bindString rejects null, so a source title must be non-null, as the NOT NULL column
            // also requires.
            sourceInsertStatement.bindString(4, source.title);
            bindIntegerNull(sourceInsertStatement, 5, source.icon);
            bindStringNull(sourceInsertStatement, 6, source.card_num);
            bindStringNull(sourceInsertStatement, 7, source.account_num);
            sourceInsertStatement.bindLong(8, source.sort_key);
            sourceInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only the source row goes. Transactions whose SOURCE_ID points at it are not touched.
     */
    public void removeSource(long random_id) {
        check();
        checkSourceDeleteStatement();
        db.beginTransaction();
        try {
            sourceDeleteStatement.bindLong(1, random_id);
            sourceDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null in two cases: for a null id, before the tables are checked, and when no source
     * has that id. The extra AMOUNT column is the source's balance, computed on each read.
     */
    public SourceModel getSource(Long random_id) {
        if (random_id == null) {
            return null;
        }
        check();
        Cursor cursor = null;
        try {
            // Correlated subquery giving the balance of the current source row: the sum of its IN
            // transactions minus the sum of its OUT transactions. Pending transactions are
            // included. Each sum is wrapped in COALESCE, so a source with no transactions gets 0
            // rather than NULL. Example: IN amounts 100 and 50 and one OUT of 30 give 150 - 30 =
            // 120.
            String transactionAmount =
                    "SELECT COALESCE(SUM(\"AMOUNT\"), 0) - (SELECT COALESCE(SUM(\"AMOUNT\"), 0) FROM \""
                            + "_finance_transactions_" + peerId + "\""
                            + " WHERE \"TYPE\" = " + TransactionContent.Type.OUT.getValue()
                            + " AND \"SOURCE_ID\" = \"_finance_sources_" + peerId
                            + "\".\"RANDOM_ID\") "
                            + "FROM \"_finance_transactions_" + peerId + "\""
                            + " WHERE \"TYPE\" = " + TransactionContent.Type.IN.getValue()
                            + " AND \"SOURCE_ID\" = \"_finance_sources_" + peerId
                            + "\".\"RANDOM_ID\"";

            // Columns are read back by index, so their order must match the SourceModel
            // constructor arguments below, with the computed balance at index 8.
            cursor = db
                    .rawQuery("SELECT \"SENDER_USER_ID\",\"RANDOM_ID\",\"TYPE\",\"TITLE\",\"ICON\",\"CARD_NUM\",\"ACCOUNT_NUM\",\"SORT_KEY\"," +
                            "(" + transactionAmount + ") AS \"AMOUNT\" " +
                            "FROM \"_finance_sources_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(random_id)});
            // The key is (sender, random id), so several rows may share this id. Only the first
            // row returned is used.
            if (cursor.moveToFirst()) {
                SourceModel source = new SourceModel(cursor.getLong(0), cursor.getLong(1),
                        AdminSourceContent.Type.parse(cursor.getInt(2)), cursor.getString(3),
                        getIntegerNull(cursor, 4), getStringNull(cursor, 5), getStringNull(cursor, 6), cursor.getLong(7), cursor.getDouble(8));
                cursor.close();
                return source;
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
     * Uses the same row mapping and balance column as getSource, but for every source in ascending
     * SORT_KEY order. Returns an empty list when there are none.
     */
    public List<SourceModel> getSources() {
        check();
        List<SourceModel> sources = new ArrayList<SourceModel>();
        Cursor cursor = null;
        try {
            // Identical to the subquery in getSource. Naming the outer sources table is what ties
            // it to each row, so both copies must change together.
            String transactionAmount =
                    "SELECT COALESCE(SUM(\"AMOUNT\"), 0) - (SELECT COALESCE(SUM(\"AMOUNT\"), 0) FROM \""
                            + "_finance_transactions_" + peerId + "\""
                            + " WHERE \"TYPE\" = " + TransactionContent.Type.OUT.getValue()
                            + " AND \"SOURCE_ID\" = \"_finance_sources_" + peerId
                            + "\".\"RANDOM_ID\") "
                            + "FROM \"_finance_transactions_" + peerId + "\""
                            + " WHERE \"TYPE\" = " + TransactionContent.Type.IN.getValue()
                            + " AND \"SOURCE_ID\" = \"_finance_sources_" + peerId
                            + "\".\"RANDOM_ID\"";

            // Rows with equal SORT_KEY values have no fixed order relative to each other.
            cursor = db
                    .rawQuery("SELECT \"SENDER_USER_ID\",\"RANDOM_ID\",\"TYPE\",\"TITLE\",\"ICON\",\"CARD_NUM\",\"ACCOUNT_NUM\",\"SORT_KEY\"," +
                            "(" + transactionAmount + ") AS \"AMOUNT\" " +
                            "FROM \"_finance_sources_" + peerId + "\" ORDER BY \"SORT_KEY\" ASC;", null);
            while (cursor.moveToNext()) {
                sources.add(new SourceModel(cursor.getLong(0), cursor.getLong(1),
                        AdminSourceContent.Type.parse(cursor.getInt(2)), cursor.getString(3),
                        getIntegerNull(cursor, 4), getStringNull(cursor, 5), getStringNull(cursor, 6), cursor.getLong(7), cursor.getDouble(8)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sources;
    }

    // Transactions
    private void checkTransactionInsertStatement() {
        // Replacement depends on the full (DATE, sender, random id) key. The same random id with a
        // different DATE inserts a second row instead of replacing the first.
        if (transactionInsertStatement == null) {
            transactionInsertStatement = db
                    .compileStatement("INSERT OR REPLACE INTO \"_finance_transactions_" + peerId + "\" (" +
                            "\"DATE\"," +
                            "\"SENDER_USER_ID\"," +
                            "\"RANDOM_ID\"," +
                            "\"TRANSACTION_DATE\"," +
                            "\"TYPE\"," +
                            "\"TITLE\"," +
                            "\"AMOUNT\"," +
                            "\"CATEGORY_ID\"," +
                            "\"SOURCE_ID\"," +
                            "\"RECEIVER_USER_ID\"," +
                            "\"MEMBER_USER_ID\"," +
                            "\"PENDING\") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        }
    }

    /**
     * Deletes by random id alone, so every row with that id goes, whatever its DATE.
     */
    private void checkTransactionDeleteStatement() {
        if (transactionDeleteStatement == null) {
            transactionDeleteStatement = db
                    .compileStatement("DELETE FROM \"_finance_transactions_" + peerId + "\" WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Changes DATE, which is part of the primary key. If a row with the new DATE, the same sender
     * and the same random id already exists, the update fails on the key constraint.
     */
    private void checkTransactionUpdateDateStatement() {
        if (transactionUpdateDateStatement == null) {
            transactionUpdateDateStatement = db
                    .compileStatement("UPDATE \"_finance_transactions_" + peerId + "\" SET \"DATE\" = ? WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Sets PENDING on every row carrying the given random id.
     */
    private void checkTransactionUpdatePendingStatement() {
        if (transactionUpdatePendingStatement == null) {
            transactionUpdatePendingStatement = db
                    .compileStatement("UPDATE \"_finance_transactions_" + peerId + "\" SET \"PENDING\" = ? WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Stores one transaction row. Only the first member id is kept, and the read methods rebuild
     * it as a one-element array. Example: member_user_ids {7, 9} is stored as 7 and read back as
     * {7}.
     */
    public void addOrUpdateTransaction(TransactionModel transaction) {
        check();
        checkTransactionInsertStatement();
        db.beginTransaction();
        try {
            transactionInsertStatement.bindLong(1, transaction.date);
            transactionInsertStatement.bindLong(2, transaction.sender_user_id);
            transactionInsertStatement.bindLong(3, transaction.random_id);
            transactionInsertStatement.bindLong(4, transaction.transaction_date);
            transactionInsertStatement.bindLong(5, transaction.type.getValue());
            // title may be null here, unlike source and tag titles.
            bindStringNull(transactionInsertStatement, 6, transaction.title);
            transactionInsertStatement.bindDouble(7, transaction.amount);
            bindLongNull(transactionInsertStatement, 8, transaction.category_id);
            bindLongNull(transactionInsertStatement, 9, transaction.source_id);
            bindLongNull(transactionInsertStatement, 10, transaction.receiver_user_id);
            if (transaction.member_user_ids != null && transaction.member_user_ids.length > 0) {
                transactionInsertStatement.bindLong(11, transaction.member_user_ids[0]);
            } else {
                // The statement is reused, so clear any member bound by a previous insert
                transactionInsertStatement.bindNull(11);
            }
            // PENDING is listed explicitly in the insert, so the column's DEFAULT 0 never applies
            // on this path. Whatever the helper binds is what gets stored.
            bindIntegerNull(transactionInsertStatement, 12, transaction.pending);
            transactionInsertStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the transaction rows only. Its links in the join table remain unless
     * removeTransactionAllTags is also called.
     */
    public void removeTransaction(long random_id) {
        check();
        checkTransactionDeleteStatement();
        db.beginTransaction();
        try {
            transactionDeleteStatement.bindLong(1, random_id);
            transactionDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Parameter order is pending first, then random id, matching the two placeholders of the
     * compiled UPDATE.
     */
    public void updateTransactionPending(int pending, long random_id) {
        check();
        checkTransactionUpdatePendingStatement();
        db.beginTransaction();
        try {
            transactionUpdatePendingStatement.bindLong(1, pending);
            transactionUpdatePendingStatement.bindLong(2, random_id);
            transactionUpdatePendingStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * DATE is the secondary sort key of the list reads, so rewriting it can move the transaction
     * among others that share its TRANSACTION_DATE.
     */
    public void updateTransactionDate(long date, long random_id) {
        check();
        checkTransactionUpdateDateStatement();
        db.beginTransaction();
        try {
            transactionUpdateDateStatement.bindLong(1, date);
            transactionUpdateDateStatement.bindLong(2, random_id);
            transactionUpdateDateStatement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Totals AMOUNT over all transactions of one type, with no date or other filter. SUM without
     * GROUP BY yields exactly one row, which is NULL when nothing matches, so the initial 0 only
     * applies if no row comes back.
     */
    public double getTransactionAmountSum(TransactionContent.Type type) {
        check();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT SUM(\"AMOUNT\") FROM \"_finance_transactions_" + peerId + "\""
                    + " WHERE \"TYPE\"=?;", new String[]{Integer.toString(type.getValue())});
            double result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
                cursor.close();
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * category_id has three modes. Null applies no category filter. 0 matches transactions with no
     * category (CATEGORY_ID IS NULL). Any other value matches that id exactly. The id is appended
     * as a literal while the type is bound, so only one argument is passed.
     */
    public double getTransactionAmountSumWithCategory(TransactionContent.Type type, Long category_id) {
        check();
        Cursor cursor = null;
        try {
            String query = "SELECT SUM(\"AMOUNT\") FROM \"_finance_transactions_" + peerId + "\""
                    + " WHERE \"TYPE\"=?";
            if (category_id != null) {
                if (category_id == 0) {
                    query += " AND \"CATEGORY_ID\" IS NULL";
                } else {
                    query += " AND \"CATEGORY_ID\"=" + category_id;
                }
            }
            cursor = db.rawQuery(query, new String[]{Integer.toString(type.getValue())});
            double result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
                cursor.close();
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Computes a filtered total using the same filters as the paged getTransactions, without the
     * exclusion list and limit. Type is required, and the TRANSACTION_DATE range is inclusive at
     * both ends. Each other filter is skipped when null, or for query, when empty.
     */
    public double getTransactionAmountSum(TransactionContent.Type type,
                                          long start_date, long end_date,
                                          String query,
                                          Long category_id, Long source_id, long[] tags) {
        check();
        Cursor cursor = null;

        try {
            String sql = "SELECT SUM(\"AMOUNT\") FROM \"_finance_transactions_" + peerId + "\""
                    + " WHERE \"TYPE\"=? AND \"TRANSACTION_DATE\">=? AND \"TRANSACTION_DATE\"<=?";
            List<String> args = new ArrayList<String>();
            args.add(Integer.toString(type.getValue()));
            args.add(Long.toString(start_date));
            args.add(Long.toString(end_date));

            // Search matches when the pattern appears in the transaction's title, its source's
            // title, its category tag's title, or the title of any tag linked to it. Each of the
            // four LIKE placeholders needs its own argument.
            if (query != null && query.length() > 0) {
                sql += " AND (\"TITLE\" LIKE ? OR \"SOURCE_ID\" IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_sources_" + peerId + "\" WHERE \"TITLE\" LIKE ?)"
                        + " OR \"CATEGORY_ID\" IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_tags_" + peerId + "\" WHERE \"TITLE\" LIKE ?)"
                        + " OR \"RANDOM_ID\" IN (SELECT \"TRANSACTION_ID\" FROM \"" + "_finance_transaction_tags_" + peerId + "\" WHERE \"TAG_ID\""
                        + " IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_tags_" + peerId + "\" WHERE \"TITLE\" LIKE ?)))";

                // Example: query "taxi" becomes "%taxi%", added once per placeholder. A % or _
                // inside query acts as a wildcard, because the text is not escaped.
                String pattern = "%" + query + "%";
                for (int i = 0; i < 4; i++) {
                    args.add(pattern);
                }
            }

            // Same null / 0 / id modes as getTransactionAmountSumWithCategory. The value is
            // appended as a literal, so it adds no bound argument and the argument order is
            // unchanged.
            if (category_id != null) {
                if (category_id == 0) {
                    sql += " AND \"CATEGORY_ID\" IS NULL";
                } else {
                    sql += " AND \"CATEGORY_ID\"=" + category_id;
                }
            }
            // Source filter follows the same rule: 0 selects transactions with no source, and any
            // other value selects that source's random id.
            if (source_id != null) {
                if (source_id == 0) {
                    sql += " AND \"SOURCE_ID\" IS NULL";
                } else {
                    sql += " AND \"SOURCE_ID\"=" + source_id;
                }
            }
            // Keeps transactions linked to at least one of the given tags, so a match on any tag
            // is enough. The ids are boxed into a list and joined into the SQL text by
            // StringUtil.joinLong, not bound.
            if (tags != null) {
                List<Long> tagIds = new ArrayList<Long>();
                for (long tag : tags) {
                    tagIds.add(tag);
                }
                sql += " AND \"RANDOM_ID\" IN (SELECT \"TRANSACTION_ID\" " +
                        "FROM \"_finance_transaction_tags_" + peerId + "\" WHERE \"TAG_ID\" IN" +
                        " (" + StringUtil.joinLong(",", tagIds) + "))";
            }
            sql += ";";

            // Arguments follow placeholder order: type, start, end, then the four patterns when a
            // query is present.
            cursor = db.rawQuery(sql, args.toArray(new String[0]));

            double result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0);
                cursor.close();
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null if no row has this random id; if several rows share it, only the first is
     * returned. TAG_IDS is a comma-separated GROUP_CONCAT of the linked tag ids, NULL when there
     * are none, and is turned into an array by getLongArrayNull.
     */
    public TransactionModel getTransaction(long random_id) {
        check();
        Cursor cursor = null;
        try {
            // Inside the tag subquery the unqualified RANDOM_ID resolves to the outer transaction
            // row, because the join table has no such column. That is what ties each tag list to
            // its own transaction.
            cursor = db.rawQuery("SELECT " +
                    "\"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TRANSACTION_DATE\"," +
                    "\"TYPE\",\"TITLE\",\"AMOUNT\",\"CATEGORY_ID\",\"SOURCE_ID\"," +
                    "\"RECEIVER_USER_ID\",\"MEMBER_USER_ID\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"" + "_finance_transaction_tags_" + peerId + "\"" +
                    " WHERE \"TRANSACTION_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\"," +
                    "\"PENDING\" " +
                    "FROM \"_finance_transactions_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(random_id)});
            if (cursor.moveToFirst()) {
                // MEMBER_USER_ID comes back as a Long and is narrowed to int for the
                // single-element members array.
                Long member_user_id = getLongNull(cursor, 10);
                // PENDING is read with getInt here, while the list reads use getIntegerNull.
                TransactionModel transactionModel = new TransactionModel(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), TransactionContent.Type.parse(cursor.getInt(4)),
                        getStringNull(cursor, 5), cursor.getDouble(6),
                        getLongNull(cursor, 7), getLongNull(cursor, 8), getLongNull(cursor, 9), getLongArrayNull(cursor, 11),
                        member_user_id != null ? new int[]{member_user_id.intValue()} : null, cursor.getInt(12));
                cursor.close();
                return transactionModel;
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
     * Returns every transaction, latest TRANSACTION_DATE first, with DATE breaking ties. The
     * column list and row mapping match getTransaction.
     */
    public List<TransactionModel> getTransactions() {
        check();
        List<TransactionModel> transactions = new ArrayList<TransactionModel>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " +
                    "\"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TRANSACTION_DATE\"," +
                    "\"TYPE\",\"TITLE\",\"AMOUNT\",\"CATEGORY_ID\",\"SOURCE_ID\"," +
                    "\"RECEIVER_USER_ID\",\"MEMBER_USER_ID\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"" + "_finance_transaction_tags_" + peerId + "\"" +
                    " WHERE \"TRANSACTION_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\", " +
                    "\"PENDING\" " +
                    "FROM \"_finance_transactions_" + peerId + "\" ORDER BY \"TRANSACTION_DATE\" DESC, \"DATE\" DESC ;", new String[]{});
            // A NULL member column yields a null members array rather than an empty one.
            while (cursor.moveToNext()) {
                Long member_user_id = getLongNull(cursor, 10);
                int[] member_user_ids = null;
                if (member_user_id != null) {
                    member_user_ids = new int[]{member_user_id.intValue()};
                }
                transactions.add(new TransactionModel(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), TransactionContent.Type.parse(cursor.getInt(4)),
                        getStringNull(cursor, 5), cursor.getDouble(6),
                        getLongNull(cursor, 7), getLongNull(cursor, 8), getLongNull(cursor, 9), getLongArrayNull(cursor, 11), member_user_ids, getIntegerNull(cursor, 12)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return transactions;
    }

    /**
     * Paged, filtered read. It returns at most limit rows in the same newest-first order and skips
     * any random id in exceptRandom_ids. The filters are built the same way as in the filtered
     * getTransactionAmountSum, so the two must be kept in step for totals to match the listed
     * rows.
     */
    public List<TransactionModel> getTransactions(int limit, long start_date, long end_date,
                                                  String query,
                                                  Long category_id, Long source_id, long[] tags,
                                                  List<Long> exceptRandom_ids) {
        check();
        List<TransactionModel> transactions = new ArrayList<TransactionModel>();
        Cursor cursor = null;
        try {
            // exceptRandom_ids is joined into the SQL text. Excluding ids already loaded, together
            // with limit, lets a caller read page by page.
            String sql = "SELECT " +
                    "\"DATE\",\"SENDER_USER_ID\",\"RANDOM_ID\",\"TRANSACTION_DATE\"," +
                    "\"TYPE\",\"TITLE\",\"AMOUNT\",\"CATEGORY_ID\",\"SOURCE_ID\"," +
                    "\"RECEIVER_USER_ID\",\"MEMBER_USER_ID\"," +
                    "(SELECT GROUP_CONCAT(\"TAG_ID\") FROM \"" + "_finance_transaction_tags_" + peerId + "\"" +
                    " WHERE \"TRANSACTION_ID\"=\"RANDOM_ID\") AS \"TAG_IDS\", " +
                    "\"PENDING\" " +
                    "FROM \"_finance_transactions_" + peerId + "\"" +
                    " WHERE \"TRANSACTION_DATE\">=? AND \"TRANSACTION_DATE\"<=? AND \"RANDOM_ID\" NOT IN" +
                    " (" + StringUtil.joinLong(",", exceptRandom_ids) + ")";
            List<String> args = new ArrayList<String>();
            args.add(Long.toString(start_date));
            args.add(Long.toString(end_date));

            // Uses the same four-way title search as the filtered sum; the pattern is added once
            // per LIKE placeholder.
            if (query != null && query.length() > 0) {
                sql += " AND (\"TITLE\" LIKE ? OR \"SOURCE_ID\" IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_sources_" + peerId + "\" WHERE \"TITLE\" LIKE ?)"
                        + " OR \"CATEGORY_ID\" IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_tags_" + peerId + "\" WHERE \"TITLE\" LIKE ?)"
                        + " OR \"RANDOM_ID\" IN (SELECT \"TRANSACTION_ID\" FROM \"" + "_finance_transaction_tags_" + peerId + "\" WHERE \"TAG_ID\""
                        + " IN (SELECT \"RANDOM_ID\" FROM \"" + "_finance_tags_" + peerId + "\" WHERE \"TITLE\" LIKE ?)))";

                String pattern = "%" + query + "%";
                for (int i = 0; i < 4; i++) {
                    args.add(pattern);
                }
            }

            if (category_id != null) {
                if (category_id == 0) {
                    sql += " AND \"CATEGORY_ID\" IS NULL";
                } else {
                    sql += " AND \"CATEGORY_ID\"=" + category_id;
                }
            }
            if (source_id != null) {
                if (source_id == 0) {
                    sql += " AND \"SOURCE_ID\" IS NULL";
                } else {
                    sql += " AND \"SOURCE_ID\"=" + source_id;
                }
            }
            // Matches any of the tags, as in the filtered sum. The tag ids are inlined, so they
            // add no bound argument.
            if (tags != null) {
                List<Long> tagIds = new ArrayList<Long>();
                for (long tag : tags) {
                    tagIds.add(tag);
                }
                sql += " AND \"RANDOM_ID\" IN (SELECT \"TRANSACTION_ID\" " +
                        "FROM \"_finance_transaction_tags_" + peerId + "\" WHERE \"TAG_ID\" IN" +
                        " (" + StringUtil.joinLong(",", tagIds) + "))";
            }

            // LIMIT is the last placeholder, so its argument is added after all the others. Order:
            // start, end, the four patterns if a query is present, then limit. Example: with a
            // query and limit 20 the array has seven entries.
            sql += " ORDER BY \"TRANSACTION_DATE\" DESC, \"DATE\" DESC LIMIT ?;";
            args.add(Integer.toString(limit));

            cursor = db.rawQuery(sql, args.toArray(new String[0]));

            while (cursor.moveToNext()) {
                Long member_user_id = getLongNull(cursor, 10);
                int[] member_user_ids = null;
                if (member_user_id != null) {
                    member_user_ids = new int[]{member_user_id.intValue()};
                }
                transactions.add(new TransactionModel(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), TransactionContent.Type.parse(cursor.getInt(4)),
                        getStringNull(cursor, 5), cursor.getDouble(6),
                        getLongNull(cursor, 7), getLongNull(cursor, 8), getLongNull(cursor, 9), getLongArrayNull(cursor, 11), member_user_ids, getIntegerNull(cursor, 12)));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return transactions;
    }

    /**
     * Counts transactions whose CATEGORY_ID equals the id. Unlike the sum filters, 0 is not
     * treated as "no category" here, so it only matches a stored 0.
     */
    public long getTransactionCountByCategoryId(long category_id) {
        check();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(\"RANDOM_ID\") FROM \"_finance_transactions_" + peerId + "\""
                    + " WHERE \"CATEGORY_ID\"=?;", new String[]{Long.toString(category_id)});
            long result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
                cursor.close();
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Tags
    private void checkTagInsertStatement() {
        // Replaces by RANDOM_ID, the table's only key column.
        if (tagInsertStatement == null) {
            tagInsertStatement = db
                    .compileStatement("INSERT OR REPLACE INTO \"_finance_tags_" + peerId + "\" (" +
                            "\"RANDOM_ID\"," +
                            "\"TITLE\"," +
                            "\"COLOR\"," +
                            "\"TYPE\"," +
                            "\"SORT_KEY\")" +
                            " VALUES (?,?,?,?,?)");
        }
    }

    private void checkTagDeleteStatement() {
        if (tagDeleteStatement == null) {
            tagDeleteStatement = db
                    .compileStatement("DELETE FROM \"_finance_tags_" + peerId + "\"" +
                            " WHERE \"RANDOM_ID\"=?");
        }
    }

    /**
     * Single-tag variant that goes through the batch path, so it also runs in its own transaction.
     */
    public void addOrUpdateTag(TagModel tag) {
        List<TagModel> tags = new ArrayList<TagModel>();
        tags.add(tag);
        addOrUpdateTags(tags);
    }

    /**
     * Writes every tag in one database transaction, so either all are stored or, if any insert
     * throws, none are. A null type is stored as Tag.Type.TAG. title is bound with bindString, so
     * it must be non-null.
     */
    public void addOrUpdateTags(List<TagModel> tags) {
        check();
        checkTagInsertStatement();
        db.beginTransaction();
        try {
            for (TagModel tag : tags) {
                tagInsertStatement.bindLong(1, tag.random_id);
                tagInsertStatement.bindString(2, tag.title);
                bindStringNull(tagInsertStatement, 3, tag.color);
                tagInsertStatement.bindLong(4, (tag.type == null ? Tag.Type.TAG : tag.type).getValue());
                tagInsertStatement.bindLong(5, tag.sort_key);
                tagInsertStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Transactions whose CATEGORY_ID or join-table links point at this tag are not changed.
     */
    public void removeTag(long random_id) {
        check();
        checkTagDeleteStatement();
        db.beginTransaction();
        try {
            tagDeleteStatement.bindLong(1, random_id);
            tagDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no tag has this id. Columns are read by index in the order of the SELECT
     * list.
     */
    public TagModel getTag(long random_id) {
        check();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"TYPE\",\"SORT_KEY\"" +
                            " FROM \"_finance_tags_" + peerId + "\" WHERE \"RANDOM_ID\"=?;", new String[]{Long.toString(random_id)});
            if (cursor.moveToFirst()) {
                TagModel tag = new TagModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        Tag.Type.parse(cursor.getInt(3)), cursor.getLong(4));
                cursor.close();
                return tag;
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
     * With isTags true it returns only rows of type TAG; with false, every other type. Rows are
     * ordered by type, then SORT_KEY.
     */
    public List<TagModel> getTags(boolean isTags) {
        check();
        List<TagModel> tags = new ArrayList<TagModel>();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"TYPE\",\"SORT_KEY\"" +
                            " FROM \"_finance_tags_" + peerId + "\"" +
                            " WHERE \"TYPE\" " + (isTags ? "= " : "!= ") + Tag.Type.TAG.getValue() +
                            " ORDER BY \"TYPE\" ASC, \"SORT_KEY\" ASC;", null);
            while (cursor.moveToNext()) {
                tags.add(new TagModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        Tag.Type.parse(cursor.getInt(3)), cursor.getLong(4)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tags;
    }

    /**
     * Fetches the tags whose ids are listed, in SORT_KEY order rather than the order of
     * random_ids. Ids with no matching tag are simply absent from the result.
     */
    public List<TagModel> getTags(List<Long> random_ids) {
        check();
        List<TagModel> tags = new ArrayList<TagModel>();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery("SELECT \"RANDOM_ID\",\"TITLE\",\"COLOR\",\"TYPE\",\"SORT_KEY\"" +
                            " FROM \"_finance_tags_" + peerId + "\" WHERE \"RANDOM_ID\" IN (" + StringUtil.joinLong(",", random_ids) + ") " +
                            " ORDER BY \"SORT_KEY\" ASC;", null);
            while (cursor.moveToNext()) {
                tags.add(new TagModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        Tag.Type.parse(cursor.getInt(3)), cursor.getLong(4)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tags;
    }

    //Transaction Tags
    private void checkTransactionTagInsertStatement() {
        // Plain INSERT rather than INSERT OR REPLACE, so a pair already present violates the
        // composite key and the insert throws.
        if (transactionTagInsertStatement == null) {
            transactionTagInsertStatement = db
                    .compileStatement("INSERT INTO \"_finance_transaction_tags_" + peerId + "\" (" +
                            "\"TRANSACTION_ID\"," +
                            "\"TAG_ID\")" +
                            " VALUES (?,?)");
        }
    }

    /**
     * Removes every tag link of one transaction in a single statement.
     */
    private void checkTransactionAllTagsDeleteStatement() {
        if (transactionAllTagsDeleteStatement == null) {
            transactionAllTagsDeleteStatement = db
                    .compileStatement("DELETE FROM \"_finance_transaction_tags_" + peerId + "\"" +
                            " WHERE \"TRANSACTION_ID\"=?");
        }
    }

    /**
     * The transaction id is bound once and stays bound while only the tag id changes per insert.
     * All links are written in one database transaction, so a duplicate pair rolls back the whole
     * call. Replacing a transaction's tags therefore needs removeTransactionAllTags before this
     * call.
     */
    public void addTransactionTags(long transaction_id, long[] tag_ids) {
        check();
        checkTransactionTagInsertStatement();
        db.beginTransaction();
        try {
            transactionTagInsertStatement.bindLong(1, transaction_id);
            for (long tagId : tag_ids) {
                transactionTagInsertStatement.bindLong(2, tagId);
                transactionTagInsertStatement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the link rows only; the transaction and tag rows themselves stay.
     */
    public void removeTransactionAllTags(long transaction_id) {
        check();
        checkTransactionAllTagsDeleteStatement();
        db.beginTransaction();
        try {
            transactionAllTagsDeleteStatement.bindLong(1, transaction_id);
            transactionAllTagsDeleteStatement.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
