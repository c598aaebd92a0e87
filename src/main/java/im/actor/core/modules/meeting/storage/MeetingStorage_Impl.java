/*
 * Defines the meeting module's SQLite schema of eight tables plus one view, opens it through
 * Room's RoomOpenHelper, and hands out one lazily built DAO of each kind. The delegate given to
 * the helper creates the tables on first open and drops them when Room asks for a destructive
 * migration. On every open it checks each table and the view against the expected shape and fails
 * on the first mismatch. The invalidation tracker maps the view to its base table, so LiveData
 * over the view refreshes when member rows change. clearAllTables empties all eight tables in one
 * transaction and then reclaims file space.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of MeetingStorage (schema version 2): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `decisions` (DecisionModel) is named as its DAO's queries name it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingStorage_Impl extends MeetingStorage {
  // Each DAO field is null until its accessor first runs; volatile lets the unlocked read in the
  // accessors see an instance only after it is fully built.
  private volatile MeetingDao _meetingDao;
  private volatile TagDao _tagDao;
  private volatile MeetingMembersModelDao _meetingMembersModelDao;
  private volatile PositionDao _positionDao;
  private volatile MeetingTagsModelDao _meetingTagsModelDao;
  private volatile AgendaDao _agendaDao;
  private volatile DecisionDao _decisionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to the Delegate is compared with the version stored in the database file
    // to decide whether migration is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key (peerId, randomId) makes randomId unique only within a peer, so the same
        // randomId can appear under different peers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingModel` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `status` INTEGER, `duration` INTEGER, `location` TEXT, `note` TEXT, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TagModel` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The primary key order (peerId, memberId, meetingId) differs from the column order; the
        // validation below encodes this as key positions 1, 2 and 3 on those columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingMembersModel` (`peerId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `memberId`, `meetingId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PositionModel` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingTagsModel` (`peerId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `meetingId`, `tagId`))");
        // description, duration and memberUserIds have no NOT NULL constraint, and validation
        // below expects exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `agendas` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `duration` INTEGER, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // Each agenda and participant pair can appear only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgendaParticipantModel` (`agenda_id` INTEGER NOT NULL, `participantId` INTEGER NOT NULL, PRIMARY KEY(`agenda_id`, `participantId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `decisions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `agendaId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The view is checked later by comparing this exact SQL text, so its wording has to match
        // the ViewInfo string used in validation.
        _db.execSQL("CREATE VIEW `MeetingParticipantModel` AS SELECT meetingId AS meeting_id, memberId AS participantId FROM MeetingMembersModel");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string written here is the same identity hash that is passed to RoomOpenHelper
        // below, and the helper compares the two on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba723731ed3280ac4c378258272e6b87')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The view is dropped before MeetingMembersModel, the table it reads from.
        _db.execSQL("DROP TABLE IF EXISTS `MeetingModel`");
        _db.execSQL("DROP VIEW IF EXISTS `MeetingParticipantModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TagModel`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingMembersModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PositionModel`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingTagsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `agendas`");
        _db.execSQL("DROP TABLE IF EXISTS `AgendaParticipantModel`");
        _db.execSQL("DROP TABLE IF EXISTS `decisions`");
        // Registered callbacks learn of the destructive migration only after every table and the
        // view are gone.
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
        // The opened database is stored before tracker setup, because the invalidation tracker
        // works on this database.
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
        // Removes any full-text-search sync triggers before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column lists name, SQL type, not-null flag and primary key position (0 means not
        // part of the key); for example, status is a nullable INTEGER outside the key, giving
        // false and 0.
        final HashMap<String, TableInfo.Column> _columnsMeetingModel = new HashMap<String, TableInfo.Column>(10);
        _columnsMeetingModel.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingModel.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingModel = new TableInfo("MeetingModel", _columnsMeetingModel, _foreignKeysMeetingModel, _indicesMeetingModel);
        final TableInfo _existingMeetingModel = TableInfo.read(_db, "MeetingModel");
        // Validation stops at the first table that differs and returns its expected and found
        // shapes, so the tables after it are not checked.
        if (! _infoMeetingModel.equals(_existingMeetingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingModel(im.actor.core.modules.meeting.storage.MeetingModel).\n"
                  + " Expected:\n" + _infoMeetingModel + "\n"
                  + " Found:\n" + _existingMeetingModel);
        }
        // The view is compared by its stored CREATE statement, not by its columns.
        final ViewInfo _infoMeetingParticipantModel = new ViewInfo("MeetingParticipantModel", "CREATE VIEW `MeetingParticipantModel` AS SELECT meetingId AS meeting_id, memberId AS participantId FROM MeetingMembersModel");
        final ViewInfo _existingMeetingParticipantModel = ViewInfo.read(_db, "MeetingParticipantModel");
        if (! _infoMeetingParticipantModel.equals(_existingMeetingParticipantModel)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingParticipantModel(im.actor.core.modules.meeting.storage.MeetingParticipantModel).\n"
                  + " Expected:\n" + _infoMeetingParticipantModel + "\n"
                  + " Found:\n" + _existingMeetingParticipantModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTagModel = new HashMap<String, TableInfo.Column>(5);
        _columnsTagModel.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagModel.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagModel.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagModel.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagModel = new TableInfo("TagModel", _columnsTagModel, _foreignKeysTagModel, _indicesTagModel);
        final TableInfo _existingTagModel = TableInfo.read(_db, "TagModel");
        if (! _infoTagModel.equals(_existingTagModel)) {
          return new RoomOpenHelper.ValidationResult(false, "TagModel(im.actor.core.modules.meeting.storage.TagModel).\n"
                  + " Expected:\n" + _infoTagModel + "\n"
                  + " Found:\n" + _existingTagModel);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingMembersModel = new HashMap<String, TableInfo.Column>(3);
        _columnsMeetingMembersModel.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // meetingId is third in the primary key, matching PRIMARY KEY(peerId, memberId, meetingId)
        // above.
        _columnsMeetingMembersModel.put("meetingId", new TableInfo.Column("meetingId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMembersModel.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingMembersModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingMembersModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingMembersModel = new TableInfo("MeetingMembersModel", _columnsMeetingMembersModel, _foreignKeysMeetingMembersModel, _indicesMeetingMembersModel);
        final TableInfo _existingMeetingMembersModel = TableInfo.read(_db, "MeetingMembersModel");
        if (! _infoMeetingMembersModel.equals(_existingMeetingMembersModel)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingMembersModel(im.actor.core.modules.meeting.storage.MeetingMembersModel).\n"
                  + " Expected:\n" + _infoMeetingMembersModel + "\n"
                  + " Found:\n" + _existingMeetingMembersModel);
        }
        final HashMap<String, TableInfo.Column> _columnsPositionModel = new HashMap<String, TableInfo.Column>(3);
        _columnsPositionModel.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionModel.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositionModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositionModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositionModel = new TableInfo("PositionModel", _columnsPositionModel, _foreignKeysPositionModel, _indicesPositionModel);
        final TableInfo _existingPositionModel = TableInfo.read(_db, "PositionModel");
        if (! _infoPositionModel.equals(_existingPositionModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PositionModel(im.actor.core.modules.meeting.storage.PositionModel).\n"
                  + " Expected:\n" + _infoPositionModel + "\n"
                  + " Found:\n" + _existingPositionModel);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingTagsModel = new HashMap<String, TableInfo.Column>(3);
        _columnsMeetingTagsModel.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTagsModel.put("meetingId", new TableInfo.Column("meetingId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike MeetingMembersModel, this table's key order (peerId, meetingId, tagId) matches
        // its column order.
        _columnsMeetingTagsModel.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingTagsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingTagsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingTagsModel = new TableInfo("MeetingTagsModel", _columnsMeetingTagsModel, _foreignKeysMeetingTagsModel, _indicesMeetingTagsModel);
        final TableInfo _existingMeetingTagsModel = TableInfo.read(_db, "MeetingTagsModel");
        if (! _infoMeetingTagsModel.equals(_existingMeetingTagsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingTagsModel(im.actor.core.modules.meeting.storage.MeetingTagsModel).\n"
                  + " Expected:\n" + _infoMeetingTagsModel + "\n"
                  + " Found:\n" + _existingMeetingTagsModel);
        }
        final HashMap<String, TableInfo.Column> _columnsAgendas = new HashMap<String, TableInfo.Column>(9);
        _columnsAgendas.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("meetingId", new TableInfo.Column("meetingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("memberUserIds", new TableInfo.Column("memberUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendas.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendas = new TableInfo("agendas", _columnsAgendas, _foreignKeysAgendas, _indicesAgendas);
        final TableInfo _existingAgendas = TableInfo.read(_db, "agendas");
        if (! _infoAgendas.equals(_existingAgendas)) {
          return new RoomOpenHelper.ValidationResult(false, "agendas(im.actor.core.modules.meeting.storage.AgendaModel).\n"
                  + " Expected:\n" + _infoAgendas + "\n"
                  + " Found:\n" + _existingAgendas);
        }
        final HashMap<String, TableInfo.Column> _columnsAgendaParticipantModel = new HashMap<String, TableInfo.Column>(2);
        _columnsAgendaParticipantModel.put("agenda_id", new TableInfo.Column("agenda_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaParticipantModel.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaParticipantModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaParticipantModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaParticipantModel = new TableInfo("AgendaParticipantModel", _columnsAgendaParticipantModel, _foreignKeysAgendaParticipantModel, _indicesAgendaParticipantModel);
        final TableInfo _existingAgendaParticipantModel = TableInfo.read(_db, "AgendaParticipantModel");
        if (! _infoAgendaParticipantModel.equals(_existingAgendaParticipantModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AgendaParticipantModel(im.actor.core.modules.meeting.storage.AgendaParticipantModel).\n"
                  + " Expected:\n" + _infoAgendaParticipantModel + "\n"
                  + " Found:\n" + _existingAgendaParticipantModel);
        }
        final HashMap<String, TableInfo.Column> _columnsDecisions = new HashMap<String, TableInfo.Column>(7);
        _columnsDecisions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("agendaId", new TableInfo.Column("agendaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDecisions.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDecisions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDecisions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDecisions = new TableInfo("decisions", _columnsDecisions, _foreignKeysDecisions, _indicesDecisions);
        final TableInfo _existingDecisions = TableInfo.read(_db, "decisions");
        if (! _infoDecisions.equals(_existingDecisions)) {
          return new RoomOpenHelper.ValidationResult(false, "decisions(im.actor.core.modules.meeting.storage.DecisionModel).\n"
                  + " Expected:\n" + _infoDecisions + "\n"
                  + " Found:\n" + _existingDecisions);
        }
        // Only reached when all eight tables and the view match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ba723731ed3280ac4c378258272e6b87", "b9a5d6a06c3baada3dbe5fa2563313f2");
    // The helper is built from the configured factory using the database name and the open
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables exist in this schema, so the map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _tables = new HashSet<String>(1);
    _tables.add("MeetingMembersModel");
    // The key is the view name in lower case; mapping it to MeetingMembersModel lets observers of
    // the view be notified when that table changes.
    _viewTables.put("meetingparticipantmodel", _tables);
    // The tracker can report changes only for the tables named here, so a query observing a table
    // missing from this list would not be refreshed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MeetingModel","TagModel","MeetingMembersModel","PositionModel","MeetingTagsModel","agendas","AgendaParticipantModel","decisions");
  }

  @Override
  public void clearAllTables() {
    // Room throws if this runs on the main thread, since the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the RoomDatabase methods, so the deletes go through
      // Room's own transaction handling and notify the invalidation tracker when it closes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MeetingModel`");
      _db.execSQL("DELETE FROM `TagModel`");
      _db.execSQL("DELETE FROM `MeetingMembersModel`");
      _db.execSQL("DELETE FROM `PositionModel`");
      _db.execSQL("DELETE FROM `MeetingTagsModel`");
      _db.execSQL("DELETE FROM `agendas`");
      _db.execSQL("DELETE FROM `AgendaParticipantModel`");
      _db.execSQL("DELETE FROM `decisions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; VACUUM runs only when no
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, which Room
    // checks against the converters it has been given.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingMembersModelDao.class, MeetingMembersModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionDao.class, PositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingTagsModelDao.class, MeetingTagsModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendaDao.class, AgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DecisionDao.class, DecisionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, and getAutoMigrations below returns an empty list to
    // match.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public MeetingDao meetingDao() {
    // Double-checked locking: the unlocked read serves the common case, and the check repeated
    // under the lock stops two threads from each building a DAO.
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        return _meetingDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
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
  public MeetingMembersModelDao meetingMembersModelDao() {
    if (_meetingMembersModelDao != null) {
      return _meetingMembersModelDao;
    } else {
      synchronized(this) {
        if(_meetingMembersModelDao == null) {
          _meetingMembersModelDao = new MeetingMembersModelDao_Impl(this);
        }
        return _meetingMembersModelDao;
      }
    }
  }

  @Override
  public PositionDao positionDao() {
    if (_positionDao != null) {
      return _positionDao;
    } else {
      synchronized(this) {
        if(_positionDao == null) {
          _positionDao = new PositionDao_Impl(this);
        }
        return _positionDao;
      }
    }
  }

  @Override
  public MeetingTagsModelDao meetingTagsModelDao() {
    if (_meetingTagsModelDao != null) {
      return _meetingTagsModelDao;
    } else {
      synchronized(this) {
        if(_meetingTagsModelDao == null) {
          _meetingTagsModelDao = new MeetingTagsModelDao_Impl(this);
        }
        return _meetingTagsModelDao;
      }
    }
  }

  @Override
  public AgendaDao agendaDao() {
    if (_agendaDao != null) {
      return _agendaDao;
    } else {
      synchronized(this) {
        if(_agendaDao == null) {
          _agendaDao = new AgendaDao_Impl(this);
        }
        return _agendaDao;
      }
    }
  }

  @Override
  public DecisionDao decisionDao() {
    if (_decisionDao != null) {
      return _decisionDao;
    } else {
      synchronized(this) {
        if(_decisionDao == null) {
          _decisionDao = new DecisionDao_Impl(this);
        }
        return _decisionDao;
      }
    }
  }
}
