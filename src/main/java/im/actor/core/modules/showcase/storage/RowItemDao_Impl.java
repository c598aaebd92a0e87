/*
 * Stores and reads row items for a peer in the row_items SQLite table through Room, translating
 * between RowItemModel objects and table columns. Writes go through one insertion adapter and two
 * shared delete statements, and each write runs inside its own transaction on the calling thread.
 * Reads bind peerId and other keys into pooled RoomSQLiteQuery objects. They return either
 * LiveData, which re-runs the query whenever row_items changes, or a result handed to a Kotlin
 * Continuation by Room's coroutine support. Every read rebuilds models with the same
 * column-by-column mapping: SQL NULL becomes null, 0/1 integers become Booleans, and the media
 * text column becomes a Media through the shared Converters instance.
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

import im.actor.core.modules.showcase.entity.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements RowItemDao against a single RoomDatabase. The insertion adapter and both delete
 * statements are built once in the constructor, bound to that database, and reused by every later
 * call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RowItemDao_Impl implements RowItemDao {
  // Database that every statement and query runs against. It also supplies the transactions used
  // by the write methods and the invalidation tracker that drives the LiveData reads.
  private final RoomDatabase __db;

  // Writes one RowItemModel with INSERT OR REPLACE. A model whose key collides with an existing
  // row replaces that row instead of failing, which is what lets insertOrUpdate serve both inserts
  // and updates.
  private final EntityInsertionAdapter<RowItemModel> __insertionAdapterOfRowItemModel;

  // Converts the media column between Media and its stored string form. One instance serves the
  // write binding and all six read mappings, so it is called from whichever thread runs the query.
  private final Converters __converters = new Converters();

  // Reusable compiled statement that removes the rows matching both peerId and randomId; acquired
  // and released by delete.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable compiled statement that removes every row of one peer; acquired and released by
  // deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the statement holders and does no database work itself. Room calls each holder's
  // createQuery when a statement is first needed, so the SQL text below is read lazily.
  public RowItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRowItemModel = new EntityInsertionAdapter<RowItemModel>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders are bound by position in bind below. The column list here and
        // the index order there must change together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `row_items` (`peerId`,`randomId`,`rowId`,`imageId`,`accessHash`,`fileName`,`fileSize`,`uid`,`url`,`isSSOEnabled`,`liveStreamUrl`,`text`,`media`,`hasInternalShowcase`,`sortKey`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 3 and 15 to 16 are bound with no null check because the model exposes them
      // as primitives. Every other column is optional and becomes SQL NULL when its getter returns
      // null, so a model with only keys and sortKey set still inserts.
      @Override
      public void bind(SupportSQLiteStatement stmt, RowItemModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getRowId());
        if (value.getImageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getImageId());
        }
        if (value.getAccessHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAccessHash());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFileSize());
        }
        if (value.getUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        // A nullable Boolean is stored as 1, 0 or NULL, keeping an unset flag distinct from false.
        // The reads map any non-zero integer back to true and NULL back to null.
        final Integer _tmp;
        if (value.isSSOEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSSOEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getLiveStreamUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLiveStreamUrl());
        }
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
        // The Media value is turned into text by Converters.fromMedia. If that returns null the
        // column is stored as NULL; otherwise the string is stored as is.
        final String _tmp_1 = __converters.fromMedia(value.getMedia());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getHasInternalShowcase() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHasInternalShowcase() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // sortKey is the column that getListByRow, getListByRowLive and getLimitedByRow order by,
        // so the value written here decides an item's position in those lists.
        stmt.bindLong(15, value.getSortKey());
        // isPending is a primitive boolean and therefore never NULL in the table: true is written
        // as 1 and false as 0.
        final int _tmp_3;
        _tmp_3 = value.isPending() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both keys. Deleting a pair that no longer exists is not an error: the
        // statement affects zero rows, and that count is not returned to the caller.
        final String _query = "delete from row_items where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on peerId alone, so every row of that peer is removed whatever its rowId or
        // randomId.
        final String _query = "delete from row_items where peerId = ?";
        return _query;
      }
    };
  }

  // Runs the single insert in its own transaction. If insert throws, setTransactionSuccessful is
  // skipped and endTransaction in finally rolls the write back. If the caller already holds a
  // transaction, this one nests inside it and commits only with the outer one.
  @Override
  public void insertOrUpdate(final RowItemModel rowItem) {
    // Room's check that this blocking call is not being made from a coroutine context that belongs
    // to a suspending transaction on another thread. In that case it throws instead of writing
    // outside that transaction. The same check guards both delete methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRowItemModel.insert(rowItem);
      // Marks the transaction for commit only after the insert returned normally; endTransaction
      // then commits or, if this line was never reached, rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds both keys before opening the transaction. The statement is released after
  // endTransaction, in the finally block, so it goes back for reuse even when the delete throws.
  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free and compiles a separate one
    // when another caller holds it. The release in finally must always follow, otherwise later
    // calls keep compiling fresh statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, peerId);
    _stmt.bindLong(2, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction keeps the statement held for the whole transaction, so no
      // other caller can rebind it while this delete is still pending.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Same acquire, bind, transaction and release sequence as delete, with one bound argument. For
  // example, deleteAll(7) removes every row whose peerId is 7 in a single statement and a single
  // transaction.
  @Override
  public void deleteAll(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    _stmt.bindLong(1, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Observes the items of one row of one peer in ascending sortKey order. The LiveData re-runs the
  // whole query and delivers a new list after each change to row_items, including changes that
  // only touch other peers' rows.
  @Override
  public LiveData<List<RowItemModel>> getListByRowLive(final long peerId, final long rowId) {
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey";
    // The pooled query and its two bound values are captured by the callable and reused on every
    // re-run. That is why it is not released after the first run, only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    // The table array lists the tables whose changes trigger a re-run. The false argument runs
    // each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        // Each invalidation opens a new cursor, and the finally block closes it even when building
        // a model throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the select * result may list them in
          // any order. A column missing from the table throws before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is sized to the row count up front. With no matching rows the loop is skipped
          // and an empty list, not null, is delivered.
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            // Each optional column is checked with isNull first because Cursor.getLong on a NULL
            // cell does not yield a null Long. Without the check, a missing imageId would read
            // back as some number.
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            // Two steps: first read the stored integer or null, then map it. NULL stays null, 0
            // becomes false, and any other value, for example 1 or 5, becomes true.
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            // toMedia receives null whenever the media column is NULL; what Media value, if any,
            // that produces is decided by Converters.
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            // Read without a null check because bind always writes isPending as 0 or 1; any
            // non-zero value reads back as true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            // Constructor arguments follow the same column order as the insert statement.
            // Reordering the RowItemModel constructor parameters means updating this call and the
            // other five identical mappings below.
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when the callable is garbage-collected, which can only
      // happen once the LiveData that holds it is no longer referenced. Until then the query stays
      // out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending one-shot form of getListByRowLive, with the same SQL and ordering. The query runs
  // once on Room's background executor and the resulting list resumes the continuation.
  @Override
  public Object getListByRow(final long peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> continuation) {
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    // Created for CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled
    // before the read finishes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the callable outside a transaction. The returned Object follows
    // Kotlin's suspend calling convention: it is either the list itself or the marker that the
    // call suspended and will resume the continuation later.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // As in the LiveData reads, an empty result gives an empty list to the continuation,
          // never null.
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData methods, this query runs exactly once, so it goes back to the pool
          // right after the cursor closes, in finally, even if mapping failed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Like getListByRowLive but keeps only the first num rows of the sortKey order. For example,
  // with sortKeys 10, 20 and 30 and num 2, it delivers the items with 10 and 20; with num 0 it
  // delivers an empty list.
  @Override
  public LiveData<List<RowItemModel>> getLimitedByRow(final long peerId, final long rowId,
      final int num) {
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    _argIndex = 3;
    // num is an int, widened to long here, and is bound as the LIMIT value in the third slot after
    // the two keys.
    _statement.bindLong(_argIndex, num);
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        // On every re-run the same three bound values are reused, so num is fixed for the life of
        // this LiveData; a different limit needs a new call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same finalize-based release as in getListByRowLive: the captured query, with its bound
      // limit, stays out of the pool for as long as the LiveData is alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes one item by peerId and randomId. The LiveData holds null while no such row exists,
  // switches to the item once insertOrUpdate writes it, and goes back to null after delete removes
  // it.
  @Override
  public LiveData<RowItemModel> getLive(final long peerId, final long randomId) {
    final String _sql = "select * from row_items where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<RowItemModel>() {
      @Override
      public RowItemModel call() throws Exception {
        // Re-runs on any change to row_items, so an observer may receive a new but equal model
        // when unrelated rows change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final RowItemModel _result;
          // Only the first row is read. If more than one row matched both keys, the rest would be
          // ignored; with none, the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            _result = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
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

  // Suspending one-shot read of every item of a peer whose uid column is set, across all rows. The
  // SQL has no order by, so the list order is whatever SQLite returns.
  @Override
  public Object getAllThatHaveUid(final long peerId,
      final Continuation<? super List<RowItemModel>> continuation) {
    // The uid filter is done in SQL, so every returned model carries a non-null uid, even though
    // the mapping still null-checks that column like the other optional ones.
    final String _sql = "select * from row_items where peerId = ? and uid is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Set up as in getListByRow: the signal goes to CoroutinesRoom.execute, and the pooled query
    // is released in finally after its single run.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released together with the cursor in finally, so a row that fails to map still returns
          // the query to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts how many of the given randomIds still exist for a peer, and re-counts after every
  // change to row_items. For example, with ids {5, 6, 9} of which only 6 remains, it delivers 1.
  @Override
  public LiveData<Integer> getRemainingCount(final long peerId, final long[] randomIds) {
    // The SQL is built per call because the number of IN placeholders depends on the array length;
    // the statement cannot be shared between calls with different lengths.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select COUNT(randomId) from row_items where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and randomId in (");
    final int _inputSize = randomIds.length;
    // Appends one placeholder per id, separated by commas, so three ids give a statement ending in
    // "in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for peerId plus one per id. For three ids that is 4, bound as peerId at index 1 and
    // the ids at indexes 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // Duplicate ids are bound twice, but IN still matches each row only once, so duplicates in the
    // array do not raise the count.
    for (long _item : randomIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always produces exactly one row, so the delivered value is a number, 0 when
          // nothing matches. The null branches only cover a cursor with no row or a NULL cell.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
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
        }
      }

      @Override
      protected void finalize() {
        // The query built for this particular array is released only when the callable is
        // collected, so each call to getRemainingCount holds its own pooled statement while its
        // LiveData lives.
        _statement.release();
      }
    });
  }

  // Suspending one-shot read of the items in one row of one peer whose hasInternalShowcase flag is
  // stored as 1. The SQL has no order by, so no sortKey ordering is applied.
  @Override
  public Object getHavingInternalShowcase(final long peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> continuation) {
    // Compares with 1, which is how bind stores true. Rows stored as 0, and rows with a NULL flag,
    // never satisfy the condition and are left out.
    final String _sql = "select * from row_items where peerId = ? and rowId = ? and hasInternalShowcase = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            if (_tmp == null) {
              _tmpIsSSOEnabled = null;
            } else {
              _tmpIsSSOEnabled = _tmp != 0;
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            if (_tmp_2 == null) {
              _tmpHasInternalShowcase = null;
            } else {
              _tmpHasInternalShowcase = _tmp_2 != 0;
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_3 != 0;
            // Every model here has hasInternalShowcase read back as true, since the SQL only
            // returns rows where the column is 1.
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Single run, so the query returns to the pool in finally together with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list: Converters is created directly in a field of this class rather than
  // supplied through the database, so Room has no converter instances to provide here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
