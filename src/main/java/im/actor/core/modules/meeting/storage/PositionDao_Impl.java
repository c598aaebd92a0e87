/*
 * Keeps a peer's positions, rows keyed by peerId and randomId with an optional title, in a Room
 * table, and exposes them as LiveData lists or single rows. The constructor prepares one insert
 * adapter and two reusable delete statements that the write methods borrow. Each write runs
 * synchronously in its own transaction. The LiveData queries rerun whenever PositionModel changes
 * through this database, so a write through this class updates any observed results.
 */
package im.actor.core.modules.meeting.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Room implementation of PositionDao over `PositionModel`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PositionDao_Impl implements PositionDao {
  // Database that owns the adapters and statements, runs their transactions and notifies the
  // LiveData queries of table changes.
  private final RoomDatabase __db;

  // Compiled once and reused by every insertOrUpdate call.
  private final EntityInsertionAdapter<PositionModel> __insertionAdapterOfPositionModel;

  // Each acquire must be paired with a release, or later calls cannot reuse the cached compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public PositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPositionModel = new EntityInsertionAdapter<PositionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that conflicts on the table's key, so saving a position
        // again with a new title updates it rather than throwing.
        return "INSERT OR REPLACE INTO `PositionModel` (`peerId`,`randomId`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // A null title is written as SQL NULL, because a Java null cannot be bound as a string;
        // getAll and get read it back as null.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the position with this peerId and randomId; when none matches, nothing is
        // deleted.
        final String _query = "DELETE FROM PositionModel WHERE peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every position of one peer.
        final String _query = "DELETE FROM PositionModel WHERE peerId = ?";
        return _query;
      }
    };
  }

  // An empty list, not null, is delivered when the peer has no positions.
  @Override
  public LiveData<List<PositionModel>> getAll(final long peerId) {
    final String _sql = "SELECT * FROM PositionModel WHERE peerId = ?";
    // The pooled query lives as long as the LiveData and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Only PositionModel is observed; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PositionModel"}, false, new Callable<List<PositionModel>>() {
      @Override
      public List<PositionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // Capacity comes from the cursor's row count, so the list is sized once.
          final List<PositionModel> _result = new ArrayList<PositionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PositionModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item = new PositionModel(_tmpPeerId,_tmpRandomId,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is collected, since the LiveData reruns the
      // query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Delivers null when no row has this peerId and randomId, and re-delivers when that row is later
  // inserted, changed or deleted.
  @Override
  public LiveData<PositionModel> get(final long peerId, final long randomId) {
    final String _sql = "SELECT * FROM PositionModel WHERE peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // The second ? takes randomId; the first takes peerId.
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"PositionModel"}, false, new Callable<PositionModel>() {
      @Override
      public PositionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final PositionModel _result;
          // Only the first row is read; moveToFirst returning false on an empty result leads to
          // the null below.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result = new PositionModel(_tmpPeerId,_tmpRandomId,_tmpTitle);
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

  // The insert is committed only because setTransactionSuccessful runs before endTransaction; an
  // exception skips it and the insert is rolled back.
  @Override
  public void insertOrUpdate(final PositionModel positionModel) {
    // Throws when called inside a suspending transaction, where this blocking write is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionModel.insert(positionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes a single position by its pair of ids; the affected-row count is ignored.
  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The shared statement is released after endTransaction and inside finally, so it goes back
      // even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every position of one peer in one statement; a peer with no rows still commits
  // normally.
  @Override
  public void deleteByPeer(final long peerId) {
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

  // Returns an empty list because PositionModel's long and string columns need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
