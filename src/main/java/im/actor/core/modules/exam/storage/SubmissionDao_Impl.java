/*
 * Stores exam submission rows in the SQLite table `submissions` through Room and reads them back
 * as SubmissionModel objects. The constructor builds one insert adapter and three shared write
 * statements. Each write method acquires its statement, binds the arguments, runs it inside a
 * transaction and releases it. Reads come in two forms. Suspend-style methods pass a Callable and
 * a Continuation to CoroutinesRoom.execute and release their query when the call ends. LiveData
 * methods register a Callable with the invalidation tracker for `submissions`, so it reruns after
 * writes to that table, and release their query only in finalize.
 */
package im.actor.core.modules.exam.storage;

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
 * Implements SubmissionDao over the RoomDatabase given to the constructor. All state lives in
 * final fields set once there, and the shared statements are reused across calls on the same
 * instance.
 */
@SuppressWarnings("unchecked")
public final class SubmissionDao_Impl implements SubmissionDao {
  /**
   * Database that runs every query and transaction here; the LiveData reads also take its
   * invalidation tracker.
   */
  private final RoomDatabase db;

  /**
   * Writes a whole SubmissionModel with INSERT OR REPLACE, so a row that hits a uniqueness
   * constraint of the table is replaced instead of failing the insert.
   */
  private final EntityInsertionAdapter<SubmissionModel> __insertionAdapterOfSubmissionModel;

