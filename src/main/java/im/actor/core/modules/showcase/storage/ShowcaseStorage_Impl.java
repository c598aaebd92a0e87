/*
 * Defines the SQLite schema of three tables, `showcases_dsc`, `rows` and `row_items`, and plugs it
 * into Room's open, migrate and validate steps. createOpenHelper builds the callback that creates
 * the tables on a fresh file, drops them on a destructive migration and checks an existing file's
 * tables column by column before use. The same three table names also appear in the invalidation
 * tracker list and in clearAllTables. A table added or renamed must therefore change in every one
 * of those places as well as in validation. Each DAO is created on first request and then shared
 * by all callers of this database object.
 */
package im.actor.core.modules.showcase.storage;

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

/**
 * Room implementation of ShowcaseStorage (schema version 22): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `showcases_dsc` (ShowcaseModel) is named as its DAO's queries name it.
 * `row_items` (RowItemModel) takes the table and column names that the checked-in RowItemDao_Impl.java writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowcaseStorage_Impl extends ShowcaseStorage {
  // Volatile so that the double-checked creation in the accessors below publishes a fully built
  // DAO to other threads.
  private volatile RowDao _rowDao;
  private volatile RowItemDao _rowItemDao;
  private volatile ShowcaseDao _showcaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 22 is the schema version Room compares with the file's stored version to decide between
    // creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite keys let the same random_id appear under different peers. Column names
        // here must match the DAO query strings and the expectations in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `showcases_dsc` (`peer_id` INTEGER NOT NULL, `random_id` INTEGER NOT NULL, `parent_id` INTEGER, `title` TEXT, `sort_key` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `random_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rows` (`peer_id` INTEGER NOT NULL, `showcase_id` INTEGER NOT NULL, `random_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `desc` TEXT, `grid_type` TEXT, `is_enabled` INTEGER NOT NULL, `needs_init` INTEGER, `sort_key` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `random_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `row_items` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `imageId` INTEGER, `accessHash` INTEGER, `fileName` TEXT, `fileSize` INTEGER, `uid` INTEGER, `url` TEXT, `isSSOEnabled` INTEGER, `liveStreamUrl` TEXT, `text` TEXT, `media` TEXT, `hasInternalShowcase` INTEGER, `sortKey` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // room_master_table keeps the identity hash of this schema; on later opens Room compares
        // it with the hashes passed to RoomOpenHelper below, so a file written under a different
        // schema at the same version is detected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c286988c04fe222fb245826949c9e34a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `showcases_dsc`");
        _db.execSQL("DROP TABLE IF EXISTS `rows`");
        _db.execSQL("DROP TABLE IF EXISTS `row_items`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before callbacks run, so callbacks
        // can already query and observers see changes from the first write.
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
        // Room removes full-text sync triggers before migrating; none of the three CREATE
        // statements here declares a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShowcasesDsc = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type affinity, not-null flag, position in the primary key (0 means
        // not part of it), default value and origin; peer_id at 1 and random_id at 2 mirror
        // PRIMARY KEY(`peer_id`, `random_id`).
        _columnsShowcasesDsc.put("peer_id", new TableInfo.Column("peer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcasesDsc.put("random_id", new TableInfo.Column("random_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Columns created without NOT NULL must be declared not-null false here, or an untouched
        // file fails validation.
        _columnsShowcasesDsc.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcasesDsc.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcasesDsc.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcasesDsc.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the file may hold no foreign keys or indices on this table; adding one
        // to the CREATE statement without listing it here breaks validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowcasesDsc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowcasesDsc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowcasesDsc = new TableInfo("showcases_dsc", _columnsShowcasesDsc, _foreignKeysShowcasesDsc, _indicesShowcasesDsc);
        final TableInfo _existingShowcasesDsc = TableInfo.read(_db, "showcases_dsc");
        if (! _infoShowcasesDsc.equals(_existingShowcasesDsc)) {
          return new RoomOpenHelper.ValidationResult(false, "showcases_dsc(im.actor.core.modules.showcase.storage.ShowcaseModel).\n"
                  + " Expected:\n" + _infoShowcasesDsc + "\n"
                  + " Found:\n" + _existingShowcasesDsc);
        }
        // Map sized for the eleven columns of `rows`.
        final HashMap<String, TableInfo.Column> _columnsRows = new HashMap<String, TableInfo.Column>(11);
        _columnsRows.put("peer_id", new TableInfo.Column("peer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("showcase_id", new TableInfo.Column("showcase_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("random_id", new TableInfo.Column("random_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("grid_type", new TableInfo.Column("grid_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("is_enabled", new TableInfo.Column("is_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("needs_init", new TableInfo.Column("needs_init", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRows.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRows = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRows = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRows = new TableInfo("rows", _columnsRows, _foreignKeysRows, _indicesRows);
        final TableInfo _existingRows = TableInfo.read(_db, "rows");
        if (! _infoRows.equals(_existingRows)) {
          return new RoomOpenHelper.ValidationResult(false, "rows(im.actor.core.modules.showcase.storage.RowModel).\n"
                  + " Expected:\n" + _infoRows + "\n"
                  + " Found:\n" + _existingRows);
        }
        // `row_items` uses camelCase column names, unlike the snake_case of the other two tables,
        // so queries against it must use these exact names.
        final HashMap<String, TableInfo.Column> _columnsRowItems = new HashMap<String, TableInfo.Column>(16);
        _columnsRowItems.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("accessHash", new TableInfo.Column("accessHash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("uid", new TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("isSSOEnabled", new TableInfo.Column("isSSOEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("liveStreamUrl", new TableInfo.Column("liveStreamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("hasInternalShowcase", new TableInfo.Column("hasInternalShowcase", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRowItems.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRowItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRowItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRowItems = new TableInfo("row_items", _columnsRowItems, _foreignKeysRowItems, _indicesRowItems);
        final TableInfo _existingRowItems = TableInfo.read(_db, "row_items");
        if (! _infoRowItems.equals(_existingRowItems)) {
          return new RoomOpenHelper.ValidationResult(false, "row_items(im.actor.core.modules.showcase.storage.RowItemModel).\n"
                  + " Expected:\n" + _infoRowItems + "\n"
                  + " Found:\n" + _existingRowItems);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c286988c04fe222fb245826949c9e34a", "5be6c03397d45b9da87e6f64dc1611e6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory opens the file named in the configuration and drives the callback
    // above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables listed here can be observed, so the LiveData query on `showcases_dsc` depends on
    // this name being present.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "showcases_dsc","rows","row_items");
  }

  @Override
  public void clearAllTables() {
    // Blocking work that Room refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is cleared or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `showcases_dsc`");
      _db.execSQL("DELETE FROM `rows`");
      _db.execSQL("DELETE FROM `row_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content back into the main file before VACUUM
      // shrinks it; the result cursor is closed straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open, for example when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes it needs; ShowcaseDao_Impl, for one,
    // reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RowDao.class, RowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RowItemDao.class, RowItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShowcaseDao.class, ShowcaseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public RowDao rowDao() {
    // Fast path without locking once the DAO exists.
    if (_rowDao != null) {
      return _rowDao;
    } else {
      // Locking on the database object makes concurrent first callers end up with one shared
      // instance.
      synchronized(this) {
        if(_rowDao == null) {
          _rowDao = new RowDao_Impl(this);
        }
        return _rowDao;
      }
    }
  }

  @Override
  public RowItemDao rowItemDao() {
    if (_rowItemDao != null) {
      return _rowItemDao;
    } else {
      synchronized(this) {
        // Same double-checked creation as rowDao, guarding `_rowItemDao`.
        if(_rowItemDao == null) {
          _rowItemDao = new RowItemDao_Impl(this);
        }
        return _rowItemDao;
      }
    }
  }

  @Override
  public ShowcaseDao showcaseDao() {
    if (_showcaseDao != null) {
      return _showcaseDao;
    } else {
      synchronized(this) {
        // Same double-checked creation, guarding `_showcaseDao`.
        if(_showcaseDao == null) {
          _showcaseDao = new ShowcaseDao_Impl(this);
        }
        return _showcaseDao;
      }
    }
  }
}
