/*
 * Keeps and reads single rows of the `islamicOffset` table through Room. insertIslamicOffset binds
 * a model into a prepared INSERT OR IGNORE inside its own transaction, so a row whose id already
 * exists stays as it was. get reads back at most one row, and the query has no ORDER BY, so SQLite
 * picks which row that is when there are several. Both methods run synchronously on the caller's
 * thread and share only the RoomDatabase given to the constructor.
 */
package im.actor.runtime.android.storage.workspaceStorage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of IslamicOffsetDao over `islamicOffset`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IslamicOffsetDao_Impl implements IslamicOffsetDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; Room keeps the compiled statement
  // and rebinds it for each entity.
  private final EntityInsertionAdapter<IslamicOffsetModel> __insertionAdapterOfIslamicOffsetModel;

  public IslamicOffsetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIslamicOffsetModel = new EntityInsertionAdapter<IslamicOffsetModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a primary-key clash on `id` into a silent no-op, so an existing row is
        // kept unchanged rather than overwritten.
        return "INSERT OR IGNORE INTO `islamicOffset` (`id`,`value`,`type`,`parentId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IslamicOffsetModel value) {
        stmt.bindLong(1, value.getId());
        // Placeholders are positional, so each bind index pairs with one column of createQuery's
        // list; a null getter is bound as SQL NULL.
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }
      }
    };
  }

  @Override
  public void insertIslamicOffset(final IslamicOffsetModel islamicOffsetModel) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; endTransaction in finally rolls it back if the
    // adapter throws before setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIslamicOffsetModel.insert(islamicOffsetModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public IslamicOffsetModel get() {
    final String _sql = "Select * from islamicOffset Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final IslamicOffsetModel _result;
      // An empty table yields null instead of throwing, so callers must handle a missing row.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Integer _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result = new IslamicOffsetModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor and returns the pooled query even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every mapped field is an int, Integer or String, and none of
  // these needs a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
