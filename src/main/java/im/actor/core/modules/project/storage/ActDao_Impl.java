/*
 * Room data-access implementation for the `acts` table, all run against one RoomDatabase. A write
 * either upserts one ActModel through a cached insert adapter or deletes rows through shared
 * prepared statements. Each write runs in its own transaction and first checks that it is not
 * inside a suspending transaction. Reads come in three forms: a LiveData list for a peer, a
 * one-shot suspending lookup, and a LiveData single row by randomId. All three map each cursor row
 * to an ActModel in the same column order, keeping the `what`, `before` and `after` text columns
 * nullable.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActDao_Impl implements ActDao {
  // Database passed in by the caller; every statement, transaction and invalidation-tracked query
  // here goes through it.
  private final RoomDatabase __db;

  // Holds the compiled upsert so each insertOrUpdate call only binds values instead of
  // re-preparing SQL.
  private final EntityInsertionAdapter<ActModel> __insertionAdapterOfActModel;

  // Shared statements hand out a cached compiled statement through acquire, which must be paired
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ActDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActModel = new EntityInsertionAdapter<ActModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes any row that conflicts on a primary or unique key and
        // then inserts the new one. The backticks let keyword column names such as `where` be
        // used. Placeholder order fixes the bind indexes 1 to 8.
        return "INSERT OR REPLACE INTO `acts` (`peerId`,`randomId`,`who`,`what`,`before`,`after`,`where`,`date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActModel value) {
        // Bind indexes are 1-based and follow the column list in createQuery. Numeric fields are
        // bound as long whatever their Java type.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getWho());
        // A null string cannot be passed to bindString, so each nullable text field binds SQL NULL
        // explicitly.
        if (value.getWhat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWhat());
        }
        if (value.getBefore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBefore());
        }
        if (value.getAfter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAfter());
        }
        stmt.bindLong(7, value.getWhere());
        stmt.bindLong(8, value.getDate());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from acts where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from acts where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ActModel actModel) {
    // Fails fast when called from a coroutine context that inherits a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActModel.insert(actModel);
      // endTransaction commits only when this flag is set, so an exception from insert rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound on every call because the acquired statement may be the reused shared
    // one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, peerId);
    _stmt.bindLong(2, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so a failed delete still returns the statement for reuse.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    // The int id is widened to long, so it matches rows whose peerId has the same numeric value.
    _stmt.bindLong(1, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // Nothing runs here except binding. The query runs when the LiveData becomes active and runs
  // again each time a write invalidates `acts`. Zero matching rows yields an empty list, not null.
  @Override
  public LiveData<List<ActModel>> getAll(final long peerId) {
    final String _sql = "select * from acts where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);

    // `acts` is the only table observed. The false flag runs each refresh outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"acts"}, false, new Callable<List<ActModel>>() {
      @Override
      public List<ActModel> call() throws Exception {
        // The same bound statement is reused on every refresh, which is why it is not released
        // after each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // The list is sized to the row count, so one pass fills it without growing.
          final List<ActModel> _result = new ArrayList<ActModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActModel _item;
            final int _tmpPeerId;
            // peerId and who are read with getInt to match the int parameters ActModel's
            // constructor takes. randomId, where and date are read as long.
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            // Keeps SQL NULL as a Java null instead of reading the column as text.
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            // Arguments follow the constructor order: peerId, randomId, who, what, before, after,
            // where, date.
            _item = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only once the callable is garbage-collected, which happens after
        // the LiveData holding it is no longer referenced.
        _statement.release();
      }
    });
  }

  // This is the compiled form of a Kotlin suspend function. It returns either the result or the
  // coroutine suspension marker, and the result arrives through the continuation.
  @Override
  public Object get(final long peerId, final long randomId,
      final Continuation<? super ActModel> continuation) {
    final String _sql = "select * from acts where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the lookup outside a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ActModel>() {
      @Override
      public ActModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ActModel _result;
          // moveToFirst is false when no row matches, giving a null result. When several rows
          // match, such as the same randomId stored twice for one peer under a different key, only
          // the first row is used.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so the statement is released right after reading, unlike the
          // LiveData queries.
          _statement.release();
        }
      }
    }, continuation);
  }

  // The lookup matches randomId across all peers, and only the first matching row is emitted. For
  // example, if peers 1 and 2 both hold randomId 5, the row returned depends on SQLite's scan
  // order. Null is emitted whenever no row matches.
  @Override
  public LiveData<ActModel> getById(final long randomId) {
    final String _sql = "select * from acts where randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, randomId);

    // Observes `acts`, so any insert or delete in the table re-runs this lookup, even one for
    // another peer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"acts"}, false, new Callable<ActModel>() {
      @Override
      public ActModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ActModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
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
        _statement.release();
      }
    });
  }

  // Empty because every column maps directly to a long, an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
