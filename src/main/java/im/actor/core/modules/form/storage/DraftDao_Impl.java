/*
 * Stores and reads a peer's drafts. A suspend upsert returns the row id, and a suspend lookup
 * finds one draft by peer and id. LiveData gives the list and the count for a peer and refreshes
 * both after each write. Blocking deletes remove one draft or all of a peer's drafts. Write
 * statements are built once in the constructor and shared through acquire and release. Each write
 * runs in its own transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls it back.
 */
package im.actor.core.modules.form.storage;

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
 * Room implementation of DraftDao over `drafts`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  // Holds the upsert SQL and the binding of one DraftModel onto it, and is reused by every
  // insertOrUpdate call.
  private final EntityInsertionAdapter<DraftModel> __insertionAdapterOfDraftModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftModel = new EntityInsertionAdapter<DraftModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new draft built with id 0 gets a key the
        // database chooses instead of the key 0. A nonzero id that matches an existing row
        // replaces that row through OR REPLACE instead of failing.
        return "INSERT OR REPLACE INTO `drafts` (`id`,`peerId`,`data`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftModel value) {
        // Positions 1 to 4 follow the column list in the query: id, peerId, data, date. A null
        // data value is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPeerId());
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        stmt.bindLong(4, value.getDate());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drafts where peerId=? AND id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drafts where peerId=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdate(final DraftModel model, final Continuation<? super Long> continuation) {
    // The true flag runs the callable in a transaction context. The explicit begin and end still
    // wrap the insert, so the id is returned only after the commit succeeds.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the row written. For a draft passed with id 0,
          // that is the key the database picked, which the caller can keep for later edits.
          final long _result = __insertionAdapterOfDraftModel.insertAndReturnId(model);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<DraftModel>> getList(final int peerId) {
    final String _sql = "SELECT * from drafts where peerId=? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The LiveData reruns this callable each time a write invalidates the drafts table. The
    // statement is bound once here and must survive every rerun, so it is released only in
    // finalize and not after each query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"drafts"}, false, new Callable<List<DraftModel>>() {
      @Override
      public List<DraftModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // Sized from the cursor's row count. A peer with no drafts gives an empty list, not
          // null.
          final List<DraftModel> _result = new ArrayList<DraftModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DraftModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new DraftModel(_tmpId,_tmpPeerId,_tmpData,_tmpDate);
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

  @Override
  public LiveData<Integer> getListCount(final int peerId) {
    final String _sql = "SELECT count(*) from drafts where peerId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"drafts"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one row, so a peer with no drafts reads 0. The null branches
          // only cover a cursor with no rows or a NULL cell.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final int peerId, final int id, final Continuation<? super DraftModel> continuation) {
    final String _sql = "SELECT * from drafts where peerId=? AND id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    // The signal lets a cancelled coroutine abort the query. Unlike the LiveData queries, this
    // statement runs once and is released in the finally block.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DraftModel>() {
      @Override
      public DraftModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final DraftModel _result;
          // Only the first matching row is read. If no draft matches both peerId and id, the
          // suspend caller gets null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new DraftModel(_tmpId,_tmpPeerId,_tmpData,_tmpDate);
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

  @Override
  public void delete(final int peerId, final int id) {
    // Blocking delete on the calling thread. The assertion rejects it inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting a draft that does not exist changes nothing and raises no error. The shared
      // statement goes back for reuse in finally, even when the delete throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // Removes every draft of the peer in one statement inside one transaction, so a failure
      // leaves all of them in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every draft column is an int, long or String read inline, so no type converters are needed.
    return Collections.emptyList();
  }
}
