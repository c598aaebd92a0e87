/*
 * Maps rows of `showcases_dsc` to ShowcaseModel objects and back. The constructor compiles one
 * insert adapter and two reusable delete statements against the shared database. The write methods
 * borrow those, bind their arguments and commit inside a transaction of their own. The two
 * single-row lookups bind a pooled query, run it through CoroutinesRoom and release it when done.
 * The root list instead keeps its bound query alive for as long as the LiveData needs it. Every
 * read resolves columns by name, keeps SQL NULL as Java null and turns the stored 0/1 flag back
 * into a boolean.
 */
package im.actor.core.modules.showcase.storage;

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
 * Room implementation of ShowcaseDao over `showcases_dsc`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowcaseDao_Impl implements ShowcaseDao {
  // Database that every statement compiles against and every transaction runs on; it is the
  // instance passed in by the storage class that creates this DAO.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and rebinds it for each model passed to insertOrUpdate.
  private final EntityInsertionAdapter<ShowcaseModel> __insertionAdapterOfShowcaseModel;

  // SharedSQLiteStatement hands out one cached compiled statement while it is free, so each
  // borrower must release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ShowcaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShowcaseModel = new EntityInsertionAdapter<ShowcaseModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE plus the (peer_id, random_id) primary key makes this an upsert: inserting
        // peer 7, random 100 twice leaves one row holding the second call's values, and no
        // duplicate-key error is raised.
        return "INSERT OR REPLACE INTO `showcases_dsc` (`peer_id`,`random_id`,`parent_id`,`title`,`sort_key`,`is_pending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShowcaseModel value) {
        // Bind positions 1 to 6 follow the column list in createQuery, so reordering either side
        // means changing both.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // A null parent is stored as SQL NULL, which is exactly what getRootListLive matches with
        // IS NULL to find root showcases.
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSortKey());
        final int _tmp;
        // SQLite has no boolean column type, so the flag is written as 1 or 0; the readers below
        // treat any non-zero value as true.
        _tmp = value.isPending() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM showcases_dsc WHERE peer_id = ? AND random_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every showcase of the peer, root and child alike, with no parent filter.
        final String _query = "DELETE FROM showcases_dsc WHERE peer_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getByParent(final long peerId, final long parentId, final Continuation<? super ShowcaseModel> continuation) {
    // Several rows can share a parent_id, but only the first row in sort_key order is mapped:
    // children with sort keys 5 and 2 yield the one with 2, and no match yields null.
    final String _sql = "SELECT * FROM showcases_dsc WHERE peer_id = ? AND parent_id = ? ORDER BY sort_key";
    // Pooled query object sized for two arguments; it is released in the finally block below once
    // the single run finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the query needs no transaction; Room runs the callable on its query
    // executor and resumes the continuation with the result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ShowcaseModel>() {
      @Override
      public ShowcaseModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolving indexes by name makes the column order of SELECT * irrelevant, and a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final ShowcaseModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final Long _tmpParentId;
            // The isNull check keeps a NULL parent as null instead of whatever number getLong
            // would return for it.
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new ShowcaseModel(_tmpPeerId,_tmpRandomId,_tmpParentId,_tmpTitle,_tmpSortKey,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled statement are both given back whether the mapping succeeded or
          // threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<ShowcaseModel>> getRootListLive(final long peerId) {
    // Root showcases are those without a parent; IS NULL is required here because parent_id = NULL
    // never matches any row.
    final String _sql = "SELECT * FROM showcases_dsc WHERE peer_id = ? AND parent_id IS NULL ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Observes only `showcases_dsc`; the query first runs when the LiveData becomes active and
    // runs again after each committed change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"showcases_dsc"}, false, new Callable<List<ShowcaseModel>>() {
      @Override
      public List<ShowcaseModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          // An empty result gives an empty list, never null.
          final List<ShowcaseModel> _result = new ArrayList<ShowcaseModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShowcaseModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new ShowcaseModel(_tmpPeerId,_tmpRandomId,_tmpParentId,_tmpTitle,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound statement is rerun on every invalidation, so it is released only when the
      // callable is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super ShowcaseModel> continuation) {
    // Looks up by the full primary key, so at most one row matches; an absent key yields null.
    final String _sql = "SELECT * FROM showcases_dsc WHERE peer_id = ? AND random_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ShowcaseModel>() {
      @Override
      public ShowcaseModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final ShowcaseModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new ShowcaseModel(_tmpPeerId,_tmpRandomId,_tmpParentId,_tmpTitle,_tmpSortKey,_tmpIsPending);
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
  public void insertOrUpdate(final ShowcaseModel showcaseModel) {
    // Blocking method; Room's check rejects calling it inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction, so the delete-and-insert of a REPLACE lands as one
    // unit, and ending it lets Room's invalidation tracker refresh observers such as
    // getRootListLive.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShowcaseModel.insert(showcaseModel);
      // If insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens; the statement is released in the finally
    // block so the shared slot is freed even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Deleting a key that does not exist changes zero rows and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the cached statement can be handed to the next caller.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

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

  // Every ShowcaseModel field maps straight to an SQLite type, so this DAO needs no type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
