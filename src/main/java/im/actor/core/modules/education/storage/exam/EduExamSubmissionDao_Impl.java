/*
 * Stores exam submission rows in the edu_exam_submissions SQLite table through Room and reads them
 * back as EduExamSubmissionModel objects. Writes go through one insertion adapter and four
 * reusable update or delete statements, and each write runs as a blocking call inside its own
 * transaction. Reads come in two shapes. Suspend functions run a one-shot query through
 * CoroutinesRoom and release it at once. LiveData queries rerun whenever the table changes and
 * keep their query until the callable is finalized. Every full-row read maps the eleven columns
 * back by name, turning 0/1 integers into booleans and the answers text into a list through
 * EducationTypeConverters.
 */
package im.actor.core.modules.education.storage.exam;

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

import im.actor.core.modules.education.entity.exam.EduExamAnswer;
import im.actor.core.modules.education.storage.EducationTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements EduExamSubmissionDao against a single RoomDatabase. Every field is created once in
 * the constructor and shared by all calls, so calls on one instance reuse the same compiled write
 * statements.
 */
public final class EduExamSubmissionDao_Impl implements EduExamSubmissionDao {
  /**
   * Database used for every query, transaction and invalidation observer in this class.
   */
  private final RoomDatabase __db;

  /**
   * Binds a model's eleven properties into the INSERT OR REPLACE statement; only insertOrUpdate
   * uses it.
   */
  private final EntityInsertionAdapter<EduExamSubmissionModel> __insertionAdapterOfEduExamSubmissionModel;

