/*
 * The database class behind both download DAOs. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates the two tables in a new file and checks an existing file against the expected
 * table layout. On open, the delegate records the database and starts change tracking. The DAOs
 * are created lazily, once each, and share this object for their transactions. clearAllTables
 * empties both tables in one transaction and then compacts the file.
 */
package im.actor.core.utils.downloadhistory.storage;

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

import im.actor.core.utils.downloadhistory.entity.DownloadHistoryDao;
import im.actor.core.utils.downloadhistory.entity.DownloadHistoryDao_Impl;
import im.actor.core.utils.downloadhistory.entity.DownloadedPartDao;
import im.actor.core.utils.downloadhistory.entity.DownloadedPartDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DownloadHistoryStorage (schema version 1): creates and validates its tables and hands out
 * one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadHistoryStorage_Impl extends DownloadHistoryStorage {
  // volatile so a DAO built under the lock by one thread is seen fully built by threads that read
  // it without the lock.
  private volatile DownloadHistoryDao _downloadHistoryDao;
  private volatile DownloadedPartDao _downloadedPartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that Room compares with the version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // fileId is the primary key, which makes download_history hold at most one row per file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_history` (`fileId` INTEGER NOT NULL, `fileReference` TEXT NOT NULL, `partsCount` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        // The composite key allows many blocks per file but only one row per block index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_part` (`fileId` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, PRIMARY KEY(`fileId`, `blockIndex`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same first string passed to RoomOpenHelper at the end of
        // this method; Room compares the stored value on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32104b812b3c3e60df115953ed2eb040')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds instead of migrating; the registered callbacks are told
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `download_history`");
        _db.execSQL("DROP TABLE IF EXISTS `download_part`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks see the tables already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be recorded before the invalidation tracker is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // A standard step before migrating; neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloadHistory = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, SQL type, not-null, position in the primary key (0 when not part
        // of it), default, and origin.
        _columnsDownloadHistory.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadHistory.put("fileReference", new TableInfo.Column("fileReference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadHistory.put("partsCount", new TableInfo.Column("partsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadHistory = new TableInfo("download_history", _columnsDownloadHistory, _foreignKeysDownloadHistory, _indicesDownloadHistory);
        final TableInfo _existingDownloadHistory = TableInfo.read(_db, "download_history");
        // Any mismatch in columns, keys or indices yields a failed result, and Room then refuses
        // to open the database.
        if (! _infoDownloadHistory.equals(_existingDownloadHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "download_history(im.actor.core.utils.downloadhistory.entity.DownloadHistoryModel).\n"
                  + " Expected:\n" + _infoDownloadHistory + "\n"
                  + " Found:\n" + _existingDownloadHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadPart = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloadPart.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes blockIndex the second primary key column after fileId.
        _columnsDownloadPart.put("blockIndex", new TableInfo.Column("blockIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadPart = new TableInfo("download_part", _columnsDownloadPart, _foreignKeysDownloadPart, _indicesDownloadPart);
        final TableInfo _existingDownloadPart = TableInfo.read(_db, "download_part");
        if (! _infoDownloadPart.equals(_existingDownloadPart)) {
          return new RoomOpenHelper.ValidationResult(false, "download_part(im.actor.core.utils.downloadhistory.entity.DownloadedPartModel).\n"
                  + " Expected:\n" + _infoDownloadPart + "\n"
                  + " Found:\n" + _existingDownloadPart);
        }
        // Both tables match, so the database may be used.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "32104b812b3c3e60df115953ed2eb040", "8bf82407a618834482527e5e88f9718a");
    // The name comes from Room's configuration; the factory given there builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_history","download_part");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are cleared or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_history`");
      _db.execSQL("DELETE FROM `download_part`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, even if a delete failed, to write the log back into the
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters it needs; both lists are empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadHistoryDao.class, DownloadHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadedPartDao.class, DownloadedPartDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are used.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Version 1 has no auto migrations.
    return Arrays.asList();
  }

  @Override
  public DownloadHistoryDao getDownloadHistoryDao() {
    // The fast path skips the lock once the DAO exists; the check is repeated under the lock so
    // that two racing threads still build only one instance.
    if (_downloadHistoryDao != null) {
      return _downloadHistoryDao;
    } else {
      synchronized(this) {
        if(_downloadHistoryDao == null) {
          _downloadHistoryDao = new DownloadHistoryDao_Impl(this);
        }
        return _downloadHistoryDao;
      }
    }
  }

  @Override
  public DownloadedPartDao getDownloadedPartDao() {
    if (_downloadedPartDao != null) {
      return _downloadedPartDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as getDownloadHistoryDao, done under the same lock on this
        // object.
        if(_downloadedPartDao == null) {
          _downloadedPartDao = new DownloadedPartDao_Impl(this);
        }
        return _downloadedPartDao;
      }
    }
  }
}
