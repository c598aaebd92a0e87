/*
 * Opens the project database at schema version 4 and creates the four tables tasks, task_lists,
 * tags and acts when the database is new. onValidateSchema compares each table's actual columns
 * and indices against the expected layout, and the first table that differs makes it report
 * failure. The invalidation tracker watches the same four tables, which is what lets LiveData
 * queries in the DAOs rerun after writes. clearAllTables empties all four in a single transaction
 * and then checkpoints and compacts the file. The DAO accessors share one lazy, lock-guarded
 * creation pattern backed by the volatile fields.
 */
package im.actor.core.modules.project.storage;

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
 * Room implementation of ProjectStorage (schema version 4): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `task_lists` (TaskListModel) takes the table and column names that the checked-in TaskListDao_Impl.java writes and reads.
 * `acts` (ActModel) takes the table and column names that the checked-in ActDao_Impl.java writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectStorage_Impl extends ProjectStorage {
  // Each field stays null until its accessor first runs. volatile makes a finished instance
  // visible to other threads without taking the lock.
  private volatile TaskDao _taskDao;
  private volatile TaskListDao _taskListDao;
  private volatile TagDao _tagDao;
  private volatile ActDao _actDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version. The first string after the delegate is the same identity hash that
    // createAllTables writes into room_master_table, and Room compares the two on open to detect a
    // database built from a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table's primary key is the pair (peerId, randomId), so rows are unique per peer
        // and random id. IF NOT EXISTS keeps a rerun from failing on tables that already exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `sender_user_id` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `status` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `member_user_ids` TEXT, `_tag_ids` TEXT, `sort_key` INTEGER NOT NULL, `accepted` INTEGER, `num` INTEGER, `start_date` INTEGER, `due_date` INTEGER, `weight` REAL, `budget` INTEGER, `estimated_time` INTEGER, `spent_time` INTEGER, `progress` INTEGER, `checklist` TEXT, `custom_fields` TEXT, `isArchived` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_lists` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // This unique index covers the same two columns as the primary key. onValidateSchema
        // expects it under this exact name, so renaming it here alone would make validation fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_task_lists_peerId_randomId` ON `task_lists` (`peerId`, `randomId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_peerId_randomId` ON `tags` (`peerId`, `randomId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `acts` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `who` INTEGER NOT NULL, `what` TEXT, `before` TEXT, `after` TEXT, `where` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // Room's own bookkeeping table. The row with id 42 holds the identity hash and is written
        // with INSERT OR REPLACE, so re-creating the schema overwrites the old value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd40c5082a608b200541701f6512acf04')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all four project tables and their data, then tells each registered callback
        // through onDestructiveMigration with the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `task_lists`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `acts`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks added on the database builder are called in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before any user callback
        // runs, so a callback that queries or writes already works on a tracked database.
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
        // Removes any full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected layout of each table and reads the real one with
        // TableInfo.read. In each Column the fourth argument is the column's position in the
        // primary key: 1 for peerId, 2 for randomId and 0 for columns outside the key. The boolean
        // says whether the column is NOT NULL, and each map is sized to its table's column count,
        // 24 here.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(24);
        _columnsTasks.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("sender_user_id", new TableInfo.Column("sender_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("member_user_ids", new TableInfo.Column("member_user_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("_tag_ids", new TableInfo.Column("_tag_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("accepted", new TableInfo.Column("accepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("num", new TableInfo.Column("num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("due_date", new TableInfo.Column("due_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("weight", new TableInfo.Column("weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("budget", new TableInfo.Column("budget", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("estimated_time", new TableInfo.Column("estimated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("spent_time", new TableInfo.Column("spent_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("checklist", new TableInfo.Column("checklist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tasks is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final TableInfo _existingTasks = TableInfo.read(_db, "tasks");
        // On a mismatch the result is false and the message lists the entity class, then the
        // expected and found layouts, which makes a drifted column easy to spot.
        if (! _infoTasks.equals(_existingTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "tasks(im.actor.core.modules.project.storage.TaskModel).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskLists = new HashMap<String, TableInfo.Column>(6);
        _columnsTaskLists.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskLists.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskLists.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskLists.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskLists.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskLists.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskLists = new HashSet<TableInfo.Index>(1);
        // Expects the unique ascending index on (peerId, randomId) that createAllTables makes for
        // task_lists.
        _indicesTaskLists.add(new TableInfo.Index("index_task_lists_peerId_randomId", true, Arrays.asList("peerId","randomId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTaskLists = new TableInfo("task_lists", _columnsTaskLists, _foreignKeysTaskLists, _indicesTaskLists);
        final TableInfo _existingTaskLists = TableInfo.read(_db, "task_lists");
        if (! _infoTaskLists.equals(_existingTaskLists)) {
          return new RoomOpenHelper.ValidationResult(false, "task_lists(im.actor.core.modules.project.storage.TaskListModel).\n"
                  + " Expected:\n" + _infoTaskLists + "\n"
                  + " Found:\n" + _existingTaskLists);
        }
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(5);
        _columnsTags.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(1);
        // The same unique index is expected on tags.
        _indicesTags.add(new TableInfo.Index("index_tags_peerId_randomId", true, Arrays.asList("peerId","randomId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(im.actor.core.modules.project.storage.TagModel).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // acts has eight columns: who, where and date must not be null, while what, before and
        // after may be.
        final HashMap<String, TableInfo.Column> _columnsActs = new HashMap<String, TableInfo.Column>(8);
        _columnsActs.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("who", new TableInfo.Column("who", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("what", new TableInfo.Column("what", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("before", new TableInfo.Column("before", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("after", new TableInfo.Column("after", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("where", new TableInfo.Column("where", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActs = new TableInfo("acts", _columnsActs, _foreignKeysActs, _indicesActs);
        final TableInfo _existingActs = TableInfo.read(_db, "acts");
        if (! _infoActs.equals(_existingActs)) {
          return new RoomOpenHelper.ValidationResult(false, "acts(im.actor.core.modules.project.storage.ActModel).\n"
                  + " Expected:\n" + _infoActs + "\n"
                  + " Found:\n" + _existingActs);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d40c5082a608b200541701f6512acf04", "bd71ee898d9c8932a55151fa9589de61");
    // The helper takes the database name from the builder configuration and uses the callback
    // above, and the factory from that configuration creates it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so invalidations come only from writes to
    // the four named tables. The LiveData queries in TagDao_Impl subscribe to tags through this
    // tracker.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks","task_lists","tags","acts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block until done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `task_lists`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `acts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main file
      // and VACUUM then shrinks it. SQLite does not allow VACUUM inside a transaction, so it is
      // skipped while a caller still holds an outer one. This block runs even when a delete
      // failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for; TagDao_Impl
    // lists none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskListDao.class, TaskListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActDao.class, ActDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, and getAutoMigrations below returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TaskDao taskDao() {
    // Double-checked lazy creation. The first check skips the lock once the DAO exists. The second
    // check, inside synchronized, keeps two threads racing on the first call from building two
    // instances, so every caller gets the same object.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public TaskListDao taskListDao() {
    // Same lazy, locked creation as taskDao().
    if (_taskListDao != null) {
      return _taskListDao;
    } else {
      synchronized(this) {
        if(_taskListDao == null) {
          _taskListDao = new TaskListDao_Impl(this);
        }
        return _taskListDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    // Same lazy, locked creation as taskDao().
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public ActDao actDao() {
    // Same lazy, locked creation as taskDao().
    if (_actDao != null) {
      return _actDao;
    } else {
      synchronized(this) {
        if(_actDao == null) {
          _actDao = new ActDao_Impl(this);
        }
        return _actDao;
      }
    }
  }
}
