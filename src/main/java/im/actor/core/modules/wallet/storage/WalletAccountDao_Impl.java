/*
 * Maps wallet accounts between WalletAccountModel objects and rows of one table. Four reads share
 * the same row-to-object mapping: getAllLive and getLive return LiveData that reruns its query
 * whenever the table changes, while getAll and get run once on Room's coroutine executor.
 * insertOrUpdate writes a whole list in one transaction and delete clears the table. The blocking
 * writes need a caller that is not inside a suspending transaction.
 */
package im.actor.core.modules.wallet.storage;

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
 * Room implementation of WalletAccountDao over `tbl_wallet_account`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletAccountDao_Impl implements WalletAccountDao {
  // The database every query runs on; its invalidation tracker drives the LiveData results.
  private final RoomDatabase __db;

  // Used only by insertOrUpdate; built once and reused for every row.
  private final EntityInsertionAdapter<WalletAccountModel> __insertionAdapterOfWalletAccountModel;

  // One reusable DELETE statement, acquired at the start of each delete call and released at its
  // end.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public WalletAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletAccountModel = new EntityInsertionAdapter<WalletAccountModel>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow the column order here and are bound by index in bind; with
        // OR REPLACE, a row that clashes with an existing key or unique constraint replaces the
        // old row instead of failing the insert.
        return "INSERT OR REPLACE INTO `tbl_wallet_account` (`tenantName`,`tenantCode`,`username`,`accountNumber`,`currencyCode`,`status`,`balance`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletAccountModel value) {
        // Each string field is bound as SQL NULL when absent, so an empty field is stored as NULL,
        // not as text.
        if (value.getTenantName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantName());
        }
        if (value.getTenantCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTenantCode());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getAccountNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountNumber());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrencyCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        // balance is a primitive long, so it is always bound as a number.
        stmt.bindLong(7, value.getBalance());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every account row is removed.
        final String _query = "DELETE FROM tbl_wallet_account";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<WalletAccountModel>> getAllLive() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM tbl_wallet_account ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time tbl_wallet_account changes while the LiveData is observed;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_wallet_account"}, false, new Callable<List<WalletAccountModel>>() {
      @Override
      public List<WalletAccountModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run and a missing one throws, so the order of
          // columns in SELECT * does not matter.
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<WalletAccountModel> _result = new ArrayList<WalletAccountModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletAccountModel _item;
            final String _tmpTenantName;
            if (_cursor.isNull(_cursorIndexOfTenantName)) {
              _tmpTenantName = null;
            } else {
              _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            }
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpAccountNumber;
            if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
              _tmpAccountNumber = null;
            } else {
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            // Constructor arguments are passed in column order, with balance last.
            _item = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if mapping a row throws.
          _cursor.close();
        }
      }

      // The statement must outlive single runs because the LiveData may rerun it many times, so it
      // is released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<WalletAccountModel> getLive(final String accountNumber, final String tenantCode) {
    // Both values are bound as parameters. A null argument binds NULL, and since "= NULL" is never
    // true in SQL, no row matches and the result is null.
    final String _sql = "SELECT * FROM tbl_wallet_account WHERE accountNumber=? AND tenantCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountNumber);
    }
    _argIndex = 2;
    if (tenantCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantCode);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_wallet_account"}, false, new Callable<WalletAccountModel>() {
      @Override
      public WalletAccountModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final WalletAccountModel _result;
          // Only the first matching row is read; with none the LiveData gets null.
          if(_cursor.moveToFirst()) {
            final String _tmpTenantName;
            if (_cursor.isNull(_cursorIndexOfTenantName)) {
              _tmpTenantName = null;
            } else {
              _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            }
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpAccountNumber;
            if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
              _tmpAccountNumber = null;
            } else {
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            _result = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance);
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
  public Object getAll(final Continuation<? super List<WalletAccountModel>> continuation) {
    final String _sql = "SELECT * FROM tbl_wallet_account ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query on Room's executor; the cancellation signal lets a cancelled coroutine stop
    // the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WalletAccountModel>>() {
      @Override
      public List<WalletAccountModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final List<WalletAccountModel> _result = new ArrayList<WalletAccountModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WalletAccountModel _item;
            final String _tmpTenantName;
            if (_cursor.isNull(_cursorIndexOfTenantName)) {
              _tmpTenantName = null;
            } else {
              _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            }
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpAccountNumber;
            if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
              _tmpAccountNumber = null;
            } else {
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            _item = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement runs only once here, so it is released as soon as the cursor is done.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String accountNumber, final String tenantCode, final Continuation<? super WalletAccountModel> continuation) {
    final String _sql = "SELECT * FROM tbl_wallet_account WHERE accountNumber=? AND tenantCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountNumber);
    }
    _argIndex = 2;
    if (tenantCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WalletAccountModel>() {
      @Override
      public WalletAccountModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final WalletAccountModel _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTenantName;
            if (_cursor.isNull(_cursorIndexOfTenantName)) {
              _tmpTenantName = null;
            } else {
              _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            }
            final String _tmpTenantCode;
            if (_cursor.isNull(_cursorIndexOfTenantCode)) {
              _tmpTenantCode = null;
            } else {
              _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpAccountNumber;
            if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
              _tmpAccountNumber = null;
            } else {
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpBalance;
            _tmpBalance = _cursor.getLong(_cursorIndexOfBalance);
            _result = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance);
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
  public void insertOrUpdate(final List<WalletAccountModel> walletAccountModels) {
    // A blocking method: it fails if called inside a suspending transaction, where it could wait
    // on itself.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row is written inside one transaction, so if any insert throws, endTransaction rolls
      // back without setTransactionSuccessful and none of the list is kept; an empty list commits
      // nothing.
      __insertionAdapterOfWalletAccountModel.insert(walletAccountModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Runs the shared DELETE in its own transaction and releases the statement in finally so the
    // next call can reuse it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // No type converters are needed because every column is a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
