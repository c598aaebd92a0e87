/*
 * Reads and writes rows of agendas, each addressed by peerId and randomId. Each of the three write
 * methods takes a shared prepared statement or the insertion adapter, binds its arguments, runs
 * inside a transaction and releases the statement afterwards. The three read methods run the same
 * select * shape and turn each row into an AgendaModel through column indices looked up by name.
 * They map SQL NULL to Java null for title, description, duration and memberUserIds, and the
 * stored pending integer back to a boolean. get runs at once on the calling thread, while the two
 * live methods hand their query to the invalidation tracker.
 */
package im.actor.core.modules.meeting.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Room implementation of AgendaDao over `agendas`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AgendaDao_Impl implements AgendaDao {
  // The database every statement and query here runs against; its transactions wrap each write.
  private final RoomDatabase __db;

  // Compiled on first use and reused; acquire hands it out and release returns it for the next
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Removes every agenda of one peer, across all of its meetings.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // INSERT OR REPLACE: a row that conflicts on a key or unique constraint takes the old row's
  // place, so inserting the same agenda twice leaves one row with the later values.
  private final EntityInsertionAdapter<AgendaModel> __insertionAdapterOfAgendaModel;

  // Changes only the pending column of one agenda, leaving its other columns as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public AgendaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from agendas where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from agendas where peerId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfAgendaModel = new EntityInsertionAdapter<AgendaModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `agendas` (`peerId`,`randomId`,`meetingId`,`title`,`description`,`duration`,`sortKey`,`memberUserIds`,`pending`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgendaModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getMeetingId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDuration());
        }
        // peerId, randomId, meetingId and sortKey are bound unconditionally, so rows written here
        // never hold NULL in those columns.
        stmt.bindLong(7, value.getSortKey());
        if (value.getMemberUserIds() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMemberUserIds());
        }
        final int _tmp;
        _tmp = value.getPending() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update agendas set pending = ? where peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back. Deleting a row that does not exist changes nothing and raises no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally, so the shared statement is returned even when the delete fails.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    // One transaction covers the whole statement, so all of the peer's rows go or none do.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final AgendaModel agendaModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single insert of the bound row inside its own transaction.
      __insertionAdapterOfAgendaModel.insert(agendaModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePending(final long peerId, final long randomId, final boolean pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // pending becomes 1 or 0 and goes to the first placeholder, ahead of peerId and randomId,
    // matching the order in the update statement.
    _tmp = pending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // If no row matches, nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  @Override
  public AgendaModel get(final long peerId, final long randomId) {
    final String _sql = "select * from agendas where peerId = ? and randomId = ?";
    // Two argument slots are reserved on a query taken from Room's pool; release in the finally
    // block puts it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name for each query, so the order of select * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final AgendaModel _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpPeerId;
        _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final long _tmpMeetingId;
        _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpDuration;
        // duration is an Integer, so a NULL column stays null instead of reading as 0.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpSortKey;
        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
        final String _tmpMemberUserIds;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmpMemberUserIds = null;
        } else {
          _tmpMemberUserIds = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        final boolean _tmpPending;
        // Any nonzero value reads as pending.
        _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
        _result = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpPending);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query released even if mapping throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<AgendaModel> getLive(final long peerId, final long randomId) {
    final String _sql = "select * from agendas where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Watches only the agendas table; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"agendas"}, false, new Callable<AgendaModel>() {
      @Override
      public AgendaModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final AgendaModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final String _tmpMemberUserIds;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmpMemberUserIds = null;
            } else {
              _tmpMemberUserIds = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the bound query must outlive it for the next
          // rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable is finalized by the garbage
        // collector.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AgendaModel>> getAgendasByMeetingLive(final long peerId, final long meetingId) {
    final String _sql = "select * from agendas where peerId = ? and meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    // Like getLive, this watches only agendas and runs outside a transaction; the callable builds
    // a new list on every run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"agendas"}, false, new Callable<List<AgendaModel>>() {
      @Override
      public List<AgendaModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sized from the cursor's row count.
          final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
          // Starting before the first row, moveToNext visits every row once.
          while(_cursor.moveToNext()) {
            final AgendaModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final String _tmpMemberUserIds;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmpMemberUserIds = null;
            } else {
              _tmpMemberUserIds = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpPending);
            _result.add(_item);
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

  // No type converters are needed: every column maps directly to a primitive, an Integer or a
  // String, with pending converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
