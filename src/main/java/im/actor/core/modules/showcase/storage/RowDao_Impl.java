/*
 * Reads and writes showcase rows in the `rows` table of a Room database. Each read binds a peer id
 * and a second id into its query, walks the cursor and builds RowModel objects column by column.
 * Live reads give that work to the invalidation tracker, which reruns it whenever `rows` changes.
 * Suspend reads run it once through CoroutinesRoom. Writes go through one insertion adapter or one
 * of two shared delete statements, each inside its own transaction, and list reads come back in
 * ascending sort_key order.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of RowDao over `rows`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RowDao_Impl implements RowDao {
  // The database that owns every statement here; all reads, writes and transactions go through it.
  private final RoomDatabase __db;

  // Binds a RowModel into the insert-or-replace statement and runs it.
  private final EntityInsertionAdapter<RowModel> __insertionAdapterOfRowModel;

  // A reused statement for removing one row: each call acquires it, binds its arguments and
  // releases it, so one compiled statement serves every call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // A reused statement that removes all rows of one peer, shared across calls like the one above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public RowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room compiles this insert once and reuses it for each insertOrUpdate.
    this.__insertionAdapterOfRowModel = new EntityInsertionAdapter<RowModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert that clashes with an existing key into a replacement of the
        // old row, which is how insertOrUpdate updates.
        return "INSERT OR REPLACE INTO `rows` (`peer_id`,`showcase_id`,`random_id`,`type`,`title`,`desc`,`grid_type`,`is_enabled`,`needs_init`,`sort_key`,`is_pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RowModel value) {
        // Placeholder numbers follow the column list above, from 1 for peer_id to 11 for
        // is_pending. Reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getShowcaseId());
        stmt.bindLong(3, value.getRandomId());
        // Nullable text columns store SQL NULL when the model field is null.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getGridType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGridType());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Integer _tmp_1;
        // needs_init keeps three states: null stays NULL, true becomes 1 and false becomes 0, so a
        // row read back still tells null apart from false.
        _tmp_1 = value.getNeedsInit() == null ? null : (value.getNeedsInit() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // sort_key is the value that the list queries order by.
        stmt.bindLong(10, value.getSortKey());
        final int _tmp_2;
        _tmp_2 = value.isPending() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so the same randomId under another peer is left alone.
        final String _query = "DELETE FROM rows WHERE peer_id = ? AND random_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the peer's rows in every showcase, not just one.
        final String _query = "DELETE FROM rows WHERE peer_id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<RowModel>> getEnabledListLive(final long peerId, final long showcaseId) {
    // Returns only the enabled rows of one showcase, in ascending sort_key.
    final String _sql = "SELECT * FROM rows WHERE peer_id = ? AND showcase_id = ? AND is_enabled = 1 ORDER BY sort_key";
    // The statement is acquired with room for two arguments and bound once; the LiveData reuses it
    // on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, showcaseId);
    // The tracker watches `rows`, and any write to that table reruns the callable and pushes the
    // new list to active observers. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rows"}, false, new Callable<List<RowModel>>() {
      @Override
      public List<RowModel> call() throws Exception {
        // The cursor is closed in finally, even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so the column order of `SELECT *` does not
          // matter; a missing column throws.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfGridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfNeedsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_init");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          // The list is sized from the cursor's row count. No match gives an empty list, never
          // null.
          final List<RowModel> _result = new ArrayList<RowModel>(_cursor.getCount());
          // Each cursor row becomes one RowModel, in the order the query returns.
          while(_cursor.moveToNext()) {
            final RowModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpShowcaseId;
            _tmpShowcaseId = _cursor.getLong(_cursorIndexOfShowcaseId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpGridType;
            if (_cursor.isNull(_cursorIndexOfGridType)) {
              _tmpGridType = null;
            } else {
              _tmpGridType = _cursor.getString(_cursorIndexOfGridType);
            }
            final boolean _tmpIsEnabled;
            // Any non-zero value reads as true.
            _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            final Boolean _tmpNeedsInit;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNeedsInit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNeedsInit);
            }
            // NULL reads back as null, 0 as false and any other value as true.
            _tmpNeedsInit = _tmp == null ? null : _tmp != 0;
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            // The argument order must match RowModel's constructor.
            _item = new RowModel(_tmpPeerId,_tmpShowcaseId,_tmpRandomId,_tmpType,_tmpTitle,_tmpDesc,_tmpGridType,_tmpIsEnabled,_tmpNeedsInit,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each invalidation reruns the callable with this statement, so it is released only when
        // the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getList(final long peerId, final long showcaseId, final Continuation<? super List<RowModel>> continuation) {
    // Reads the same rows as getEnabledListLive, but once instead of observing them.
    final String _sql = "SELECT * FROM rows WHERE peer_id = ? AND showcase_id = ? AND is_enabled = 1 ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, showcaseId);
    // Lets the coroutine's cancellation abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the callable off the caller's thread and resumes the continuation with the list; false
    // means no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowModel>>() {
      @Override
      public List<RowModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfGridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfNeedsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_init");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final List<RowModel> _result = new ArrayList<RowModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpShowcaseId;
            _tmpShowcaseId = _cursor.getLong(_cursorIndexOfShowcaseId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpGridType;
            if (_cursor.isNull(_cursorIndexOfGridType)) {
              _tmpGridType = null;
            } else {
              _tmpGridType = _cursor.getString(_cursorIndexOfGridType);
            }
            final boolean _tmpIsEnabled;
            _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            final Boolean _tmpNeedsInit;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNeedsInit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNeedsInit);
            }
            _tmpNeedsInit = _tmp == null ? null : _tmp != 0;
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new RowModel(_tmpPeerId,_tmpShowcaseId,_tmpRandomId,_tmpType,_tmpTitle,_tmpDesc,_tmpGridType,_tmpIsEnabled,_tmpNeedsInit,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves a single run here, so it is released as soon as the cursor
          // closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<RowModel>> getListLive(final long peerId, final long showcaseId) {
    // Unlike the two enabled-only reads, this one includes rows with is_enabled 0.
    final String _sql = "SELECT * FROM rows WHERE peer_id = ? AND showcase_id = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, showcaseId);
    // Reruns after each change to `rows`, like getEnabledListLive.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rows"}, false, new Callable<List<RowModel>>() {
      @Override
      public List<RowModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfGridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfNeedsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_init");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final List<RowModel> _result = new ArrayList<RowModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpShowcaseId;
            _tmpShowcaseId = _cursor.getLong(_cursorIndexOfShowcaseId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpGridType;
            if (_cursor.isNull(_cursorIndexOfGridType)) {
              _tmpGridType = null;
            } else {
              _tmpGridType = _cursor.getString(_cursorIndexOfGridType);
            }
            final boolean _tmpIsEnabled;
            _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            final Boolean _tmpNeedsInit;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNeedsInit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNeedsInit);
            }
            _tmpNeedsInit = _tmp == null ? null : _tmp != 0;
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _item = new RowModel(_tmpPeerId,_tmpShowcaseId,_tmpRandomId,_tmpType,_tmpTitle,_tmpDesc,_tmpGridType,_tmpIsEnabled,_tmpNeedsInit,_tmpSortKey,_tmpIsPending);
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
  public Object getCountByParent(final long peerId, final long parentId, final Continuation<? super Integer> continuation) {
    // parentId is bound to showcase_id. COUNT(*) yields one row even when nothing matches, so the
    // count arrives as 0 in that case.
    final String _sql = "SELECT COUNT(*) FROM rows WHERE peer_id = ? AND showcase_id = ?  ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches cover an empty cursor or a NULL value.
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

  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super RowModel> continuation) {
    // Looks up a single row by peer and randomId, the same pair that delete uses.
    final String _sql = "SELECT * FROM rows WHERE peer_id = ? AND random_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RowModel>() {
      @Override
      public RowModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfGridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfNeedsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_init");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final RowModel _result;
          // Only the first row is read, and no match gives null to the continuation.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpShowcaseId;
            _tmpShowcaseId = _cursor.getLong(_cursorIndexOfShowcaseId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpGridType;
            if (_cursor.isNull(_cursorIndexOfGridType)) {
              _tmpGridType = null;
            } else {
              _tmpGridType = _cursor.getString(_cursorIndexOfGridType);
            }
            final boolean _tmpIsEnabled;
            _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            final Boolean _tmpNeedsInit;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNeedsInit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNeedsInit);
            }
            _tmpNeedsInit = _tmp == null ? null : _tmp != 0;
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new RowModel(_tmpPeerId,_tmpShowcaseId,_tmpRandomId,_tmpType,_tmpTitle,_tmpDesc,_tmpGridType,_tmpIsEnabled,_tmpNeedsInit,_tmpSortKey,_tmpIsPending);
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
  public LiveData<RowModel> getLive(final long peerId, final long randomId) {
    final String _sql = "SELECT * FROM rows WHERE peer_id = ? AND random_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Emits null while no matching row exists and a RowModel once one is stored, because the
    // tracker reruns it after each change to `rows`.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rows"}, false, new Callable<RowModel>() {
      @Override
      public RowModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
          final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfGridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final int _cursorIndexOfNeedsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_init");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
          final RowModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpShowcaseId;
            _tmpShowcaseId = _cursor.getLong(_cursorIndexOfShowcaseId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpGridType;
            if (_cursor.isNull(_cursorIndexOfGridType)) {
              _tmpGridType = null;
            } else {
              _tmpGridType = _cursor.getString(_cursorIndexOfGridType);
            }
            final boolean _tmpIsEnabled;
            _tmpIsEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            final Boolean _tmpNeedsInit;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNeedsInit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNeedsInit);
            }
            _tmpNeedsInit = _tmp == null ? null : _tmp != 0;
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            _tmpIsPending = _cursor.getInt(_cursorIndexOfIsPending) != 0;
            _result = new RowModel(_tmpPeerId,_tmpShowcaseId,_tmpRandomId,_tmpType,_tmpTitle,_tmpDesc,_tmpGridType,_tmpIsEnabled,_tmpNeedsInit,_tmpSortKey,_tmpIsPending);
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
  public LiveData<Integer> getRemainingCount(final long peerId, final long... randomIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query text is built on each call because the number of ids varies.
    _stringBuilder.append("SELECT COUNT(*) FROM rows  WHERE peer_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND random_id NOT IN (");
    final int _inputSize = randomIds.length;
    // Adds one comma-separated placeholder per id; three ids give "NOT IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for peer_id plus one per id, so three ids give 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // peer_id sits at index 1, and the ids are bound from index 2 onward in the order given.
    _argIndex = 2;
    for (long _item : randomIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Counts the peer's rows outside the given ids, across all showcases, and updates the count
    // whenever `rows` changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"rows"}, false, new Callable<Integer>() {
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertOrUpdate(final RowModel rowModel) {
    // This method blocks on the calling thread, and Room's check fails fast when the call is made
    // from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds rowModel and executes it.
      __insertionAdapterOfRowModel.insert(rowModel);
      // Success is marked before endTransaction commits. If the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Matching no row is not an error, and the returned count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next call even when the
      // delete throws.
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
      // All of the peer's rows go in one statement inside one transaction, so observers see them
      // disappear together.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // Empty because every column maps directly to a long, an int or text, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