  /**
   * Reusable statement that deletes one submission by peerId and randomId. acquire() hands out the
   * cached compiled statement, or a fresh one if another caller holds it, and release() makes it
   * available again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that deletes every submission of one peer.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Reusable statement that deletes every submission of one exam, whatever the peer.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByExamId;

  /**
   * Reusable statement that changes only the isPending flag of one submission.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  /**
   * Only defines the SQL text. The statements are compiled when first acquired, so constructing
   * this object does not touch the database.
   */
  public EduExamSubmissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEduExamSubmissionModel = new EntityInsertionAdapter<EduExamSubmissionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert. If the new row clashes with a stored row on the table's
        // primary key or a unique constraint, SQLite deletes the old row and inserts this one, so
        // a resubmitted model overwrites the stored copy instead of failing.
        return "INSERT OR REPLACE INTO `edu_exam_submissions` (`peerId`,`randomId`,`senderId`,`examId`,`status`,`startTime`,`endTime`,`answers`,`info`,`passed`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EduExamSubmissionModel value) {
        // Parameter indexes 1 to 11 follow the column order in createQuery. Adding or reordering a
        // column means changing the column list and these indexes together.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindLong(4, value.getExamId());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getStartTime());
        // endTime is a nullable Long, so a submission with no end time is stored as SQL NULL
        // rather than 0; the unfinished-submission queries below depend on endTime is null.
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEndTime());
        }
        // The answers list is stored as one text column. The converter's string is bound as is,
        // and a null from the converter becomes SQL NULL.
        final String _tmp = EducationTypeConverters.INSTANCE.answersArrayToString(value.getAnswers());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // info is optional text and is stored as NULL when absent.
        if (value.getInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfo());
        }
        // passed has three states: true is stored as 1, false as 0 and null as NULL, so an unset
        // value stays distinct from false.
        final Integer _tmp_1;
        if (value.getPassed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPassed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // isPending is a plain boolean, so it is always bound as 1 or 0 and never as NULL.
        final int _tmp_2 = value.isPending() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets one submission by the peerId and randomId pair, the same pair that updatePending
        // and getSubmission match on.
        final String _query = "delete from edu_exam_submissions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows for the peer, regardless of exam or sender.
        final String _query = "delete from edu_exam_submissions where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches examId alone, so it clears that exam's rows in every peer.
        final String _query = "delete from edu_exam_submissions where examId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isPending is the first placeholder, so updatePending binds the flag at index 1 and the
        // key values at 2 and 3.
        final String _query = "update edu_exam_submissions set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes or replaces one submission as a blocking call. Acquiring the adapter's statement
   * rejects main-thread use unless the database allows main-thread queries.
   */
  @Override
  public void insertOrUpdate(final EduExamSubmissionModel model) {
    // Room check that throws if this blocking call comes from a suspending transaction's coroutine
    // context while off that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // The insert gets its own transaction. If insert throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, binds the model, executes it and then releases
      // the statement.
      __insertionAdapterOfEduExamSubmissionModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching both keys. When nothing matches, the statement changes zero rows and
   * no error is raised.
   */
  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken and bound before the transaction starts. It is given back in
    // finally, so it is released even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so callers cannot tell whether a row was actually
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next call reuse the compiled SQL. Without the release,
      // each later acquire would compile a new statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Uses the same acquire, bind, transaction and release sequence as delete, with the peer id as
   * the only argument.
   */
  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  /**
   * examId is bound as a long to match its column. Every peer's rows for that exam are removed in
   * one statement and one transaction.
   */
  @Override
  public void deleteByExamId(final long examId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, examId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByExamId.release(_stmt);
    }
  }

  /**
   * Changes only isPending on the row matching peerId and randomId and leaves answers and the
   * other columns as they are. A missing row means zero rows updated and no error.
   */
  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0, the same encoding insertOrUpdate uses for isPending; for
    // example, false binds 0.
    final int _tmp = isPending ? 1 : 0;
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
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  /**
   * Suspend lookup of one submission by peerId and randomId. The Object return is either the
   * result or the coroutine suspension marker; the model, or null when no row matches, reaches the
   * caller through continuation.
   */
  @Override
  public Object getSubmission(final int peerId, final long rid,
      final Continuation<? super EduExamSubmissionModel> continuation) {
    final String _sql = "select * from edu_exam_submissions where peerId = ? and randomId = ?";
    // Takes a pooled query object sized for two arguments. It is released in the callable's
    // finally, so it serves a single execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the table's physical column order does not matter. A
          // missing column throws instead of silently reading the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // Only the first row is mapped. With no match the result is null, not an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            // A NULL endTime is read back as null rather than 0, which keeps the distinction made
            // when binding.
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            // The converter receives null when the answers column is NULL, so its own null
            // handling decides what the model gets.
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            // passed is decoded in two steps. NULL stays null; otherwise any non-zero integer is
            // true. For example, a stored 1 gives true and 0 gives false.
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            // isPending is read without a null check: a stored 0 gives false and 1 gives true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Constructor arguments follow the table's column order, the same order used when
            // binding in insertOrUpdate.
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query returned in finally, so both happen even if
          // mapping throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Observable version of getSubmission. It emits the matching model, or null when the row is
   * absent or has been deleted, and queries again after changes to the table.
   */
  @Override
  public LiveData<EduExamSubmissionModel> getSubmissionLive(final int peerId, final long rid) {
    final String _sql = "select * from edu_exam_submissions where peerId = ? and randomId = ?";
    // Arguments are bound once here, and every later run of the callable reuses this same bound
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // The tracker watches the whole edu_exam_submissions table, so a write to any row, not only
    // the observed one, triggers a new query. false keeps each run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        // Each run opens a new cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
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
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query has to stay alive for later runs.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, because the
      // LiveData may run it again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of one peer's submissions for one exam, with the newest startTime first.
   */
  @Override
  public LiveData<List<EduExamSubmissionModel>> getSubmissionsLive(final int peerId,
      final long examId) {
    // desc puts the latest attempt at index 0. Rows that share a startTime come back in no defined
    // order.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId =? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // Sized from the cursor's row count so the list does not need to grow.
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. With no
          // rows the list stays empty rather than null.
          while (_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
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
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          // A new list is built on every run, so observers get a new instance after each table
          // change.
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

  /**
   * Like getSubmissionsLive but narrowed to one sender. For example, peer 5, exam 9 and sender 3
   * yield only sender 3's attempts, newest first.
   */
  @Override
  public LiveData<List<EduExamSubmissionModel>> getUserSubmissionsLive(final int peerId,
      final long examId, final int senderId) {
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId =? and senderId = ? order by startTime desc";
    // Three arguments are bound in the order peerId, examId, senderId, matching the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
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
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same delayed release as the other LiveData queries, since this query may run again until
        // the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Suspend count of one sender's submissions for one exam within one peer, delivered through
   * continuation.
   */
  @Override
  public Object getUserSubmissionCount(final int peerId, final long examId, final int senderId,
      final Continuation<? super Integer> continuation) {
    // count(randomId) counts rows whose randomId is not NULL. An aggregate without GROUP BY
    // returns exactly one row, so no matches give 0, and two stored attempts give 2.
    final String _sql = "select count(randomId) from edu_exam_submissions where peerId = ? and examId =? and senderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only result column. It is read by position because the count
            // expression has no alias.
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
          // Released at once because this one-shot query never runs again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspend lookup of the newest unfinished attempt. myUid is bound to the senderId column.
   */
  @Override
  public Object getLastNotFinishedSubmission(final int peerId, final long examId, final int myUid,
      final Continuation<? super EduExamSubmissionModel> continuation) {
    // A row qualifies only with status 0 and a NULL endTime, and among those the largest startTime
    // wins. For example, unfinished rows started at 100 and 200 return the 200 one, while a
    // status-0 row with endTime 150 is skipped.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, myUid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // limit 1 returns at most one row. With none, the continuation receives null.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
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
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and query are both freed after this single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LiveData form of getLastNotFinishedSubmission. Once the attempt gets an endTime or a non-zero
   * status, the next query emits the next qualifying row, or null.
   */
  @Override
  public LiveData<EduExamSubmissionModel> getLastNotFinishedSubmissionLive(final int peerId,
      final long examId, final int myUid) {
    // Same filter and ordering as the suspend version, so both always agree on which row counts as
    // the current unfinished attempt.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, myUid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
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
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is held until this callable is collected, because every table change
        // runs it again.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list. EducationTypeConverters is called directly through INSTANCE, so no
   * converter instance has to be supplied when the database is built.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
