/*
 * Sets up the Room database that stores the `subserver_items` table. `createOpenHelper` wraps a
 * `RoomOpenHelper` delegate that creates, drops and checks that one table, and it passes each
 * lifecycle event on to the registered callbacks. The invalidation tracker watches the same table,
 * so writes made through the DAO wake any live queries. `clearAllTables` empties the table inside
 * a transaction and then compacts the file. `itemDao` lazily builds one `ItemDao_Impl` for each
 * database object.
 */
package im.actor.core.modules.forum.storage;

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
 * Room implementation of ForumStorage (schema version 1): creates and validates its tables and hands out
 * one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ForumStorage_Impl extends ForumStorage {
  // `itemDao` reads this field outside the lock. Because it is volatile, a thread that sees a
  // non-null value also sees a fully built DAO.
  private volatile ItemDao _itemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The two hash strings passed after it are compared
    // with what is stored in `room_master_table` when the file is opened, so a changed schema is
    // detected before any query runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must match `onValidateSchema` exactly,
        // or every open fails. The composite key (`peer_id`, `rid`) is what makes the DAO's INSERT
        // OR REPLACE act as an upsert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subserver_items` (`peer_id` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `avatarInfo` TEXT, `sectionId` INTEGER, `type` TEXT NOT NULL, `questionId` INTEGER, `answerId` INTEGER, `sort_key` INTEGER NOT NULL, `ext` TEXT, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `rid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the same hash that is passed to `RoomOpenHelper` below, so a freshly
        // created file passes the identity check on its next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e27d7bebc3641a34d2ed64192666549')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs on a destructive migration. The callbacks are told only after the table is
        // gone, so they see the emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `subserver_items`");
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
        // The database is stored before the tracker is set up and before the callbacks run,
        // because both may use it.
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
        // Any FTS sync triggers are removed before a migration touches the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This is the shape the table is expected to have. A position of 1 or 2 gives each
        // column's place in the primary key (`peer_id` first, then `rid`), and 0 means the column
        // is not part of the key. The capacity of 12 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsSubserverItems = new HashMap<String, TableInfo.Column>(12);
        _columnsSubserverItems.put("peer_id", new TableInfo.Column("peer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("rid", new TableInfo.Column("rid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("avatarInfo", new TableInfo.Column("avatarInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("answerId", new TableInfo.Column("answerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubserverItems.put("is_pending", new TableInfo.Column("is_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubserverItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubserverItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubserverItems = new TableInfo("subserver_items", _columnsSubserverItems, _foreignKeysSubserverItems, _indicesSubserverItems);
        // The actual shape is read back from SQLite's own table description, so columns added or
        // retyped outside Room also cause a mismatch.
        final TableInfo _existingSubserverItems = TableInfo.read(_db, "subserver_items");
        // On a mismatch the result is false, and it carries both the expected and the found
        // description. Room treats this as a failed migration and reports the message.
        if (! _infoSubserverItems.equals(_existingSubserverItems)) {
          return new RoomOpenHelper.ValidationResult(false, "subserver_items(im.actor.core.modules.forum.storage.ItemModel).\n"
                  + " Expected:\n" + _infoSubserverItems + "\n"
                  + " Found:\n" + _existingSubserverItems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0e27d7bebc3641a34d2ed64192666549", "4ad758de8e72b27d2dfb67cba4c98ce7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite helper is actually built.
    // This method only wires the name and the callback into it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `subserver_items` is the only observed table, and there are no shadow or view mappings. A
    // live query on any other table would never be refreshed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subserver_items");
  }

  @Override
  public void clearAllTables() {
    // This fails fast on the main thread, because the delete, checkpoint and VACUUM below can take
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows go in one transaction, so a failure leaves the table as it was.
      _db.execSQL("DELETE FROM `subserver_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in `finally` so they run even if the delete fails. The WAL checkpoint
      // moves the deletions into the main file. VACUUM runs only when no outer transaction is
      // still open, because SQLite refuses to VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // `ItemDao_Impl` reports an empty list, so no type converter instances have to be supplied for
    // this DAO.
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so Room gets an empty list.
    return Arrays.asList();
  }

  @Override
  public ItemDao itemDao() {
    // This is a fast path that skips the lock once the DAO exists. The check is repeated inside
    // `synchronized` so that two racing first callers still end up sharing one instance.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }
}
