/*
 * Builds the SQLite open helper for the education database at schema version 1. On first open it
 * creates four tables and their indices and records an identity hash in room_master_table. On
 * every later open it compares each table's live columns, foreign keys and indices with the
 * expected ones and rejects any mismatch. The same four table names feed dropAllTables,
 * clearAllTables and the invalidation tracker, so a new table must be added to every one of them.
 * DAOs are created lazily, one per type, behind double-checked locking on volatile fields.
 */
package im.actor.core.modules.education.storage;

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

import im.actor.core.modules.education.storage.exam.EduExamQuestionDao;
import im.actor.core.modules.education.storage.exam.EduExamQuestionDao_Impl;
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao;
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of EducationStorage (schema version 1): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `profile_info` (ProfileInfoModel) takes the table and column names that the checked-in ProfileInfoDao_Impl.java writes and reads.
 * `edu_exam_submissions` (EduExamSubmissionModel) takes the table and column names that the checked-in EduExamSubmissionDao_Impl.java writes and reads.
 * `edu_exam_questions` (EduExamQuestionModel) takes the table and column names that the checked-in EduExamQuestionDao_Impl.java writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EducationStorage_Impl extends EducationStorage {
  // Volatile so that a DAO published inside the synchronized block is seen fully constructed by
  // threads that read it without locking.
  private volatile ItemDao _itemDao;
  private volatile ProfileInfoDao _profileInfoDao;
  private volatile EduExamSubmissionDao _eduExamSubmissionDao;
  private volatile EduExamQuestionDao _eduExamQuestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the schema version. The two strings after the delegate are
    // the hashes Room compares with room_master_table to spot a schema that changed without a
    // version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by (peerId, randomId), so the same randomId can appear in different
        // groups; a null sectionId is what the create sheet uses for no section.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `items` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `avatarInfo` TEXT, `sectionId` INTEGER, `type` TEXT NOT NULL, `sort_key` INTEGER NOT NULL, `ext` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The key is the triple (peerId, randomId, userId), so one randomId can hold one row per
        // user in a group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_info` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`, `userId`))");
        // endTime, info and passed are the only nullable columns here; answers must always hold
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `edu_exam_submissions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `answers` TEXT NOT NULL, `info` TEXT, `passed` INTEGER, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // onValidateSchema expects this index under this exact name and column order, so changing
        // it here alone would fail validation on the next open.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_edu_exam_submissions_peerId_randomId` ON `edu_exam_submissions` (`peerId`, `randomId`)");
        // f_type, f_id, correct_ids and choices may be null; score is stored as REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `edu_exam_questions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `title` TEXT NOT NULL, `f_type` INTEGER, `f_id` INTEGER, `correct_ids` TEXT, `q_type` INTEGER NOT NULL, `score` REAL NOT NULL, `choices` TEXT, `sort_key` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_edu_exam_questions_peerId_randomId` ON `edu_exam_questions` (`peerId`, `randomId`)");
        // room_master_table holds the identity hash that Room reads back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running creation again
        // overwrites the hash instead of failing on the key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfb812dd7bb87c570a5d3c8f110e848a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room falls back to a destructive migration; the tables are dropped first,
        // then every registered callback is told.
        _db.execSQL("DROP TABLE IF EXISTS `items`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_info`");
        _db.execSQL("DROP TABLE IF EXISTS `edu_exam_submissions`");
        _db.execSQL("DROP TABLE IF EXISTS `edu_exam_questions`");
        // The callback list may be null when none were registered on the builder, hence the guard
        // here and in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a fresh file, so builder callbacks can seed data into
        // tables that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker starts and before callbacks run, so both
        // can use it.
        mDatabase = _db;
        // Starts change tracking for the tables listed in createInvalidationTracker, so observed
        // queries such as the LiveData lists run again after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 10 matches the ten columns of items. Each Column gives its name, SQL type,
        // not-null flag and primary-key position: 1 and 2 for peerId and randomId, 0 for the rest.
        // All must agree with the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(10);
        _columnsItems.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("avatarInfo", new TableInfo.Column("avatarInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItems.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // items declares no foreign keys or indices, so empty sets are expected; an index added to
        // the table outside this schema would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItems = new TableInfo("items", _columnsItems, _foreignKeysItems, _indicesItems);
        // TableInfo.read takes the live schema from SQLite; equals compares columns, foreign keys
        // and indices with the expected ones.
        final TableInfo _existingItems = TableInfo.read(_db, "items");
        if (! _infoItems.equals(_existingItems)) {
          // A false result makes Room refuse to open the database, reporting this message with the
          // table, entity class, expected schema and found schema.
          return new RoomOpenHelper.ValidationResult(false, "items(im.actor.core.modules.education.storage.ItemModel).\n"
                  + " Expected:\n" + _infoItems + "\n"
                  + " Found:\n" + _existingItems);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsProfileInfo.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileInfo.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is the third key column, matching PRIMARY KEY(peerId, randomId, userId) in the
        // CREATE statement.
        _columnsProfileInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileInfo.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileInfo = new TableInfo("profile_info", _columnsProfileInfo, _foreignKeysProfileInfo, _indicesProfileInfo);
        final TableInfo _existingProfileInfo = TableInfo.read(_db, "profile_info");
        if (! _infoProfileInfo.equals(_existingProfileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "profile_info(im.actor.core.modules.education.storage.ProfileInfoModel).\n"
                  + " Expected:\n" + _infoProfileInfo + "\n"
                  + " Found:\n" + _existingProfileInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsEduExamSubmissions = new HashMap<String, TableInfo.Column>(11);
        _columnsEduExamSubmissions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("examId", new TableInfo.Column("examId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("answers", new TableInfo.Column("answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("passed", new TableInfo.Column("passed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamSubmissions.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEduExamSubmissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEduExamSubmissions = new HashSet<TableInfo.Index>(1);
        // Expected as a non-unique index on peerId then randomId, both ascending, just as
        // createAllTables builds it.
        _indicesEduExamSubmissions.add(new TableInfo.Index("index_edu_exam_submissions_peerId_randomId", false, Arrays.asList("peerId","randomId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoEduExamSubmissions = new TableInfo("edu_exam_submissions", _columnsEduExamSubmissions, _foreignKeysEduExamSubmissions, _indicesEduExamSubmissions);
        final TableInfo _existingEduExamSubmissions = TableInfo.read(_db, "edu_exam_submissions");
        if (! _infoEduExamSubmissions.equals(_existingEduExamSubmissions)) {
          return new RoomOpenHelper.ValidationResult(false, "edu_exam_submissions(im.actor.core.modules.education.storage.exam.EduExamSubmissionModel).\n"
                  + " Expected:\n" + _infoEduExamSubmissions + "\n"
                  + " Found:\n" + _existingEduExamSubmissions);
        }
        final HashMap<String, TableInfo.Column> _columnsEduExamQuestions = new HashMap<String, TableInfo.Column>(12);
        _columnsEduExamQuestions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("examId", new TableInfo.Column("examId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("f_type", new TableInfo.Column("f_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("f_id", new TableInfo.Column("f_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("correct_ids", new TableInfo.Column("correct_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("q_type", new TableInfo.Column("q_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // score is checked as a non-null REAL column, the only REAL column in the database.
        _columnsEduExamQuestions.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("choices", new TableInfo.Column("choices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEduExamQuestions.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEduExamQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEduExamQuestions = new HashSet<TableInfo.Index>(1);
        _indicesEduExamQuestions.add(new TableInfo.Index("index_edu_exam_questions_peerId_randomId", false, Arrays.asList("peerId","randomId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoEduExamQuestions = new TableInfo("edu_exam_questions", _columnsEduExamQuestions, _foreignKeysEduExamQuestions, _indicesEduExamQuestions);
        final TableInfo _existingEduExamQuestions = TableInfo.read(_db, "edu_exam_questions");
        if (! _infoEduExamQuestions.equals(_existingEduExamQuestions)) {
          return new RoomOpenHelper.ValidationResult(false, "edu_exam_questions(im.actor.core.modules.education.storage.exam.EduExamQuestionModel).\n"
                  + " Expected:\n" + _infoEduExamQuestions + "\n"
                  + " Found:\n" + _existingEduExamQuestions);
        }
        // Reached only when all four tables match what is expected.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bfb812dd7bb87c570a5d3c8f110e848a", "67dcd508113b9e5a5b3f62d4c361c52f");
    // The database file is the name in the configuration; a null name would give an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory picks the SQLite implementation; the callback above runs when the
    // helper first opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS shadow tables and no views, so both maps are empty; the four names are
    // the tables observers can watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "items","profile_info","edu_exam_submissions","edu_exam_questions");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the deletes and
    // VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure partway through rolls every table
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `items`");
      _db.execSQL("DELETE FROM `profile_info`");
      _db.execSQL("DELETE FROM `edu_exam_submissions`");
      _db.execSQL("DELETE FROM `edu_exam_questions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the deletions into the main file before it is
      // compacted; it runs in finally, after the transaction has ended.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO lists the type converters its queries need, and Room checks that they were supplied
    // when the database was built.
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileInfoDao.class, ProfileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EduExamSubmissionDao.class, EduExamSubmissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EduExamQuestionDao.class, EduExamQuestionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so there are no specs here and getAutoMigrations returns an
    // empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ItemDao itemDao() {
    // Fast path without locking once the DAO exists; the check repeated inside synchronized keeps
    // two threads from each building one.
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

  @Override
  public ProfileInfoDao profileInfoDao() {
    // Same lazy creation under the same lock as itemDao, so all four DAOs are built at most once.
    if (_profileInfoDao != null) {
      return _profileInfoDao;
    } else {
      synchronized(this) {
        if(_profileInfoDao == null) {
          _profileInfoDao = new ProfileInfoDao_Impl(this);
        }
        return _profileInfoDao;
      }
    }
  }

  @Override
  public EduExamSubmissionDao eduExamSubmissionDao() {
    if (_eduExamSubmissionDao != null) {
      return _eduExamSubmissionDao;
    } else {
      synchronized(this) {
        if(_eduExamSubmissionDao == null) {
          _eduExamSubmissionDao = new EduExamSubmissionDao_Impl(this);
        }
        return _eduExamSubmissionDao;
      }
    }
  }

  @Override
  public EduExamQuestionDao eduExamQuestionDao() {
    if (_eduExamQuestionDao != null) {
      return _eduExamQuestionDao;
    } else {
      synchronized(this) {
        if(_eduExamQuestionDao == null) {
          _eduExamQuestionDao = new EduExamQuestionDao_Impl(this);
        }
        return _eduExamQuestionDao;
      }
    }
  }
}
