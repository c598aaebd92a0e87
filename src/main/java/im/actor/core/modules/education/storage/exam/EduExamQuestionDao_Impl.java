/*
 * Stores and reads exam questions in the Room table edu_exam_questions, implementing
 * EduExamQuestionDao. The constructor builds one insert adapter and four reusable SQL statements.
 * Each write method acquires its statement, binds arguments, runs it inside a transaction and
 * releases it. Reads come in three forms: a suspending single-row lookup by peer and random id, a
 * suspending list by peer and exam, and a LiveData list that re-queries whenever the table
 * changes. The correct-id and choice lists are turned into strings by EducationTypeConverters on
 * write and parsed back on read, and isPending is stored as 0 or 1.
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

import im.actor.core.modules.education.entity.exam.EduExamChoice;
import im.actor.core.modules.education.storage.EducationTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EduExamQuestionDao_Impl implements EduExamQuestionDao {
  // Database that every statement and query runs against; its transactions and invalidation
  // tracker are shared by all methods here.
  private final RoomDatabase __db;

  // Binds all twelve fields of a model to the INSERT OR REPLACE statement below; only
  // insertOrUpdate uses it.
  private final EntityInsertionAdapter<EduExamQuestionModel> __insertionAdapterOfEduExamQuestionModel;

  // Each SharedSQLiteStatement is compiled once and lent out by acquire; the method that acquires
  // it must call release afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByExamId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public EduExamQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEduExamQuestionModel = new EntityInsertionAdapter<EduExamQuestionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row's unique key overwrite that row
        // instead of failing, which is what lets insertOrUpdate act as an update. The column order
        // here fixes the bind indexes 1 to 12 used in bind.
        return "INSERT OR REPLACE INTO `edu_exam_questions` (`peerId`,`randomId`,`examId`,`title`,`f_type`,`f_id`,`correct_ids`,`q_type`,`score`,`choices`,`sort_key`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EduExamQuestionModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getExamId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getF_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getF_type());
        }
        if (value.getF_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getF_id());
        }
        final String _tmp;
        // The correct-id list is stored as a single string produced by the converter; if the
        // converter yields null, column 7 is written as SQL NULL.
        _tmp = EducationTypeConverters.INSTANCE.arrayOfStringToString(value.getCorrect_ids());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getQ_type());
        // Score is a double and goes to the column as a floating-point value, so fractional scores
        // such as 0.5 survive the round trip.
        stmt.bindDouble(9, value.getScore());
        final String _tmp_1;
        _tmp_1 = EducationTypeConverters.INSTANCE.choicesArrayToString(value.getChoices());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSort_key());
        final int _tmp_2;
        // SQLite has no boolean type, so true is written as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        _tmp_2 = value.isPending() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the single question identified by peer and random id; when no row matches,
        // nothing changes and no error is raised.
        final String _query = "delete from edu_exam_questions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every question stored for the peer, across all of its exams.
        final String _query = "delete from edu_exam_questions where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every question of the exam regardless of which peer it was stored under.
        final String _query = "delete from edu_exam_questions where examId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is isPending, then peerId, then randomId, and updatePending binds
        // indexes 1 to 3 in exactly that order.
        final String _query = "update edu_exam_questions set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final EduExamQuestionModel eduExamQuestionModel) {
    // Room's guard against running this blocking write while a suspending transaction is open on
    // the current thread.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; if it throws,
    // endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEduExamQuestionModel.insert(eduExamQuestionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int pPeerId, final long pRandomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The finally block ends the transaction
    // first and then releases the statement, so it goes back for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pPeerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pRandomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int pPeerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pPeerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public void deleteByExamId(final long pExamId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pExamId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByExamId.release(_stmt);
    }
  }

  @Override
  public void updatePending(final int pPeerId, final long pRandomId, final boolean pIsPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // For example, pIsPending true binds 1 and false binds 0, matching the encoding used by the
    // insert adapter.
    _tmp = pIsPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pPeerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, pRandomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  // Java shape of a Kotlin suspending call: the Object return and the continuation carry the
  // result. CoroutinesRoom.execute runs the callable off the caller's thread, and the cancellation
  // signal lets coroutine cancellation abort the running query.
  @Override
  public Object getQuestion(final int pPeerId, final long pRid,
      final Continuation<? super EduExamQuestionModel> continuation) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and randomId = ?";
    // Takes a query object sized for two arguments from Room's shared pool; the finally block in
    // call hands it back after this single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pPeerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pRid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamQuestionModel>() {
      @Override
      public EduExamQuestionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if a column is absent instead of silently reading the
          // wrong one.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamQuestionModel _result;
          // Only the first row is read: no match yields null, and any further matching rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            // Nullable columns are tested with isNull first because getString, getInt and getLong
            // cannot return a null wrapper, so this keeps a stored NULL as null in the model.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpF_type;
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            // The converter receives null when the column is NULL, so its handling of null decides
            // whether the model gets null or an empty list.
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            // For example, a stored 1 gives true and a stored 0 gives false; any other nonzero
            // value also reads as true.
            _tmpIsPending = _tmp_2 != 0;
            // Arguments follow the model constructor's parameter order, which matches the column
            // order used on insert.
            _result = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally frees both even when
          // reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same filter as getQuestions, ordered by sort_key ascending. createLiveData watches
  // edu_exam_questions, and every change to that table re-runs call and emits a freshly built list
  // to observers.
  @Override
  public LiveData<List<EduExamQuestionModel>> getQuestionsLive(final int pPeerId,
      final long pExamId) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and examId =? order by sort_key asc";
    // This one query object is reused for every re-run of call, so it is not released after each
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pPeerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pExamId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_questions"}, false, new Callable<List<EduExamQuestionModel>>() {
      @Override
      public List<EduExamQuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is presized to the row count; with no matching rows the result is an empty
          // list, not null.
          final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EduExamQuestionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpF_type;
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must outlive this read because the
          // LiveData may query again after the next table change.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage-collected, that
      // is, after the LiveData no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending form of the live query: same filter and sort_key order, run once through
  // CoroutinesRoom.execute.
  @Override
  public Object getQuestions(final int pPeerId, final long pExamId,
      final Continuation<? super List<EduExamQuestionModel>> continuation) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and examId =? order by sort_key asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pPeerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pExamId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EduExamQuestionModel>>() {
      @Override
      public List<EduExamQuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // With no matching rows the loop never runs and callers receive an empty list.
          final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EduExamQuestionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpF_type;
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, unlike the LiveData variant, which keeps its
          // statement for re-queries.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Room needs no converter instances passed in when the database is built, because
  // EducationTypeConverters is called directly through its INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
