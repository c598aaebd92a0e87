/*
 * Stores, reads and deletes rows of the `tasks` table for one Room database and turns each row
 * into a TaskModel. The constructor prepares one INSERT OR REPLACE adapter and four reusable
 * UPDATE/DELETE statements, which the write methods borrow and give back inside their own
 * transaction. Reads come in three shapes. LiveData methods bind their query once and rerun it on
 * each change to `tasks`. Suspend methods run one query through CoroutinesRoom and release it when
 * done. getAllOrphan blocks on the calling thread. Every row read copies the same 24 columns in
 * one fixed order, turning SQL NULL into Java null only for the nullable fields and 0/1 integers
 * into booleans.
 */
package im.actor.core.modules.project.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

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

/**
 * Room implementation of TaskDao over `tasks`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  // Shared by every method here: queries, transactions, the invalidation tracker behind the
  // LiveData results, and the prepared statements all hang off this one database.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE for a full TaskModel row; only insertOrUpdate uses it,
  // and it binds all 24 columns on each call.
  private final EntityInsertionAdapter<TaskModel> __insertionAdapterOfTaskModel;

  // Reusable UPDATE of the pending flag; a caller must acquire it, bind it, run it and then
  // release it, or later callers get a fresh statement instead of this shared one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskPending;

  // Reusable UPDATE of the date column, keyed like the other write statements by the pair peerId
  // and randomId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskDate;

  // Reusable DELETE of a single task, matched by both peerId and randomId, so one id alone never
  // removes rows.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE that clears every task of one peer in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // Only creates the adapter and statement holders; no SQL runs here, and each createQuery below
  // supplies its text only when Room first needs to compile that statement.
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs a fixed SQL string with a bind step; its placeholder positions
    // and the bind indexes below must stay in the same order.
    this.__insertionAdapterOfTaskModel = new EntityInsertionAdapter<TaskModel>(__db) {
      // Lists 24 columns and 24 placeholders. OR REPLACE means that a new row clashing with an
      // existing row on a unique key deletes the old row and inserts this one, so a save of an
      // existing task overwrites every column rather than merging.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tasks` (`peerId`,`randomId`,`date`,`sender_user_id`,`pending`,`title`,`description`,`status`,`list_id`,`member_user_ids`,`_tag_ids`,`sort_key`,`accepted`,`num`,`start_date`,`due_date`,`weight`,`budget`,`estimated_time`,`spent_time`,`progress`,`checklist`,`custom_fields`,`isArchived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one TaskModel into placeholders 1 to 24 in the column order of createQuery.
      // Reference-typed fields go through a null check so that a null becomes SQL NULL instead of
      // a NullPointerException while unboxing.
      @Override
      public void bind(SupportSQLiteStatement stmt, TaskModel value) {
        // Positions 1 to 5 are primitive fields in the model, so they bind directly without a null
        // check; peerId and randomId here are the same pair every update and delete in this class
        // matches on.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSender_user_id());
        stmt.bindLong(5, value.getPending());
        // A null title is stored as NULL rather than an empty string, so the LIKE searches further
        // down never match that row on its title.
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // Description gets the same null handling as title; a NULL description fails `description
        // LIKE ?` in getByTitleAndDescAndTaskNumber.
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // Status and list id are primitives and cannot be null; a list id of 0 is the value the
        // orphan queries select on.
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getListId());
        // This text is what the membership queries search. They strip spaces and wrap it in
        // commas, so it is read as a comma-separated list of ids such as "12, 7,30".
        if (value.getMember_user_ids() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMember_user_ids());
        }
        // Tag ids are stored as one opaque string; nothing in this class parses or filters on
        // them.
        if (value.get_tag_ids() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.get_tag_ids());
        }
        // The sort key orders every list-returning query here except the two title searches, which
        // have no ORDER BY.
        stmt.bindLong(12, value.getSort_key());
        // Accepted is a nullable Boolean with three states, so it goes through a boxed Integer:
        // null stays NULL, TRUE becomes 1 and FALSE becomes 0.
        final Integer _tmp;
        _tmp = value.getAccepted() == null ? null : (value.getAccepted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // From here to position 21 each field is a boxed number; a null field becomes NULL so that
        // later reads can rebuild it as null.
        if (value.getNum() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNum());
        }
        if (value.getStart_date() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getStart_date());
        }
        // A NULL due date never satisfies the `due_date BETWEEN ? AND ?` filters, so tasks saved
        // without one drop out of every due-date query.
        if (value.getDue_date() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDue_date());
        }
        // Weight is the only field bound with bindDouble; the read side matches it with getDouble.
        if (value.getWeight() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getWeight());
        }
        if (value.getBudget() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getBudget());
        }
        if (value.getEstimated_time() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getEstimated_time());
        }
        if (value.getSpent_time() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSpent_time());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getProgress());
        }
        // Checklist and custom fields are stored as opaque strings; this class only copies them in
        // and out.
        if (value.getChecklist() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getChecklist());
        }
        if (value.getCustom_fields() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCustom_fields());
        }
        // isArchived is a primitive boolean, so it is never NULL; it is stored as 1 or 0, the same
        // encoding the archived filters bind.
        final int _tmp_1;
        _tmp_1 = value.isArchived() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
      }
    };
    // Placeholder order is new pending value first, then peerId, then randomId; updateTaskPending
    // binds in exactly this order.
    this.__preparedStmtOfUpdateTaskPending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks SET pending = ? WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    // Same key layout as the pending update: the new date comes first, then the peerId and
    // randomId that pick the row.
    this.__preparedStmtOfUpdateTaskDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks SET date = ? WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    // Deletes at most the rows matching both ids; two placeholders, bound by delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    // Deletes with only a peerId filter, so every task of that peer goes, whatever its list or
    // archived state.
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE peerId = ?";
        return _query;
      }
    };
  }

  // Returns a LiveData over all tasks of one peer in sort_key order. The query is bound once and
  // reused for every rerun, so the peerId captured now stays fixed for the life of this LiveData.
  @Override
  public LiveData<List<TaskModel>> getAllLive(final int peerId) {
    // Filters on peerId only, so archived tasks and tasks in every list are included.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? ORDER BY sort_key ASC";
    // Borrows a query object sized for one argument from Room's shared pool; it is returned in
    // finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Registers for changes to `tasks` only; writes to other tables never rerun this query. The
    // false flag means each run happens outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        // Runs the bound query on the database; no cancellation signal is passed because the
        // LiveData reruns are not tied to a coroutine.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run by name, so a change in column order does
          // not break reading, but a missing column throws before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          // Presizing with the row count avoids growth while the list is filled; an empty result
          // yields an empty list, never null.
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            // Primitive columns are read without a null check because the model fields they feed
            // cannot hold null.
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            // Nullable text columns check isNull first so that SQL NULL reaches the model as Java
            // null rather than whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            // Reverses the three-state encoding used on insert: NULL gives null, 0 gives FALSE and
            // any other integer gives TRUE, so a stored 2 also reads as TRUE.
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            // Boxed number columns use isNull before the getter so that a missing start date stays
            // null instead of becoming 0.
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            // Read with getDouble to match the bindDouble used for weight on insert.
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            // Any nonzero value reads as archived; with the insert writing only 1 or 0, this gives
            // back the saved flag.
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            // Arguments follow the TaskModel constructor's parameter order; swapping two
            // same-typed values here, such as date and randomId, would compile and silently
            // corrupt results.
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even if a read throws, but the statement stays
          // bound because the next invalidation reruns it.
          _cursor.close();
        }
      }

      // The query object goes back to the pool only when this callable is garbage-collected, which
      // happens once the LiveData holding it is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspend form of getAllLive: one snapshot of the same rows, with no later updates. A Kotlin
  // suspend function seen from Java takes a Continuation and returns Object, which is either the
  // result or a marker that the call has suspended.
  @Override
  public Object getAll(final int peerId, final Continuation<? super List<TaskModel>> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // also cancel the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the callable on Room's background query executor, or in the current transaction when
    // the coroutine is already inside one, and resumes the caller with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          // Same mapping as getAllLive; if a column is added to the table, every one of these
          // row-reading blocks has to learn it together with the insert adapter.
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            // Builds each TaskModel from the row in the same argument order as the other mappers
            // in this class.
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Unlike the LiveData versions, the statement is released right after the single run,
          // because nothing will run it again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts one peer's tasks. The result is a boxed Integer, so the null branches below can pass
  // through to the caller as null.
  @Override
  public Object getCount(final int peerId, final Continuation<? super Integer> continuation) {
    // count(*) with no GROUP BY returns exactly one row holding a non-null number, so a peer with
    // no tasks yields 0, not null.
    final String _sql = "SELECT count(*) FROM tasks WHERE peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst succeeds for a count query, so the else branch that returns null is not
          // reached by this SQL.
          if(_cursor.moveToFirst()) {
            final Integer _tmp0;
            // Column 0 is read by position because the only result column has no stable name to
            // look up.
            if (_cursor.isNull(0)) {
              _tmp0 = null;
            } else {
              _tmp0 = _cursor.getInt(0);
            }
            _result = _tmp0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts one peer's tasks whose creation date lies inside the given range, both ends included.
  @Override
  public Object getCountTasksWithCreationDateFilter(final int peerId, final long startCreationDate, final long endCreationDate, final Continuation<? super Integer> continuation) {
    // BETWEEN includes both bounds: with start 100 and end 200, dates 100 and 200 both count and
    // 201 does not. If start is greater than end no row matches and the count is 0.
    final String _sql = "SELECT count(*) FROM tasks WHERE peerId = ? AND ((date BETWEEN ? AND ?))";
    // Three slots match the three placeholders: peerId, then the lower and upper bound of the date
    // range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startCreationDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCreationDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp0;
            if (_cursor.isNull(0)) {
              _tmp0 = null;
            } else {
              _tmp0 = _cursor.getInt(0);
            }
            _result = _tmp0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts tasks that pass both a creation-date range and a due-date range at once.
  @Override
  public Object getCountTasksWithCreationAndDueDateFilter(final int peerId, final long startCreationDate, final long endCreationDate, final long startDueDate, final long endDueDate, final Continuation<? super Integer> continuation) {
    // Both ranges must hold, so a task with a NULL due date is never counted here even when its
    // creation date is in range.
    final String _sql = "SELECT count(*) FROM tasks WHERE peerId = ? AND ((date BETWEEN ? AND ?) AND (due_date BETWEEN ? AND ?))";
    // Five slots bound in SQL order: peerId, creation start, creation end, due start, due end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startCreationDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCreationDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startDueDate);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endDueDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp0;
            if (_cursor.isNull(0)) {
              _tmp0 = null;
            } else {
              _tmp0 = _cursor.getInt(0);
            }
            _result = _tmp0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a LiveData of the tasks, across every peer, where the given id appears in
  // member_user_ids and list_id equals '0', in sort_key order.
  @Override
  public LiveData<List<TaskModel>> getMyTasks(final String id) {
    // Membership test: spaces are stripped and the list is wrapped in commas, then matched against
    // ",id,". For "12, 7,30" this gives ",12,7,30,"; id "7" matches and id "3" does not, since
    // ",3," never appears. A NULL member_user_ids makes the whole expression NULL, so that row is
    // left out.
    final String _sql = "SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%') AND (list_id = '0') ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which turns the LIKE pattern into NULL, so the LiveData then holds an
    // empty list. Any % or _ inside id acts as a LIKE wildcard.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Reruns on each change to `tasks`, so a task whose member list gains this id appears without
    // a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          // Same row mapping as getAllLive; rows from different peers share one list, ordered only
          // by sort_key.
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here; the bound id stays in the statement for later reruns
          // until finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Like getMyTasks, but also requires start_date to equal the given value exactly, so callers
  // must pass the value exactly as it is stored.
  @Override
  public LiveData<List<TaskModel>> getTasksByStartDate(final String id, final long start) {
    // start_date = ? is an exact match; a NULL start_date never equals anything, so tasks without
    // a start date are never returned here.
    final String _sql = "SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%') AND (list_id = '0') AND start_date=? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id produces an empty result, as in getMyTasks.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The start value goes to the second placeholder, after the member id.
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Member tasks with list_id '0' whose due date falls in a range that includes both ends, kept
  // live as the table changes.
  @Override
  public LiveData<List<TaskModel>> getTasksByDueDate(final String id, final long start, final long end) {
    // With start 1000 and end 2000, due dates 1000 through 2000 match; NULL due dates never do.
    final String _sql = "SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%') AND (list_id = '0') AND due_date BETWEEN ? AND ?  ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Placeholders two and three take the range bounds in SQL order; swapping them makes the range
    // empty whenever start is less than end.
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live tasks of one list inside one peer, archived and unarchived alike, in sort_key order.
  @Override
  public LiveData<List<TaskModel>> getListTasksLive(final int peerId, final long listId) {
    // Both keys must match, so the same list id under another peer is not included.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? ORDER BY sort_key ASC";
    // Two slots: peerId first, then listId, in the order the SQL names them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspend snapshot of the same rows getListTasksLive(peerId, listId) emits.
  @Override
  public Object getListTasks(final int peerId, final long listId, final Continuation<? super List<TaskModel>> continuation) {
    // Same SQL as the LiveData form; the snapshot does not follow later changes.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released as soon as this single run ends, whether it returns or throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // One list's tasks whose creation date lies in a range that includes both ends, returned once.
  @Override
  public Object getListTasksWithCreationDateFilter(final int peerId, final long listId, final long startCreationDate, final long endCreationDate, final Continuation<? super List<TaskModel>> continuation) {
    // The date range is ANDed with peerId and list_id, so all three must hold.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? AND ((date BETWEEN ? AND ?)) ORDER BY sort_key ASC";
    // Four slots in SQL order: peerId, listId, creation start, creation end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startCreationDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endCreationDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // One list's tasks that pass both a creation-date range and a due-date range, returned once.
  @Override
  public Object getListTasksWithCreationAndDueDateFilter(final int peerId, final long listId, final long startCreationDate, final long endCreationDate, final long startDueDate, final long endDueDate, final Continuation<? super List<TaskModel>> continuation) {
    // Tasks with a NULL due date are excluded even when their creation date matches.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? AND ((date BETWEEN ? AND ?) AND (due_date BETWEEN ? AND ?)) ORDER BY sort_key ASC";
    // Six slots: peerId, listId, then the two creation bounds and the two due bounds, in that
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startCreationDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endCreationDate);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startDueDate);
    _argIndex = 6;
    _statement.bindLong(_argIndex, endDueDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Live tasks of one peer that belong to no list (list_id 0) and whose archived flag equals the
  // given one.
  @Override
  public LiveData<List<TaskModel>> getAllOrphanLive(final int peerId, final boolean isArchived) {
    // Compares list_id with the number 0 here, where the member queries compare it with the text
    // '0'.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = 0 AND isArchived = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // The archived flag is bound as 1 or 0, the same encoding the insert adapter writes, so true
    // selects only archived rows.
    final int _tmp;
    _tmp = isArchived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            // Named _tmp_1 because _tmp already holds the bound archived flag in the enclosing
            // method.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query back once this LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Overload of getListTasksLive that also filters on the archived flag, so archived and active
  // tasks of a list can be shown apart.
  @Override
  public LiveData<List<TaskModel>> getListTasksLive(final int peerId, final long listId, final boolean isArchived) {
    // Three conditions, all required: peer, list and archived flag.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? AND isArchived = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    // true binds 1 and false binds 0, matching how isArchived is stored.
    final int _tmp;
    _tmp = isArchived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of one peer's unarchived or archived tasks that have list_id 0. It runs on the
  // calling thread and returns only after the whole list is built.
  @Override
  public List<TaskModel> getAllOrphan(final int peerId, final boolean isArchived) {
    // Same rows as getAllOrphanLive, with the conditions in a different order, which does not
    // change the result.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND isArchived = ? AND list_id=0 ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isArchived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Room rejects this blocking call when it comes from inside a suspending transaction, where it
    // could block the coroutine holding the transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs immediately on the caller's thread; nothing here moves it to a background
    // executor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
      final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
      final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
      final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
      final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
      final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      // Presized from the cursor count; an empty match gives an empty list.
      final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskModel _item;
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpSender_user_id;
        _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpListId;
        _tmpListId = _cursor.getLong(_cursorIndexOfListId);
        final String _tmpMember_user_ids;
        if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
          _tmpMember_user_ids = null;
        } else {
          _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
        }
        final String _tmp_tag_ids;
        if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
          _tmp_tag_ids = null;
        } else {
          _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
        }
        final long _tmpSort_key;
        _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
        final Boolean _tmpAccepted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAccepted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
        }
        _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        final Long _tmpStart_date;
        if (_cursor.isNull(_cursorIndexOfStart_date)) {
          _tmpStart_date = null;
        } else {
          _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
        }
        final Long _tmpDue_date;
        if (_cursor.isNull(_cursorIndexOfDue_date)) {
          _tmpDue_date = null;
        } else {
          _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
        }
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Long _tmpBudget;
        if (_cursor.isNull(_cursorIndexOfBudget)) {
          _tmpBudget = null;
        } else {
          _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
        }
        final Integer _tmpEstimated_time;
        if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
          _tmpEstimated_time = null;
        } else {
          _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
        }
        final Integer _tmpSpent_time;
        if (_cursor.isNull(_cursorIndexOfSpent_time)) {
          _tmpSpent_time = null;
        } else {
          _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        }
        final String _tmpChecklist;
        if (_cursor.isNull(_cursorIndexOfChecklist)) {
          _tmpChecklist = null;
        } else {
          _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
        }
        final String _tmpCustom_fields;
        if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
          _tmpCustom_fields = null;
        } else {
          _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
        }
        final boolean _tmpIsArchived;
        _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
        _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
        _result.add(_item);
      }
      // The list is fully built before the cursor closes, so the caller keeps plain objects with
      // no open database resource.
      return _result;
    } finally {
      // Cursor and pooled statement are both released here, because this method runs its query
      // only once.
      _cursor.close();
      _statement.release();
    }
  }

  // Live tasks of one list in one peer where the numeric user id appears in member_user_ids.
  @Override
  public LiveData<List<TaskModel>> getMyListTasksLive(final int peerId, final long listId, final int userId) {
    // Same comma-wrapping membership test as getMyTasks, but restricted by peerId and listId
    // instead of list_id '0'.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? AND ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%') ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    // The user id binds as an integer; SQLite turns it into text when it is concatenated, so 7
    // becomes the pattern "%,7,%", and it never matches the 70 in ",70,".
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspend snapshot of the rows getMyListTasksLive would emit for the same peer, list and user.
  @Override
  public Object getMyListTasks(final int peerId, final long listId, final int userId, final Continuation<? super List<TaskModel>> continuation) {
    // A NULL member_user_ids makes the LIKE expression NULL, so unassigned tasks are left out.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND list_id = ? AND ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%') ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Searches one peer's tasks by title only; the description column is not part of this SQL.
  @Override
  public Object getByTitleAndDesc(final int peerId, final String query, final Continuation<? super List<TaskModel>> continuation) {
    // The query string is used as the whole LIKE pattern with no wildcards added, so "plan" finds
    // only titles equal to "plan" (ignoring ASCII case) while "%plan%" finds any title that
    // contains it. No ORDER BY, so row order is left to SQLite.
    final String _sql = "SELECT * FROM tasks WHERE title LIKE ? AND peerId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL, and LIKE NULL matches nothing, so the result is an empty list.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    // peerId is bound second because it comes after the title pattern in the SQL.
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Searches one peer's tasks by title, description or task number with one pattern, returned
  // once.
  @Override
  public Object getByTitleAndDescAndTaskNumber(final int peerId, final String query, final Continuation<? super List<TaskModel>> continuation) {
    // Parentheses make peerId apply to all three alternatives. num is an integer column, and
    // SQLite matches its text form against the pattern, so num 42 matches "%4%".
    final String _sql = "SELECT * FROM tasks WHERE (title LIKE ? OR description LIKE ? OR num LIKE ?) AND peerId = ? ";
    // Four slots: the same pattern three times, then the peerId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The pattern is bound separately to each of the three LIKE placeholders; a null query makes
    // all three NULL and the result empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    // peerId goes last, matching its place after the parenthesised OR group.
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Writes one task, replacing any row it clashes with, inside a transaction of its own, and
  // blocks until the transaction ends.
  @Override
  public void insertOrUpdate(final TaskModel taskModel) {
    // Rejects the call when made from inside a suspending transaction, because this blocking write
    // would open its own transaction there.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the delete-and-insert of OR REPLACE happen as one step, and
    // invalidated LiveData queries see the change when it commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskModel.insert(taskModel);
      // Without this call, endTransaction rolls the insert back; it is reached only when insert
      // returns without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing if it was marked successful and rolling
      // back if the insert threw.
      __db.endTransaction();
    }
  }

  // Suspend lookup of one task by peerId and randomId; resumes with null when no row matches.
  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super TaskModel> continuation) {
    // Both ids are needed; a randomId that exists under another peer does not match.
    final String _sql = "SELECT * FROM tasks WHERE peerId = ? AND randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskModel>() {
      @Override
      public TaskModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSender_user_id = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfMember_user_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOf_tag_ids = CursorUtil.getColumnIndexOrThrow(_cursor, "_tag_ids");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfStart_date = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDue_date = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfEstimated_time = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpent_time = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustom_fields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          // A single result, not a list: only the first row is read even if the table held several
          // matching rows.
          final TaskModel _result;
          // moveToFirst is false on an empty result, which leads to the null return below rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSender_user_id);
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMember_user_ids)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMember_user_ids);
            }
            final String _tmp_tag_ids;
            if (_cursor.isNull(_cursorIndexOf_tag_ids)) {
              _tmp_tag_ids = null;
            } else {
              _tmp_tag_ids = _cursor.getString(_cursorIndexOf_tag_ids);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final Boolean _tmpAccepted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp == null ? null : _tmp != 0;
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStart_date)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStart_date);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDue_date)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDue_date);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimated_time)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimated_time);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpent_time)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpent_time);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustom_fields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustom_fields);
            }
            final boolean _tmpIsArchived;
            _tmpIsArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
            // Built from the row with the same field order as the list readers.
            _result = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSender_user_id,_tmpPending,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmp_tag_ids,_tmpSort_key,_tmpAccepted,_tmpNum,_tmpStart_date,_tmpDue_date,_tmpWeight,_tmpBudget,_tmpEstimated_time,_tmpSpent_time,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpIsArchived);
          } else {
            // No matching row: the caller receives null, so it must handle a missing task.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement goes back as soon as the single lookup ends.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Sets the pending flag of one task, found by peerId and randomId, inside its own transaction; a
  // pair that matches no row changes nothing and raises no error.
  @Override
  public void updateTaskPending(final int peerId, final long randomId, final boolean isPending) {
    // Blocking write, rejected when called from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled UPDATE; it must go back through release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskPending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is stored as 1 and false as 0 in the pending column.
    _tmp = isPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    // The transaction starts after binding, so a failure while binding leaves no transaction open.
    __db.beginTransaction();
    try {
      // Returns the affected row count, which is ignored here, so the caller cannot tell whether a
      // task was found.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first and then returns the statement to the shared holder, so it is
      // released even when the update throws.
      __db.endTransaction();
      __preparedStmtOfUpdateTaskPending.release(_stmt);
    }
  }

  // Replaces the date of one task, picked by peerId and randomId; the new date is the first
  // placeholder, as in the SQL.
  @Override
  public void updateTaskDate(final int peerId, final long randomId, final long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskDate.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL: date at 1, then peerId at 2 and randomId at 3.
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // A missing task is ignored, as in updateTaskPending; the count of changed rows is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after endTransaction, so the next caller can reuse the compiled statement.
      __preparedStmtOfUpdateTaskDate.release(_stmt);
    }
  }

  // Removes at most the rows that match both ids, in its own transaction; a call for an unknown
  // task does nothing.
  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // On commit, LiveData queries registered on `tasks` rerun and drop the deleted row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every task of one peer, across all lists and archived states, as one transaction.
  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // One DELETE statement removes all matching rows, so the peer's tasks either all go or, if
      // it fails, all stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released even if the delete throws, keeping the shared holder reusable.
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // Returns an empty list because every column maps to a primitive, boxed number, Boolean or
  // String, so no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