  /**
   * Reusable compiled delete keyed by peerId and randomId; every acquire must be matched by a
   * release, or later callers get a fresh statement instead of the shared one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable compiled delete that removes every row of one peerId, whatever its randomId or
   * senderId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Reusable compiled update that changes only the isPending flag of the rows matching peerId and
   * randomId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  /**
   * Only wires up the statements; none of them is compiled or run until a DAO method acquires or
   * inserts.
   */
  public SubmissionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSubmissionModel = new EntityInsertionAdapter<SubmissionModel>(__db) {
      @Override
      public String createQuery() {
        // The ten columns listed here fix the placeholder positions 1 to 10 that bind fills, so
        // reordering or adding a column means changing both the list and every bindXxx index
        // below.
        return "INSERT OR REPLACE INTO `submissions` (`peerId`,`randomId`,`senderId`,`status`,`startTime`,`endTime`,`answers`,`info`,`passed`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubmissionModel value) {
        // peerId, randomId, senderId, status and startTime come from primitive getters and are
        // bound as integers without a null check.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getStartTime());
        // endTime is a nullable Long: null is stored as SQL NULL rather than 0. The
        // unfinished-submission queries below select on "endTime is null", so they rely on this.
        if (value.getEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEndTime());
        }
        // answers and info are stored as text exactly as given, or as NULL when absent; nothing
        // here parses or checks their content.
        if (value.getAnswers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswers());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfo());
        }
        // passed has three states. null is stored as NULL, true as 1 and false as 0. The readers
        // below turn NULL back into null and any non-zero value into true.
        final Integer _tmp;
        if (value.getPassed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPassed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // isPending is a primitive boolean, so it is always 1 or 0 and never NULL.
        stmt.bindLong(10, value.isPending() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no row matches, the statement changes nothing and raises no error.
        final String _query = "delete from submissions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears all stored submissions for one peer in a single statement.
        final String _query = "delete from submissions where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET value is the first placeholder, so the caller must bind isPending at index 1 and
        // the two keys at 2 and 3.
        final String _query = "update submissions set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final SubmissionModel submissionModel) {
    // Room check that throws when the call comes from a coroutine context that holds a suspending
    // transaction this thread does not own, which prevents a blocking write on the wrong thread.
    db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing. endTransaction commits only if
    // setTransactionSuccessful ran first, and rolls back otherwise.
    db.beginTransaction();
    try {
      // An exception from the insert skips setTransactionSuccessful, so the finally block rolls
      // the write back.
      __insertionAdapterOfSubmissionModel.insert(submissionModel);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes one submission identified by peer and randomId. Missing rows are a no-op.
   */
  @Override
  public void delete(final int peerId, final long randomId) {
    db.assertNotSuspendingTransaction();
    // The arguments are bound before the transaction begins; the statement keeps them until it is
    // released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // randomId is a long and is bound at full 64-bit width, while peerId is widened from int.
    _stmt.bindLong(_argIndex, randomId);
    db.beginTransaction();
    try {
      // The count of affected rows is ignored, so callers cannot tell whether anything was
      // deleted.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement goes back even when
      // the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned in finally so a failed delete does not keep the shared statement checked out.
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    // isPending is encoded as 1 or 0, matching how insertion stores it and how readers decode it
    // (non-zero is true).
    _stmt.bindLong(_argIndex, isPending ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    db.beginTransaction();
    try {
      // If no row matches peerId and randomId, nothing is updated and no row is created.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in finally, after the transaction has ended, for the same reason as in delete.
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  /**
   * Suspending lookup of one submission; the result reaches the Continuation and is null when no
   * row matches.
   */
  @Override
  public Object getSubmission(final int peerId, final long rid,
      final Continuation<? super SubmissionModel> continuation) {
    final String _sql = "select * from submissions where peerId = ? and randomId = ?";
    // Takes a pooled query with two argument slots. It must be released exactly once, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // The cancellation signal lets CoroutinesRoom cancel the query work when the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the Callable outside a transaction. The method returns Object
    // because the result may be either the value itself or a suspension marker for the
    // Continuation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        // Runs the bound query and gives a cursor that must be closed; the finally block closes
        // it.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name, so a change in column order does not matter. A
          // missing column throws here before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final SubmissionModel _result;
          // Only the first row is used. No match gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            // The NULL check comes before getLong because reading NULL as a number gives 0, which
            // would be indistinguishable from a real end time of 0.
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            // passed is decoded in two steps: NULL stays null, 0 becomes false and any other
            // stored number, for example 1, becomes true.
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            // isPending is read without a NULL check, so any non-zero value counts as pending.
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            // Constructor arguments follow the same column order as the insert; if the model
            // constructor changes, this call and the other seven row mappings must change too.
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are freed in finally, so neither leaks when
          // mapping throws. The query is not reused after this one run.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Observable form of getSubmission: the LiveData emits the row or null, and emits again after
   * later changes to the table.
   */
  @Override
  public LiveData<SubmissionModel> getSubmissionLive(final int peerId, final long rid) {
    final String _sql = "select * from submissions where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // createLiveData reruns the Callable each time the `submissions` table is invalidated while
    // the LiveData is active. Any write to the table, even to another peer's row, triggers a new
    // query and emission.
    return db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        // The same bound statement is run on every re-evaluation, so it must stay alive between
        // runs and cannot be released in this call.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final SubmissionModel _result;
          // No matching row makes the LiveData emit null, for example after the submission is
          // deleted.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing _statement would break the next
          // re-evaluation.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the Callable is garbage-collected, since the
      // LiveData may rerun it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SubmissionModel>> getSubmissionsLive(final int peerId) {
    // All submissions of one peer, newest startTime first. Example: rows starting at 300, 100 and
    // 200 are emitted in the order 300, 200, 100.
    final String _sql = "select * from submissions where peerId = ? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Observes the whole `submissions` table, so a write for any peer makes this list reload.
    return db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is presized from the row count. No rows give an empty list, never null.
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once in the
          // ORDER BY order.
          while(_cursor.moveToNext()) {
            final SubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            // Each row becomes a new SubmissionModel; nulls in endTime, answers, info and passed
            // are kept as Java nulls.
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays bound for later reruns; finalize below releases it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SubmissionModel>> getUserSubmissionsLive(final int peerId,
      final int senderId) {
    // Restricts to one sender within the peer, still newest first. Rows of other senders in the
    // same peer are skipped.
    final String _sql = "select * from submissions where peerId = ? and senderId = ? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // senderId is an int widened to the long that bindLong takes; the value does not change.
    _statement.bindLong(_argIndex, senderId);
    return db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The row count fixes the initial capacity only; an empty result yields an empty list
          // that is emitted like any other.
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query survives for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query once nothing can rerun this Callable.
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot form of getUserSubmissionsLive with the same query and ordering.
   */
  @Override
  public Object getUserSubmissions(final int peerId, final int senderId,
      final Continuation<? super List<SubmissionModel>> continuation) {
    final String _sql = "select * from submissions where peerId = ? and senderId = ? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, senderId);
    // Lets cancelling the caller's coroutine stop the query work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // Holds every matching row; an empty list is returned when the sender has none.
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run because a suspend read does not rerun.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending count of one sender's submissions within a peer.
   */
  @Override
  public Object getUserSubmissionCount(final int peerId, final int senderId,
      final Continuation<? super Integer> continuation) {
    // An aggregate without GROUP BY always returns exactly one row, so a sender with no
    // submissions gets 0, not null.
    final String _sql = "select count(randomId) from submissions where peerId = ? and senderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, senderId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches stay reachable only in theory: count never yields NULL and the
          // aggregate always yields a row.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The count is read by position because the query returns a single unnamed column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Both cursor and query are freed in finally after the one run.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending search for the newest submission of myUid in the peer that has status 0 and no
   * endTime. It returns null when none qualifies.
   */
  @Override
  public Object getLastNotFinishedSubmission(final int peerId, final int myUid,
      final Continuation<? super SubmissionModel> continuation) {
    // Example: open rows of this sender starting at 100 and 250 return the one at 250. A row with
    // endTime set, or with a status other than 0, is never returned, even if it is newer.
    final String _sql = "select * from submissions where peerId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // myUid fills the senderId placeholder; the name of the parameter does not limit which sender
    // can be queried.
    _statement.bindLong(_argIndex, myUid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final SubmissionModel _result;
          // LIMIT 1 leaves at most one row, so moveToFirst either finds the newest match or
          // reports none.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is used once and then returned to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LiveData form of getLastNotFinishedSubmission. It emits the newest open row, or null once none
   * remains, for example after insertOrUpdate sets endTime.
   */
  @Override
  public LiveData<SubmissionModel> getLastNotFinishedSubmissionLive(final int peerId,
      final int myUid) {
    final String _sql = "select * from submissions where peerId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, myUid);
    // Reruns after any write to `submissions`, so setting an endTime or deleting the row makes the
    // next emission null or an older open row.
    return db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final SubmissionModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            // No open submission makes the LiveData emit null instead of keeping the previous
            // value.
            _result = null;
          }
          return _result;
        } finally {
          // The statement is kept for reruns and released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Suspending one-shot form of getSubmissionsLive: all rows for the peer, newest startTime first.
   */
  @Override
  public Object getSubmissionsSuspend(final int peerId,
      final Continuation<? super List<SubmissionModel>> continuation) {
    final String _sql = "select * from submissions where peerId = ? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside a transaction, with the cancellation signal tied to the caller's coroutine.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // Presized from the cursor count; a peer with no submissions gets an empty list.
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAnswers;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmpAnswers = null;
            } else {
              _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp != 0;
            }
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, unlike the LiveData reads, which keep their query until
          // finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports no type converters because the Boolean and Long columns are converted inline in bind
   * and in the row mappings above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
