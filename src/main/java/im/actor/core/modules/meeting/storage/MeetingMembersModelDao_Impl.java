/*
 * Stores and reads meeting membership rows, each linking a peer, a meeting and a member id, with
 * all three together forming the key. The constructor builds the write statements once against the
 * database, and the write methods acquire, bind, run and release them inside a blocking
 * transaction. get runs its query once as a suspend call. getAll and countOfficial return LiveData
 * that the invalidation tracker reruns whenever MeetingMembersModel changes. Every write method
 * first checks that it is not being called inside a suspending Room transaction.
 */
package im.actor.core.modules.meeting.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import kotlin.coroutines.Continuation;

/**
 * Room implementation of MeetingMembersModelDao over `MeetingMembersModel`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingMembersModelDao_Impl implements MeetingMembersModelDao {
  // Database that every query and statement here runs against; it also supplies the transaction
  // calls and the invalidation tracker used by the LiveData reads.
  private final RoomDatabase __db;

  // Removes all members of one meeting under one peer; a SharedSQLiteStatement compiles its SQL
  // once and hands the same statement back on later acquire calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Removes exactly one row, matched on its full key.
  private final EntityDeletionOrUpdateAdapter<MeetingMembersModel> __deletionAdapterOfMeetingMembersModel;

  // Used by insertOrUpdate; OR REPLACE turns a key clash into a replacement instead of a
  // constraint error, so inserting the same member twice leaves a single row.
  private final EntityInsertionAdapter<MeetingMembersModel> __insertionAdapterOfMeetingMembersModel;

  // Removes every member row of a peer, across all of its meetings.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public MeetingMembersModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MeetingMembersModel WHERE peerId = ? and meetingId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfMeetingMembersModel = new EntityDeletionOrUpdateAdapter<MeetingMembersModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MeetingMembersModel` WHERE `peerId` = ? AND `memberId` = ? AND `meetingId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingMembersModel value) {
        // Bind positions follow the WHERE placeholders (peerId, memberId, meetingId), which is not
        // the column order used by the insert below.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getMemberId());
        stmt.bindLong(3, value.getMeetingId());
      }
    };
    this.__insertionAdapterOfMeetingMembersModel = new EntityInsertionAdapter<MeetingMembersModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MeetingMembersModel` (`peerId`,`meetingId`,`memberId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingMembersModel value) {
        // Bind positions follow the column list; a model with peer 5, meeting 9 and member 3 binds
        // 5, 9 and 3 in that order.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getMeetingId());
        stmt.bindLong(3, value.getMemberId());
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MeetingMembersModel WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object get(final long peerId, final long meetingId, final Continuation<? super List<MeetingMembersModel>> continuation) {
    final String _sql = "SELECT * FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = ? and MeetingMembersModel.meetingId = ?";
    // The pooled query holds two long arguments and is released in the finally block below, so
    // each get call acquires and uses its own statement exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened; the Callable runs off the caller's thread and
    // its list resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MeetingMembersModel>>() {
      @Override
      public List<MeetingMembersModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if the table lacks the column.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          // With no matching rows the loop never runs and an empty list, not null, is returned.
          final List<MeetingMembersModel> _result = new ArrayList<MeetingMembersModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeetingMembersModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final long _tmpMemberId;
            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            // The constructor takes its arguments in the order peer, meeting, member, which
            // differs from the key order.
            _item = new MeetingMembersModel(_tmpPeerId,_tmpMeetingId,_tmpMemberId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the statement to Room's pool, so it must not be touched after this call.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<MeetingMembersModel>> getAll(final long peerId) {
    final String _sql = "SELECT * FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The same bound statement is rerun on each invalidation of MeetingMembersModel, which is why
    // it is released only in finalize and not after each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MeetingMembersModel"}, false, new Callable<List<MeetingMembersModel>>() {
      @Override
      public List<MeetingMembersModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final List<MeetingMembersModel> _result = new ArrayList<MeetingMembersModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeetingMembersModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final long _tmpMemberId;
            _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            _item = new MeetingMembersModel(_tmpPeerId,_tmpMeetingId,_tmpMemberId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement has to stay usable for the next
          // rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only once the Callable itself is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countOfficial(final long peerId, final long meetingId) {
    // count(1) always yields one row (for example 0 when nothing matches), so the null results
    // below come up only if the cursor has no row or holds a null value.
    final String _sql = "SELECT count(1) FROM MeetingMembersModel WHERE MeetingMembersModel.peerId = ? and MeetingMembersModel.meetingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MeetingMembersModel"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp0;
            if (_cursor.isNull(0)) {
              _tmp0 = null;
            } else {
              _tmp0 = _cursor.getInt(0);
            }
            _result = _tmp0;
          } else {
            _result = null;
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

  @Override
  public void delete(final long peerId, final long meetingId) {
    // Room throws here if the caller is inside a suspending transaction, which this blocking
    // transaction would not join.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, meetingId);
    // Arguments are bound before the transaction opens; endTransaction commits only if
    // setTransactionSuccessful was reached, otherwise it rolls back, and the statement is released
    // in both cases.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(final MeetingMembersModel meetingMembersModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the model's three key values and deletes the matching row; if no row matches,
      // nothing changes and no error is raised.
      __deletionAdapterOfMeetingMembersModel.handle(meetingMembersModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MeetingMembersModel meetingMembersModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose key already exists replaces the stored row.
      __insertionAdapterOfMeetingMembersModel.insert(meetingMembersModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPeer(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // For example, peer 5 with members in meetings 9 and 10 loses the rows of both meetings.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // All three columns are plain longs, so no type converters are reported.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
