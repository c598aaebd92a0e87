/*
 * Reads and writes `occasion` rows through Room, mapping the id, value, parentId and type columns
 * of each row to an OccasionModel. Two prepared inserts share one bind layout but differ on
 * conflicts: insert keeps an existing row with the same id, while the suspending insertAll
 * replaces it and commits the whole list in one transaction. Each read method builds a pooled
 * query, runs it synchronously on the caller's thread, maps rows with the same null checks and
 * releases the cursor and query in finally. They differ only in the filter: a list of ids, a fixed
 * type value, or none.
 */
package im.actor.runtime.android.storage.workspaceStorage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of OccasionDao over `occasion`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OccasionDao_Impl implements OccasionDao {
  // Shared by every method; all queries and transactions go through this database.
  private final RoomDatabase __db;

  // Used only by insert; its INSERT OR IGNORE leaves an existing row with the same id untouched.
  private final EntityInsertionAdapter<OccasionModel> __insertionAdapterOfOccasionModel;

  // Used only by insertAll; its INSERT OR REPLACE removes any row with the same id and writes the
  // new values in its place.
  private final EntityInsertionAdapter<OccasionModel> __insertionAdapterOfOccasionModel_1;

  public OccasionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOccasionModel = new EntityInsertionAdapter<OccasionModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `occasion` (`id`,`value`,`parentId`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OccasionModel value) {
        // Bind indexes 1 to 4 follow the column list id, value, parentId, type; nullable getters
        // become SQL NULL rather than failing.
        stmt.bindLong(1, value.getId());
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
    this.__insertionAdapterOfOccasionModel_1 = new EntityInsertionAdapter<OccasionModel>(__db) {
      @Override
      public String createQuery() {
        // REPLACE is the only difference from the adapter above; the binding code is the same.
        return "INSERT OR REPLACE INTO `occasion` (`id`,`value`,`parentId`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OccasionModel value) {
        stmt.bindLong(1, value.getId());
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
  public void insert(final OccasionModel occasionModel) {
    // Rejects a blocking call made from inside a Room suspending transaction's coroutine.
    __db.assertNotSuspendingTransaction();
    // A single-row insert in its own transaction; endTransaction in finally rolls back if the
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOccasionModel.insert(occasionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OccasionModel> get(final List<Integer> id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from occasion WHERE id IN (");
    // A null list still gets one placeholder bound to NULL, and `id IN (NULL)` matches nothing, so
    // null gives an empty list. Otherwise there is one placeholder per element: for [3, 7] the SQL
    // becomes `IN (?,?)` with 3 and 7 bound at indexes 1 and 2.
    final int _inputSize = id == null ? 1 : id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list carries arguments, so the pooled statement needs exactly _inputSize bind
    // slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (Integer _item : id) {
        // A null element is bound as NULL, which equals no id, so it adds no rows; a duplicated id
        // still returns its row once because IN only tests membership.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count; rows come back in SQLite's order, not in the order of the ids
      // passed in.
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OccasionModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpValue;
        // value, parentId and type may be NULL, so each is checked and becomes null; id is NOT
        // NULL in the schema and is read directly.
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
        _item = new OccasionModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps them from leaking if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OccasionModel> getIslamicOccasions() {
    // Only rows whose type is exactly 0; a row with a NULL type matches none of the three filtered
    // getters and appears only in getAllOccasions.
    final String _sql = "Select * from occasion WHERE type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OccasionModel _item;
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
        _item = new OccasionModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OccasionModel> getGregorianOccasions() {
    // Same mapping as getIslamicOccasions, filtered on type 1.
    final String _sql = "Select * from occasion WHERE type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OccasionModel _item;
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
        _item = new OccasionModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OccasionModel> getPersianOccasions() {
    // Same mapping again, filtered on type 2.
    final String _sql = "Select * from occasion WHERE type = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OccasionModel _item;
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
        _item = new OccasionModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OccasionModel> getAllOccasions() {
    // No WHERE clause, so this includes rows whose type is NULL or any other value.
    final String _sql = "Select * from occasion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OccasionModel _item;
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
        _item = new OccasionModel(_tmpId,_tmpValue,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertAll(final List<OccasionModel> occasionModels, final Continuation<? super Unit> continuation) {
    // Suspends until Room runs the callable away from the caller's thread; true marks it as
    // transactional, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction: if the insert of any row throws, endTransaction
        // rolls back every row of this call.
        __db.beginTransaction();
        try {
          // REPLACE overwrites rows whose id already exists; an empty list just commits an empty
          // transaction.
          __insertionAdapterOfOccasionModel_1.insert(occasionModels);
          __db.setTransactionSuccessful();
          // Unit is the suspend function's result, handed back through the continuation.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // No converters are needed, since every field maps to an int, Integer or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
