/*
 * Implements CascadeDao over a Room table named cascades, whose rows hold a peer id, a tag, a data
 * string and a version tag. Writes (insert-or-replace, delete by peer and tag, and delete by peer)
 * run synchronously inside a database transaction on the caller's thread. get and getList run
 * their query through CoroutinesRoom as suspend calls. getLive returns LiveData that reruns its
 * query when the cascades table changes. All three reads map a cursor row to a CascadeModel the
 * same way, turning SQL NULL into null strings.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CascadeDao_Impl implements CascadeDao {
  // The database that every statement and query runs against; its invalidation tracker also drives
  // getLive.
  private final RoomDatabase __db;

  // Reusable insert adapter; its statement replaces an existing row when the new one conflicts
  // with it on a primary or unique key.
  private final EntityInsertionAdapter<CascadeModel> __insertionAdapterOfCascadeModel;

  // Compiled once and shared between calls; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public CascadeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCascadeModel = new EntityInsertionAdapter<CascadeModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes below: 1 peerId, 2 tag, 3 data, 4
        // versionTag.
        return "INSERT OR REPLACE INTO `cascades` (`peerId`,`tag`,`data`,`versionTag`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CascadeModel value) {
        stmt.bindLong(1, value.getPeerId());
        // Null fields are bound as SQL NULL explicitly, because the framework's bindString rejects
        // null.
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        if (value.getVersionTag() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersionTag());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cascades where peerId = ? and tag = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cascades where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final CascadeModel cascadeModel) {
    // Throws if the current thread is inside a suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCascadeModel.insert(cascadeModel);
      // Marked successful only after insert returns; if insert throws, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final String tag) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one while the shared one is in
    // use. It is released in finally so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // A null tag binds NULL. Because tag = NULL is never true in SQL, that call deletes no rows.
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is returned even when the delete throws.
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
      // Removes all of the peer's rows, whatever their tag; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object getList(final int peerId, Continuation<? super List<CascadeModel>> continuation) {
    final String _sql = "select * from cascades where peerId = ?";
    // Takes a pooled query sized for one argument; the finally block below releases it after the
    // cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction; the cancellation signal lets a
    // cancelled coroutine abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CascadeModel>>() {
      @Override
      public List<CascadeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfVersionTag = CursorUtil.getColumnIndexOrThrow(_cursor, "versionTag");
          // Sized to the row count; a peer with no rows yields an empty list, never null.
          final List<CascadeModel> _result = new ArrayList<CascadeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CascadeModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpVersionTag;
            if (_cursor.isNull(_cursorIndexOfVersionTag)) {
              _tmpVersionTag = null;
            } else {
              _tmpVersionTag = _cursor.getString(_cursorIndexOfVersionTag);
            }
            _item = new CascadeModel(_tmpPeerId,_tmpTag,_tmpData,_tmpVersionTag);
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

  @Override
  public Object get(final int peerId, final String tag,
      Continuation<? super CascadeModel> continuation) {
    // With no matching row the result is null; with several matching rows, only the first one the
    // cursor returns is used.
    final String _sql = "select * from cascades where peerId = ? and tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CascadeModel>() {
      @Override
      public CascadeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfVersionTag = CursorUtil.getColumnIndexOrThrow(_cursor, "versionTag");
          final CascadeModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpVersionTag;
            if (_cursor.isNull(_cursorIndexOfVersionTag)) {
              _tmpVersionTag = null;
            } else {
              _tmpVersionTag = _cursor.getString(_cursorIndexOfVersionTag);
            }
            _result = new CascadeModel(_tmpPeerId,_tmpTag,_tmpData,_tmpVersionTag);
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
  public LiveData<CascadeModel> getLive(final int peerId, final String tag) {
    final String _sql = "select * from cascades where peerId = ? and tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // Observes the cascades table. While the LiveData is active, each change to the table reruns
    // call(), and a result with no row emits null. false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cascades"}, false, new Callable<CascadeModel>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public CascadeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfVersionTag = CursorUtil.getColumnIndexOrThrow(_cursor, "versionTag");
          final CascadeModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpVersionTag;
            if (_cursor.isNull(_cursorIndexOfVersionTag)) {
              _tmpVersionTag = null;
            } else {
              _tmpVersionTag = _cursor.getString(_cursorIndexOfVersionTag);
            }
            _result = new CascadeModel(_tmpPeerId,_tmpTag,_tmpData,_tmpVersionTag);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Unlike in get, only the cursor is closed here, because the statement must stay bound
          // for the next rerun.
          _cursor.close();
        }
      }
    });
  }

  // Returns an empty list: the shown columns are ints and strings, so no type converters are
  // declared.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
