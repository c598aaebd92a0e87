/*
 * Builds and opens the SQLite database behind WorkSpaceStorage. It creates the `occasion`,
 * `islamicOffset` and `event` tables, records an identity hash and checks on open that the
 * existing tables still have the expected columns, while Room's invalidation tracker watches all
 * three tables. Registered callbacks are forwarded on create, on open and on destructive
 * migration. Each DAO getter creates its DAO lazily, once per database instance, and passes this
 * database so every DAO shares its connection and transactions. clearAllTables empties the three
 * tables together and then compacts the file.
 */
package im.actor.runtime.android.storage.workspaceStorage;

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
 * Room implementation of WorkSpaceStorage (schema version 5): creates and validates its tables and hands out
 * one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkSpaceStorage_Impl extends WorkSpaceStorage {
  // Volatile so that the unlocked null check in each getter sees a fully built DAO published by
  // another thread.
  private volatile OccasionDao _occasionDao;
  private volatile IslamicOffsetDao _islamicOffsetDao;
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 5; Room compares it with the file's stored version to
    // choose between creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occasion` (`id` INTEGER NOT NULL, `value` TEXT, `parentId` INTEGER, `type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `islamicOffset` (`id` INTEGER NOT NULL, `value` TEXT, `type` INTEGER, `parentId` INTEGER, PRIMARY KEY(`id`))");
        // localEventId uses AUTOINCREMENT, so SQLite never reuses an id, even after the row with
        // the largest id is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`localEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` TEXT NOT NULL, `event_parent_local_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `event_color` INTEGER NOT NULL, `has_alarm` INTEGER NOT NULL, `is_all_day` INTEGER NOT NULL, `due_date` INTEGER NOT NULL, `end_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash passed to RoomOpenHelper below; Room
        // checks the stored value on open to detect a schema that differs from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7bd52ff661f85740d7ac7332361b73c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room discards the old schema; listeners hear of it through
        // onDestructiveMigration only after the tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `occasion`");
        _db.execSQL("DROP TABLE IF EXISTS `islamicOffset`");
        _db.execSQL("DROP TABLE IF EXISTS `event`");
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
        // mDatabase and the invalidation tracker are set up before any user callback runs, so an
        // onOpen callback can already query and observe tables.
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
        // Room drops its FTS sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns of each table are compared by name with what TableInfo reads from
        // the file; the tables are checked in this order, and the first mismatch returns a failure
        // whose message shows both what was expected and what was found.
        final HashMap<String, TableInfo.Column> _columnsOccasion = new HashMap<String, TableInfo.Column>(4);
        // The third argument is the NOT NULL flag, the fourth the primary-key position: 1 for id,
        // 0 for columns outside the key.
        _columnsOccasion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasion.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasion.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasion.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccasion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccasion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccasion = new TableInfo("occasion", _columnsOccasion, _foreignKeysOccasion, _indicesOccasion);
        final TableInfo _existingOccasion = TableInfo.read(_db, "occasion");
        if (! _infoOccasion.equals(_existingOccasion)) {
          return new RoomOpenHelper.ValidationResult(false, "occasion(im.actor.runtime.android.storage.workspaceStorage.OccasionModel).\n"
                  + " Expected:\n" + _infoOccasion + "\n"
                  + " Found:\n" + _existingOccasion);
        }
        final HashMap<String, TableInfo.Column> _columnsIslamicOffset = new HashMap<String, TableInfo.Column>(4);
        _columnsIslamicOffset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffset.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffset.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffset.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIslamicOffset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIslamicOffset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIslamicOffset = new TableInfo("islamicOffset", _columnsIslamicOffset, _foreignKeysIslamicOffset, _indicesIslamicOffset);
        final TableInfo _existingIslamicOffset = TableInfo.read(_db, "islamicOffset");
        if (! _infoIslamicOffset.equals(_existingIslamicOffset)) {
          return new RoomOpenHelper.ValidationResult(false, "islamicOffset(im.actor.runtime.android.storage.workspaceStorage.IslamicOffsetModel).\n"
                  + " Expected:\n" + _infoIslamicOffset + "\n"
                  + " Found:\n" + _existingIslamicOffset);
        }
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(10);
        // Every event column is NOT NULL, as in the CREATE statement; a nullable column in an
        // existing file fails validation.
        _columnsEvent.put("localEventId", new TableInfo.Column("localEventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_parent_local_id", new TableInfo.Column("event_parent_local_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("event_color", new TableInfo.Column("event_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("has_alarm", new TableInfo.Column("has_alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("is_all_day", new TableInfo.Column("is_all_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("due_date", new TableInfo.Column("due_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "event(im.actor.runtime.android.storage.workspaceStorage.EventModel).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d7bd52ff661f85740d7ac7332361b73c", "b5245a3022b2f43833f5d243553fcc5f");
    // The helper gets the configured file name and the callback above; the factory from the
    // configuration decides which SQLite implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all three tables, so observers of any of them are notified when writes change it;
    // there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "occasion","islamicOffset","event");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed for this
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `occasion`");
      _db.execSQL("DELETE FROM `islamicOffset`");
      _db.execSQL("DELETE FROM `event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the checkpoint can copy the whole write-ahead log into
      // the main file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction opened
      // by the caller is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to its list of required converter classes, which Room checks against the
    // converters registered when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OccasionDao.class, OccasionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IslamicOffsetDao.class, IslamicOffsetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration specs are declared; getAutoMigrations likewise returns none.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public OccasionDao occasionDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check inside synchronized stops two threads from each creating a DAO.
    if (_occasionDao != null) {
      return _occasionDao;
    } else {
      synchronized(this) {
        if(_occasionDao == null) {
          _occasionDao = new OccasionDao_Impl(this);
        }
        return _occasionDao;
      }
    }
  }

  // Same lazy single-instance pattern as occasionDao.
  @Override
  public IslamicOffsetDao islamicOffsetDao() {
    if (_islamicOffsetDao != null) {
      return _islamicOffsetDao;
    } else {
      synchronized(this) {
        if(_islamicOffsetDao == null) {
          _islamicOffsetDao = new IslamicOffsetDao_Impl(this);
        }
        return _islamicOffsetDao;
      }
    }
  }

  // Same lazy single-instance pattern as occasionDao.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
