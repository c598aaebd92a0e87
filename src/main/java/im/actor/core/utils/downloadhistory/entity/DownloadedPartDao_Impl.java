/*
 * Records which blocks of each file are present, one row per fileId and blockIndex pair. get lists
 * every block row for a file. insertOrUpdate adds a single block. delete clears all block rows of
 * a file at once. Writes run in a transaction on the shared RoomDatabase.
 */
package im.actor.core.utils.downloadhistory.entity;

import android.database.Cursor;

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

/**
 * Room implementation of DownloadedPartDao over `download_part`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadedPartDao_Impl implements DownloadedPartDao {
  private final RoomDatabase __db;

  // Binds a part model into the insert statement each time insert is called.
  private final EntityInsertionAdapter<DownloadedPartModel> __insertionAdapterOfDownloadedPartModel;

  // Reused delete statement; each acquire is matched by a release in finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DownloadedPartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadedPartModel = new EntityInsertionAdapter<DownloadedPartModel>(__db) {
      @Override
      public String createQuery() {
        // The key spans both columns, so recording the same block of a file twice still leaves one
        // row.
        return "INSERT OR REPLACE INTO `download_part` (`fileId`,`blockIndex`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedPartModel value) {
        stmt.bindLong(1, value.getFileId());
        // Positions 1 and 2 match fileId and blockIndex in the INSERT column list.
        stmt.bindLong(2, value.getBlockIndex());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_part WHERE fileId=?";
        return _query;
      }
    };
  }

  @Override
  public List<DownloadedPartModel> get(final long fileId) {
    final String _sql = "SELECT * from download_part WHERE fileId=?";
    // A pooled statement with one argument slot, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      // The capacity comes from the row count; a file with no blocks gives an empty list, never
      // null.
      final List<DownloadedPartModel> _result = new ArrayList<DownloadedPartModel>(_cursor.getCount());
      // The query has no ORDER BY, so callers cannot rely on blocks arriving in index order.
      while(_cursor.moveToNext()) {
        final DownloadedPartModel _item;
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final int _tmpBlockIndex;
        _tmpBlockIndex = _cursor.getInt(_cursorIndexOfBlockIndex);
        _item = new DownloadedPartModel(_tmpFileId,_tmpBlockIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(final DownloadedPartModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedPartModel.insert(model);
      // Marks the insert for commit; if insert throws, endTransaction rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      // Removes every block row of the file, not just one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty: no type converters are used by this DAO.
    return Collections.emptyList();
  }
}
