/*
 * Reads and writes survey submissions in the `submissions` table. Each row is addressed by peerId
 * and randomId and also carries sender, status, start and end times, answers, info, passed and
 * isPending. The four writes run synchronously in their own transaction, each through a statement
 * prepared once per instance and reused through acquire and release. Reads come either as
 * LiveData, which keeps its query until the callable is collected, or as suspend functions, which
 * release their query after one run. Every row-reading method maps columns the same way: nullable
 * columns stay null, and passed and isPending are stored as the integers 0 and 1.
 */
package im.actor.core.modules.survey.storage;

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
 * Room implementation of SubmissionDao over `submissions`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubmissionDao_Impl implements SubmissionDao {
  // The database that every statement and query here runs against.
  private final RoomDatabase __db;

  // Writes a whole SubmissionModel as one row. The SQL and the order of its placeholders are fixed
  // in the adapter below.
  private final EntityInsertionAdapter<SubmissionModel> __insertionAdapterOfSubmissionModel;

  // Shared by every deleteByPeer call: acquire hands out the statement and release returns it for
  // the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // Removes a single submission, and only one still flagged pending.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Sets the pending flag of one submission.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  // Only defines the SQL of the insert adapter and the three shared statements; nothing is queried
  // here.
  public SubmissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmissionModel = new EntityInsertionAdapter<SubmissionModel>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, SQLite deletes any existing row that would break a uniqueness
        // constraint before inserting. A submission saved again is therefore overwritten rather
        // than rejected.
        return "INSERT OR REPLACE INTO `submissions` (`peerId`,`randomId`,`senderId`,`status`,`startTime`,`endTime`,`answers`,`info`,`passed`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubmissionModel value) {
        // Placeholder numbers follow the column list above, from 1 for peerId to 10 for isPending.
        // A new column has to change both lists in step.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getStartTime());
        // endTime, answers and info may be absent and are then written as SQL NULL.
        if (value.getEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEndTime());
        }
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
        final Integer _tmp;
        // passed has three states: null is written as NULL, true as 1 and false as 0.
        _tmp = value.getPassed() == null ? null : (value.getPassed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final int _tmp_1;
        // isPending is a plain boolean, so it is always written as 1 or 0.
        _tmp_1 = value.isPending() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every submission of the peer, pending or not.
        final String _query = "DELETE from submissions where peerId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows still flagged pending. For peer 5 and randomId 42, a row with
        // isPending=0 survives this statement.
        final String _query = "DELETE FROM submissions where peerId=? and randomId=? and isPending=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new flag, followed by peerId and randomId; updatePending
        // binds them in that order.
        final String _query = "UPDATE submissions set isPending=? where peerId=? and randomId=?";
        return _query;
      }
    };
  }

  // Refuses to run inside a suspending transaction, then wraps the insert in its own transaction.
  // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
  // back.
  @Override
  public void insertOrUpdate(final SubmissionModel submissionModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubmissionModel.insert(submissionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every submission of the peer as a single list, ordered by startTime ascending. The
  // query sets no page size or limit.
  @Override
  public LiveData<List<SubmissionModel>> getPagedSubmissions(final int peerId) {
    final String _sql = "SELECT * FROM submissions where peerId=? order by startTime";
    // Takes a pooled query with one argument slot. It is bound once here and reused by every rerun
    // of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument slots start at 1, and the int peerId is bound as a long.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The callable runs again whenever the submissions table is invalidated while the LiveData is
    // active. The false argument means it does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        // Runs the bound query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order
          // SELECT * returns. A missing column throws.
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
          // The list is sized to the cursor's row count before filling.
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result leaves the loop at once and
          // returns an empty list, never null.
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
            // endTime, answers and info are checked for NULL first, so absent values reach the
            // model as null.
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
            // Any nonzero value counts as true: 0 gives false, 1 or 2 give true, and NULL gives
            // null.
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            // isPending is read without a NULL check because the model holds it as a plain
            // boolean.
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            // Constructor arguments follow the model's order: peerId, randomId, senderId, status,
            // startTime, endTime, answers, info, passed, isPending.
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive each run because the
          // LiveData may query again.
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected, the point after which no
      // rerun can need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one sender's submissions within one peer, oldest start time first, read again on every
  // change to the table.
  @Override
  public LiveData<List<SubmissionModel>> getUserSubmissions(final int peerId, final int senderId) {
    final String _sql = "SELECT * FROM submissions where peerId=? and senderId=? order by startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // peerId fills the first placeholder and senderId the second, in the order of the WHERE
    // clause.
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, senderId);
    // Only the submissions table is watched, so writes to other tables do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          // Builds one model per matching row in startTime order; no match gives an empty list.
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement stays out of the pool until garbage collection, because the LiveData
      // reruns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until the number of the sender's submissions in the peer is known.
  @Override
  public Object getUserSubmissionCount(final int peerId, final int senderId, final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from submissions where peerId=? and senderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, senderId);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the callable without a transaction, and the continuation resumes the
    // caller with the callable's result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) without GROUP BY yields exactly one row, so the result is the count. The null
          // branches apply only to an empty cursor or a NULL value.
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
          // The cursor is closed and the query released even when reading throws. Unlike the
          // LiveData queries, a one-shot read does not keep its statement.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns all of the peer's submissions once. The query has no ORDER BY, so the row order is not
  // defined.
  @Override
  public Object getSubmissions(final int peerId, final Continuation<? super List<SubmissionModel>> continuation) {
    final String _sql = "SELECT * FROM submissions where peerId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SubmissionModel>>() {
      @Override
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // A peer with no submissions gives an empty list rather than null.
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query goes back to the pool after this single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns at most one submission for the given peer and randomId.
  @Override
  public Object getSubmission(final int peerId, final long rid, final Continuation<? super SubmissionModel> continuation) {
    final String _sql = "SELECT * from submissions where peerId=? and randomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // rid fills the randomId placeholder.
    _statement.bindLong(_argIndex, rid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // Only the first row is mapped; an empty cursor makes the result null, which reaches the
          // caller through the continuation.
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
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

  // The same lookup as getSubmission, delivered as LiveData: it emits null while no row matches
  // and a fresh value after each change to the table.
  @Override
  public LiveData<SubmissionModel> getSubmissionLive(final int peerId, final long rid) {
    final String _sql = "SELECT * from submissions where peerId=? and randomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // Invalidation is per table, so a write to any submission, even another peer's, reruns this
    // query and re-emits the row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is kept for the next rerun; only the cursor is closed.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released to the pool only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Removes all rows of the peer in one transaction and rejects calls from inside a suspending
  // transaction.
  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, whose binding is overwritten on each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // The number of removed rows that executeUpdateDelete returns is not used; a peer with no
      // rows simply removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement returns to the shared holder after the transaction ends, whether or not
      // execution threw.
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // Returns the newest of the user's unfinished submissions in the peer: status 0 only, highest
  // startTime first, one row. For rows with startTime 100 and status 0, 200 and status 1, and 150
  // and status 0, it returns the one at 150. It returns null if no row has status 0.
  @Override
  public Object getLastNotFinishedSubmission(final int peerId, final int myUid, final Continuation<? super SubmissionModel> continuation) {
    // Rows with status=0 are the ones this query treats as not finished.
    final String _sql = "SELECT * FROM submissions where peerId=? and senderId=? and status=0 order by startTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // myUid fills the senderId placeholder.
    _statement.bindLong(_argIndex, myUid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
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

  // Live form of getLastNotFinishedSubmission. When that submission's status leaves 0, the next
  // emission holds the next newest unfinished one, or null.
  @Override
  public LiveData<SubmissionModel> getLastNotFinishedSubmissionLive(final int peerId, final int myUid) {
    final String _sql = "SELECT * FROM submissions where peerId=? and senderId=? and status=0 order by startTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, myUid);
    // Bound once with peerId and myUid, so every rerun looks for the same user in the same peer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<SubmissionModel>() {
      @Override
      public SubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _tmpPassed = _tmp == null ? null : _tmp != 0;
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new SubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor does not release the statement; the LiveData may run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once nothing can rerun it.
        _statement.release();
      }
    });
  }

  // Deletes the submission only while it is pending. Once updatePending has set the flag to false,
  // this call leaves the row in place.
  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    // Runs in its own transaction. When no pending row matches, nothing is deleted and the call
    // completes normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned after the transaction ends, even if execution threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Sets the flag on the row with this peer and randomId. If no row matches, nothing changes and
  // no error is raised.
  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false 0, matching how the insert stores isPending.
    _tmp = isPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its holder after the transaction, so the next updatePending can
      // reuse it.
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  // Lists no type converters, because every column maps directly to an integer, text or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
