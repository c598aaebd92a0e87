/*
 * Keeps one row per file id in download_history. get reads that row into a model, or returns null.
 * insertOrUpdate overwrites any earlier row for the same fileId. delete removes the row by fileId.
 * Both writes wrap their statement in a transaction on the shared RoomDatabase, while get runs
 * without one.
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

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of DownloadHistoryDao over `download_history`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadHistoryDao_Impl implements DownloadHistoryDao {
  private final RoomDatabase __db;

  // Holds the insert statement and binds a model into it on each insert call.
  private final EntityInsertionAdapter<DownloadHistoryModel> __insertionAdapterOfDownloadHistoryModel;

  // A single compiled delete statement reused across calls; every acquire must be paired with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DownloadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadHistoryModel = new EntityInsertionAdapter<DownloadHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // fileId is the table's primary key, so OR REPLACE turns a second write for a file into an
        // overwrite rather than a constraint error.
        return "INSERT OR REPLACE INTO `download_history` (`fileId`,`fileReference`,`partsCount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadHistoryModel value) {
        // Binding positions are 1-based and follow the column order of the INSERT above.
        stmt.bindLong(1, value.getFileId());
        if (value.getFileReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileReference());
        }
        stmt.bindLong(3, value.getPartsCount());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_history WHERE fileId=?";
        return _query;
      }
    };
  }

  @Override
  public DownloadHistoryModel get(final long fileId) {
    final String _sql = "SELECT * from download_history WHERE fileId=?";
    // Takes a statement from Room's pool sized for one argument; the finally block returns it with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileReference = CursorUtil.getColumnIndexOrThrow(_cursor, "fileReference");
      final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
      final DownloadHistoryModel _result;
      // Only the first row is read; the primary key on fileId allows at most one.
      if(_cursor.moveToFirst()) {
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpFileReference;
        // Reads a null column as a null reference instead of calling getString on it.
        if (_cursor.isNull(_cursorIndexOfFileReference)) {
          _tmpFileReference = null;
        } else {
          _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference);
        }
        final int _tmpPartsCount;
        _tmpPartsCount = _cursor.getInt(_cursorIndexOfPartsCount);
        _result = new DownloadHistoryModel(_tmpFileId,_tmpFileReference,_tmpPartsCount);
      } else {
        // No row for the id gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(final DownloadHistoryModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadHistoryModel.insert(model);
      // Without this call endTransaction rolls back, so an exception from insert leaves the table
      // unchanged.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement can be reused even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // These DAOs need no type converters; the storage's getRequiredTypeConverters reports this list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
