/*
 * Builds and checks the SQLite database behind WalletStorage, which holds a single table of wallet
 * accounts keyed by tenant code plus account number. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema at version 2, then hands that
 * callback to the configured SQLite helper factory. Opening the database stores the handle and
 * starts the invalidation tracker, which watches the same table that clearAllTables empties.
 * walletAccountDao lazily builds one DAO over this database and hands the same instance to every
 * caller.
 */
package im.actor.core.modules.wallet.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WalletStorage_Impl extends WalletStorage {
  /**
   * Volatile so that the unlocked null check in walletAccountDao sees a DAO that is fully built
   * when another thread wrote it.
   */
  private volatile WalletAccountDao _walletAccountDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 2. RoomOpenHelper uses the two hash strings to decide
    // whether an existing file matches this schema, by comparing them with the value kept in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Composite primary key: one account number may appear under several tenant codes, but
        // each tenantCode and accountNumber pair is unique. Every column is NOT NULL, and balance
        // is stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_wallet_account` (`tenantName` TEXT NOT NULL, `tenantCode` TEXT NOT NULL, `username` TEXT NOT NULL, `accountNumber` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `status` TEXT NOT NULL, `balance` INTEGER NOT NULL, PRIMARY KEY(`tenantCode`, `accountNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity. INSERT OR REPLACE keeps exactly one such row even
        // if creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2087c4b1f9664a39b164d0363ac9bc6')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Runs when the database is rebuilt instead of migrated. Registered callbacks are told
        // only after the table is gone, so they see the data loss.
        db.execSQL("DROP TABLE IF EXISTS `tbl_wallet_account`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle must be stored before the tracker is initialised and before user callbacks
        // run, so that both work against an open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected shape of tbl_wallet_account. The fourth Column argument is the column's
        // position in the primary key: tenantCode is 1 and accountNumber is 2, matching PRIMARY
        // KEY(tenantCode, accountNumber). A 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsWalletAccount = new HashMap<String, TableInfo.Column>(7);
        _columnsWalletAccount.put("tenantName", new TableInfo.Column("tenantName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletAccount = new TableInfo("tbl_wallet_account", _columnsWalletAccount, _foreignKeysWalletAccount, _indicesWalletAccount);
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation. The failure message prints both the expected and the found shape.
        final TableInfo _existingWalletAccount = TableInfo.read(db, "tbl_wallet_account");
        if (! _infoWalletAccount.equals(_existingWalletAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_wallet_account(im.actor.core.modules.wallet.storage.WalletAccountModel).\n"
                  + " Expected:\n" + _infoWalletAccount + "\n"
                  + " Found:\n" + _existingWalletAccount);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d2087c4b1f9664a39b164d0363ac9bc6", "fb586127aafddea2e0b17d7b78a8d568");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation, and the configured name
    // selects the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tbl_wallet_account is observed, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_wallet_account");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_wallet_account`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, whether or not the delete committed. A full WAL checkpoint
      // writes the emptied pages back to the main file. VACUUM cannot run inside a transaction, so
      // it is skipped when this call is nested in an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are listed per DAO, and the DAO implementation reports the converter classes it
    // needs.
    _typeConvertersMap.put(WalletAccountDao.class, WalletAccountDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public WalletAccountDao walletAccountDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second check
    // inside the lock stops two threads that both saw null from building two instances.
    if (_walletAccountDao != null) {
      return _walletAccountDao;
    } else {
      synchronized(this) {
        if(_walletAccountDao == null) {
          _walletAccountDao = new WalletAccountDao_Impl(this);
        }
        return _walletAccountDao;
      }
    }
  }
}
