/*
 * Builds the SQLite schema for the form module's entries, drafts and cascades tables and plugs it
 * into Room's create, migrate, validate and invalidation steps. createOpenHelper hands Room a
 * delegate that creates the tables on a new file, drops them on a destructive migration, and
 * checks their live shape against the expected columns on every open. The three DAO getters each
 * build their implementation once, bound to this database, and share it across threads through
 * double-checked locking on volatile fields. clearAllTables empties all three tables in one
 * transaction and then checkpoints and compacts the file.
 */
package im.actor.core.modules.form.storage;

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
 * Room implementation of FormStorage (schema version 6): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `cascades` (CascadeModel) takes the table and column names that the checked-in CascadeDao_Impl.java writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormStorage_Impl extends FormStorage {
  // Each of these stays null until its getter first runs; volatile makes a DAO built inside the
  // synchronized block fully visible to threads that take the unlocked fast path.
  private volatile EntryDao _entryDao;
  private volatile DraftDao _draftDao;
  private volatile CascadeDao _cascadeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version RoomOpenHelper compares with the file's own version to choose
    // between creating, migrating or dropping and recreating. The two strings after the delegate
    // are the identity hashes it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Entries are keyed by (peerId, randomId), so a second insert of the same pair conflicts
        // instead of adding a duplicate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `data` TEXT, `date` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // Drafts get their own autoincrement id, so one peer can hold any number of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `peerId` INTEGER NOT NULL, `data` TEXT, `date` INTEGER NOT NULL)");
        // tag is part of the composite key, hence NOT NULL; data and versionTag may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cascades` (`peerId` INTEGER NOT NULL, `tag` TEXT NOT NULL, `data` TEXT, `versionTag` TEXT, PRIMARY KEY(`peerId`, `tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, which Room reads on later
        // opens to confirm the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5ec96d30db140a8846563a22eeee82d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `entries`");
        _db.execSQL("DROP TABLE IF EXISTS `drafts`");
        _db.execSQL("DROP TABLE IF EXISTS `cascades`");
        // Reached only on a destructive migration, after all rows are gone; mCallbacks is null
        // when the builder registered no callbacks.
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
        // The handle is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks can already query through this database.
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
        // Removes any FTS sync triggers before migration steps run, as Room does for every schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of entries. The fourth Column argument is the primary-key position: 1 and
        // 2 for peerId and randomId, 0 for non-key columns. Any change to a CREATE statement above
        // must be mirrored here, or every open fails validation.
        final HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<String, TableInfo.Column>(6);
        _columnsEntries.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntries = new TableInfo("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
        // TableInfo.read inspects the table as it exists in the file; equals compares its columns,
        // foreign keys and indices with the expected set.
        final TableInfo _existingEntries = TableInfo.read(_db, "entries");
        // The first mismatch ends validation. Room then fails the open with this message, which
        // shows the expected and the found shape.
        if (! _infoEntries.equals(_existingEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "entries(im.actor.core.modules.form.storage.EntryModel).\n"
                  + " Expected:\n" + _infoEntries + "\n"
                  + " Found:\n" + _existingEntries);
        }
        final HashMap<String, TableInfo.Column> _columnsDrafts = new HashMap<String, TableInfo.Column>(4);
        // id is the only key column, at position 1.
        _columnsDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrafts.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrafts.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrafts.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrafts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrafts = new TableInfo("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
        final TableInfo _existingDrafts = TableInfo.read(_db, "drafts");
        if (! _infoDrafts.equals(_existingDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "drafts(im.actor.core.modules.form.storage.DraftModel).\n"
                  + " Expected:\n" + _infoDrafts + "\n"
                  + " Found:\n" + _existingDrafts);
        }
        final HashMap<String, TableInfo.Column> _columnsCascades = new HashMap<String, TableInfo.Column>(4);
        _columnsCascades.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tag is the second key column, after peerId.
        _columnsCascades.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCascades.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCascades.put("versionTag", new TableInfo.Column("versionTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCascades = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCascades = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCascades = new TableInfo("cascades", _columnsCascades, _foreignKeysCascades, _indicesCascades);
        final TableInfo _existingCascades = TableInfo.read(_db, "cascades");
        if (! _infoCascades.equals(_existingCascades)) {
          return new RoomOpenHelper.ValidationResult(false, "cascades(im.actor.core.modules.form.storage.CascadeModel).\n"
                  + " Expected:\n" + _infoCascades + "\n"
                  + " Found:\n" + _existingCascades);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5ec96d30db140a8846563a22eeee82d", "d4ea8ccc0feff53e15afd9c69f1d89e7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the factory in the configuration, and the RoomOpenHelper callback
    // above does the schema work when the database is opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty. The tracker watches the three
    // table names so observers are notified when any of them changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "entries","drafts","cascades");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `entries`");
      _db.execSQL("DELETE FROM `drafts`");
      _db.execSQL("DELETE FROM `cascades`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the FULL checkpoint also happens after a failed, rolled-back delete;
      // it moves WAL content into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction that endTransaction only unwound one level of.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the type converter classes it needs; Room checks this map against the
    // converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EntryDao.class, EntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CascadeDao.class, CascadeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because there are no auto-migrations; getAutoMigrations below returns an empty list
    // to match.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public EntryDao entryDao() {
    // Fast path without a lock once the DAO exists. The synchronized block and its second null
    // check make sure only one EntryDao_Impl is created, even when threads race here.
    if (_entryDao != null) {
      return _entryDao;
    } else {
      synchronized(this) {
        if(_entryDao == null) {
          _entryDao = new EntryDao_Impl(this);
        }
        return _entryDao;
      }
    }
  }

  @Override
  public DraftDao draftDao() {
    // Same double-checked creation as entryDao, for DraftDao_Impl.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }

  @Override
  public CascadeDao cascadeDao() {
    // Same double-checked creation as entryDao, for CascadeDao_Impl.
    if (_cascadeDao != null) {
      return _cascadeDao;
    } else {
      synchronized(this) {
        if(_cascadeDao == null) {
          _cascadeDao = new CascadeDao_Impl(this);
        }
        return _cascadeDao;
      }
    }
  }
}
