/*
 * Stores and reads task-list rows in the Room table task_lists, where each row is addressed by a
 * peer id and a random id. The writes are an insert-or-replace, two deletes and a pending-flag
 * update. Each write runs on the calling thread inside its own transaction and uses a prepared
 * statement that is kept for reuse. Reads come in three forms: LiveData that re-runs whenever
 * task_lists changes, suspend lookups run through CoroutinesRoom, and one blocking lookup. Every
 * read turns cursor rows into TaskListModel by looking columns up by name, with booleans kept as
 * 0/1 integers and a title that may be null.
 */
package im.actor.core.modules.project.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TaskListDao_Impl implements TaskListDao {
    /**
     * The one database that every statement, transaction and invalidation observer in this class
     * works against.
     */
    private final RoomDatabase __db;
    /**
     * Binds the six model fields for the insert. Because the SQL says OR REPLACE, a row that
     * clashes on a unique or primary key replaces the stored row instead of failing.
     */
    private final EntityInsertionAdapter<TaskListModel> __insertionAdapterOfTaskListModel;
    /**
     * Each of these three shared statements is acquired before use and released afterwards, so
     * Room can reuse the compiled SQL across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTaskListPending;

    public TaskListDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTaskListModel = new EntityInsertionAdapter<TaskListModel>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // The column order here sets bind indexes 1 to 6 in bind() below, so a new column
                // must be added in both places in the same position.
                return "INSERT OR REPLACE INTO `task_lists` (`peerId`,`randomId`,`title`,`sortKey`,`isPending`,`isArchived`) VALUES (?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, TaskListModel value) {
                statement.bindLong(1, value.getPeerId());
                statement.bindLong(2, value.getRandomId());
                // A null title is bound as SQL NULL, because bindString does not accept null.
                // Readers turn NULL back into a null title.
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                statement.bindLong(4, value.getSortKey());
                // Booleans are stored as 1 or 0. Every reader below treats any non-zero value as
                // true.
                statement.bindLong(5, value.isPending() ? 1L : 0L);
                statement.bindLong(6, value.isArchived() ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The placeholders are peerId first and randomId second, the same order that
                // delete() binds them in.
                return "delete from task_lists where peerId = ? and randomId = ?";
            }
        };
        this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from task_lists where peerId = ?";
            }
        };
        this.__preparedStmtOfUpdateTaskListPending = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // isPending is the first placeholder, so it is bound at index 1, before the two
                // key values.
                return "update task_lists set isPending = ? where peerId = ? and randomId = ?";
            }
        };
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public void insertOrUpdate(final TaskListModel taskListModel) {
        // Throws if called from inside a suspending (coroutine) transaction, where a blocking
        // database call is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // setTransactionSuccessful must run before endTransaction in the finally block. If the
        // insert throws, that call is skipped and the transaction is rolled back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTaskListModel.insert(taskListModel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public void delete(int peerId, long randomId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound only after acquire. It is released in the finally block so it
        // goes back for reuse even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        statement.bindLong(1, peerId);
        statement.bindLong(2, randomId);
        this.__db.beginTransaction();
        try {
            // If no row matches, zero rows are affected and no error is raised.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released only after the transaction has ended, so it is not handed
            // out again while still in use.
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public void deleteByPeer(int peerId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByPeer.acquire();
        statement.bindLong(1, peerId);
        this.__db.beginTransaction();
        try {
            // Removes every task list of the peer, whether archived or not, since this query does
            // not filter on isArchived.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPeer.release(statement);
        }
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public void updateTaskListPending(int peerId, long randomId, boolean isPending) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateTaskListPending.acquire();
        // For example, updateTaskListPending(5, 42L, true) binds 1, 5 and 42, which sets isPending
        // = 1 on the row where peerId = 5 and randomId = 42.
        statement.bindLong(1, isPending ? 1L : 0L);
        statement.bindLong(2, peerId);
        statement.bindLong(3, randomId);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTaskListPending.release(statement);
        }
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public LiveData<List<TaskListModel>> getAllLive(int peerId, boolean isArchived) {
        // The query is acquired and bound once here. The same bound statement runs again on every
        // invalidation, so it is not released after the first run; release happens in finalize
        // below instead.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from task_lists where peerId = ? and isArchived = ? order by sortKey desc", 2);
        statement.bindLong(1, peerId);
        statement.bindLong(2, isArchived ? 1L : 0L);
        // The table list tells the invalidation tracker which table changes re-trigger the query,
        // and false means the query is not wrapped in a transaction. Results are ordered by
        // sortKey descending, so sort keys 3, 10 and 7 come back as 10, 7, 3.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"task_lists"}, false, new Callable<List<TaskListModel>>() {
            @Override // java.util.concurrent.Callable
            public List<TaskListModel> call() throws Exception {
                // The false argument means the cursor is not copied into memory first, and null
                // means no cancellation signal is used.
                Cursor cursor = DBUtil.query(TaskListDao_Impl.this.__db, statement, false, null);
                try {
                    // Columns are looked up by name, so the column order that SELECT * returns
                    // does not matter. A missing column makes getColumnIndexOrThrow throw.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                    // The list is pre-sized to the cursor's row count, so no resizing happens
                    // while rows are added.
                    ArrayList<TaskListModel> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int rowPeerId = cursor.getInt(columnIndexOrThrow);
                        long rowRandomId = cursor.getLong(columnIndexOrThrow2);
                        String title = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        // The constructor arguments follow the order peerId, randomId, title,
                        // sortKey, isPending, isArchived. The two flags are mapped from integers
                        // with != 0.
                        list.add(new TaskListModel(rowPeerId, rowRandomId, title, cursor.getLong(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6) != 0));
                    }
                    // When no rows match, an empty list is emitted, not null.
                    return list;
                } finally {
                    cursor.close();
                }
            }

            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public Object getAll(int peerId, Continuation<? super List<TaskListModel>> continuation) {
        // Unlike getAllLive, this query does not filter on isArchived, so archived and active
        // lists come back together, ordered by sortKey descending.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from task_lists where peerId = ? order by sortKey desc", 1);
        statement.bindLong(1, peerId);
        // CoroutinesRoom.execute runs the query off the caller and resumes the continuation with
        // the list. The returned Object follows Kotlin's continuation-passing convention. The
        // cancellation signal lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<TaskListModel>>() {
            @Override // java.util.concurrent.Callable
            public List<TaskListModel> call() throws Exception {
                Cursor cursor = DBUtil.query(TaskListDao_Impl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                    ArrayList<TaskListModel> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int rowPeerId = cursor.getInt(columnIndexOrThrow);
                        long rowRandomId = cursor.getLong(columnIndexOrThrow2);
                        String title = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        list.add(new TaskListModel(rowPeerId, rowRandomId, title, cursor.getLong(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6) != 0));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // This statement is used only once, so it is released right after the query,
                    // unlike the statements behind the LiveData reads.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public Object get(int peerId, long randomId, Continuation<? super TaskListModel> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from task_lists where peerId = ? and randomId = ?", 2);
        statement.bindLong(1, peerId);
        statement.bindLong(2, randomId);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<TaskListModel>() {
            @Override // java.util.concurrent.Callable
            public TaskListModel call() throws Exception {
                Cursor cursor = DBUtil.query(TaskListDao_Impl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                    TaskListModel taskListModel = null;
                    // Only the first row is read. If nothing matches, the result is null.
                    if (cursor.moveToFirst()) {
                        taskListModel = new TaskListModel(cursor.getInt(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6) != 0);
                    }
                    return taskListModel;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public TaskListModel getSync(int peerId, long randomId) {
        TaskListModel taskListModel;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from task_lists where peerId = ? and randomId = ?", 2);
        statement.bindLong(1, peerId);
        statement.bindLong(2, randomId);
        // The check comes before the query because this method blocks the calling thread until the
        // row is read.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
            if (cursor.moveToFirst()) {
                // The row is mapped the same way as in the list queries: a NULL title stays null
                // and the flags become true on any non-zero value.
                taskListModel = new TaskListModel(cursor.getInt(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6) != 0);
            } else {
                taskListModel = null;
            }
            return taskListModel;
        } finally {
            cursor.close();
            // The statement is released straight after the single query, even if mapping the row
            // throws.
            statement.release();
        }
    }

    @Override // im.actor.core.modules.project.storage.TaskListDao
    public LiveData<TaskListModel> getById(long randomId) {
        // This query filters by randomId alone, across all peers. If several rows share the same
        // randomId, only the first row the cursor returns is emitted.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from task_lists where randomId = ?", 1);
        statement.bindLong(1, randomId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"task_lists"}, false, new Callable<TaskListModel>() {
            @Override // java.util.concurrent.Callable
            public TaskListModel call() throws Exception {
                TaskListModel taskListModel;
                Cursor cursor = DBUtil.query(TaskListDao_Impl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "isPending");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
                    // When the row is deleted or never existed, the LiveData emits null rather
                    // than keeping its previous value.
                    if (cursor.moveToFirst()) {
                        taskListModel = new TaskListModel(cursor.getInt(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6) != 0);
                    } else {
                        taskListModel = null;
                    }
                    return taskListModel;
                } finally {
                    cursor.close();
                }
            }

            // The statement stays bound for as long as the observable query can re-run, and it is
            // handed back only when this callable object is finalized.
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Returns an empty list because every column is an integer or a String, so no type converters
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
