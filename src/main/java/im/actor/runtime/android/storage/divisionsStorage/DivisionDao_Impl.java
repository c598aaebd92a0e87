/*
 * Reads and writes DivisionModel rows of the divisions table through Room, with every argument
 * bound as a parameter. Each blocking read takes a pooled RoomSQLiteQuery and binds it. It then
 * runs the query, maps each row to a DivisionModel by column name, and in its finally closes the
 * cursor and returns the statement to the pool. getSuspend binds the same way but runs its read
 * through CoroutinesRoom. Writes use the insertion adapter or the shared delete statement built
 * once in the constructor, each inside its own transaction, and all reads order by title.
 */
package im.actor.runtime.android.storage.divisionsStorage;

import android.database.Cursor;
import android.os.CancellationSignal;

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
 * Room implementation of DivisionDao over `divisions`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DivisionDao_Impl implements DivisionDao {
  // The database that every query and transaction here goes through; DivisionsStorage_Impl passes
  // itself in.
  private final RoomDatabase __db;

  // Built once and reused; its INSERT OR REPLACE means a model whose id already exists overwrites
  // that whole row.
  private final EntityInsertionAdapter<DivisionModel> __insertionAdapterOfDivisionModel;

  // Prepared once and handed out through acquire and release, so repeated deleteAll calls reuse
  // one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DivisionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDivisionModel = new EntityInsertionAdapter<DivisionModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `divisions` (`id`,`title`,`parentId`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DivisionModel value) {
        // Parameters are 1-based and follow the column order of the INSERT above.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          // The divisions table declares title NOT NULL, so a model with a null title makes the
          // insert fail with a constraint error.
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getParentId() == null) {
          // parentId is nullable in the table, so a missing parent is stored as NULL.
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        stmt.bindLong(4, value.getType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM divisions";
        return _query;
      }
    };
  }

  @Override
  public List<DivisionModel> getCountries() {
    // Selects the rows whose type is 0, alphabetical by title; with no arguments the statement
    // gets zero bind slots.
    final String _sql = "SELECT * FROM divisions WHERE type=0 ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call when it is made inside a transaction held by a suspending
    // caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query instead of once per row; a missing column
      // throws here instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sizing the list by the cursor count avoids regrowth while rows are added.
      final List<DivisionModel> _result = new ArrayList<DivisionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DivisionModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          // getInt on a NULL column would give 0, which is why the null check comes first and
          // keeps a missing parent as null.
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new DivisionModel(_tmpId,_tmpTitle,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the statement to Room's pool even when mapping
      // throws; it must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DivisionModel> get(final List<Integer> id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id, so the SQL text depends on the list size. Example:
    // ids 4, 9, 12 give IN (?,?,?) with 4 bound to parameter 1.
    _stringBuilder.append("SELECT * FROM divisions WHERE id in (");
    final int _inputSize = id.size();
    // An empty list gives IN (), which SQLite accepts and which matches no row, so the result is
    // then empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY title");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : id) {
      // A null id is bound as NULL, which equals nothing and so adds no row; a repeated id still
      // returns its row once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<DivisionModel> _result = new ArrayList<DivisionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DivisionModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new DivisionModel(_tmpId,_tmpTitle,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      // Rows come back ordered by title, not in the order of the id list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The statement is bound on the calling thread before suspension and then carried into the
  // callable, which releases it after the read.
  @Override
  public Object getSuspend(final List<Integer> id, final Continuation<? super List<DivisionModel>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM divisions WHERE id in (");
    final int _inputSize = id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY title");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Cancelling the calling coroutine fires this signal, which can abort the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs without a transaction; the returned Object is either the
    // list or Kotlin's suspension marker, as for any suspend function called from Java.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DivisionModel>>() {
      @Override
      public List<DivisionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<DivisionModel> _result = new ArrayList<DivisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DivisionModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new DivisionModel(_tmpId,_tmpTitle,_tmpParentId,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The release sits in the callable's finally, so the statement goes back to the pool
          // only once the read has run or failed.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<DivisionModel> get(final Integer parentId, final int type) {
    // IN (?) with a single value acts as an equality test.
    final String _sql = "SELECT * FROM divisions WHERE parentId in (?) AND type in (?) ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parentId == null) {
      // A null parentId is bound as NULL, and IN (NULL) matches no row, so the list is then empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    _argIndex = 2;
    // type is a primitive, so it is always bound as a number.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<DivisionModel> _result = new ArrayList<DivisionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DivisionModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new DivisionModel(_tmpId,_tmpTitle,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DivisionModel> getByParent(final int parentId) {
    // Higher type values sort first, then title; for example rows of type 2 come before rows of
    // type 1 whatever their titles.
    final String _sql = "SELECT * FROM divisions WHERE parentId in (?) ORDER BY type DESC, title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<DivisionModel> _result = new ArrayList<DivisionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DivisionModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new DivisionModel(_tmpId,_tmpTitle,_tmpParentId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final DivisionModel divisionModel) {
    // Even a single insert gets its own transaction, so it commits as one unit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDivisionModel.insert(divisionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DivisionModel> divisionModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, endTransaction runs
      // without success and none of the rows stay.
      __insertionAdapterOfDivisionModel.insert(divisionModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, so it returns
    // to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows; the table itself stays.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empty because no column here needs a type converter; DivisionsStorage_Impl reads this list
  // when it builds its converter map.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
