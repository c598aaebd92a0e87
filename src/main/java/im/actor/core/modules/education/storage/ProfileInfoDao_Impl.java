/*
 * Stores and reads rows of the profile_info table, each holding a peer id, a random id, a user id
 * and a pending flag, through the RoomDatabase handed to the constructor. Writes go through one
 * insert adapter and two reusable delete statements, and each write runs in its own transaction.
 * Reads bind a peer id and a user id into a pooled query and map each cursor row back into a
 * ProfileInfoModel. They run in one of three ways: at once on the calling thread, as a suspending
 * call, or as LiveData that the invalidation tracker re-runs whenever profile_info changes.
 */
package im.actor.core.modules.education.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileInfoDao_Impl implements ProfileInfoDao {
  // Every statement, transaction and invalidation-tracker call in this class runs against this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileInfoModel> __insertionAdapterOfProfileInfoModel;

  private final SharedSQLiteStatement __deleteStatement;

  private final SharedSQLiteStatement __deleteByPeerStatement;

  public ProfileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileInfoModel = new EntityInsertionAdapter<ProfileInfoModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key or unique constraint replace the old row
        // instead of failing, so one method serves both insert and update.
        return "INSERT OR REPLACE INTO `profile_info` (`peerId`,`randomId`,`userId`,`pending`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileInfoModel value) {
        // Parameter positions 1 to 4 must follow the column order in the query above.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getUserId());
        // The flag is stored as 1 for true and 0 for false.
        final int _tmp = value.getPending() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Compiled once and reused by delete; acquire and release must always be paired around each
    // use.
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from profile_info where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__deleteByPeerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from profile_info where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ProfileInfoModel profileInfoModel) {
    // Guards against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileInfoModel.insert(profileInfoModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The statement must be acquired before binding and handed back in the finally block, so the
    // next call can reuse it.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Matching no rows is not an error; the returned count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the statement returns even when
      // the delete throws.
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByPeerStatement.acquire();
    int _argIndex = 1;
    // Only the peer is bound, so every row for that peer goes, whatever its randomId.
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByPeerStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProfileInfoModel>> getProfilesInfoLive(final int peerId,
      final int currentUserId) {
    // The userId!=? test leaves out the caller's own row: with peerId 7 and currentUserId 42, this
    // returns peer 7's rows for every user but 42.
    final String _sql = "select * from profile_info where peerId = ? and userId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentUserId);
    // The false flag means the query runs outside a transaction; the callable runs again on each
    // change to profile_info, rebuilding the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile_info"}, false, new Callable<List<ProfileInfoModel>>() {
      @Override
      public List<ProfileInfoModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and the lookup throws if a column
          // is absent.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is presized to the row count; no matching rows gives an empty list, never
          // null.
          final List<ProfileInfoModel> _result = new ArrayList<ProfileInfoModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileInfoModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
            _tmpPending = _tmp != 0;
            _item = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound statement is kept because later re-runs
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable is finalized, so it stays bound for
        // as long as the LiveData can still re-run it.
        _statement.release();
      }
    });
  }

  @Override
  public List<ProfileInfoModel> getProfilesInfo(final int peerId, final int currentUserId) {
    final String _sql = "select * from profile_info where peerId = ? and userId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentUserId);
    // Runs on the calling thread and blocks until the rows are read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<ProfileInfoModel> _result = new ArrayList<ProfileInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfileInfoModel _item;
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final boolean _tmpPending;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp != 0;
        _item = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the live variant, the query runs once, so it is released right after use.
      _statement.release();
    }
  }

  @Override
  public Object getProfileInfo(final int peerId, final int userId,
      final Continuation<? super ProfileInfoModel> continuation) {
    // The userId=? test selects the given user's own row, the opposite of the list queries.
    final String _sql = "select * from profile_info where peerId = ? and userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Object return carries either the row or a suspension marker, as suspending functions
    // compiled for Java do; false again means no enclosing transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProfileInfoModel>() {
      @Override
      public ProfileInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProfileInfoModel _result;
          // Only the first matching row is read and any others are ignored; no match gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside the callable because it runs only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ProfileInfoModel> getProfileInfoLive(final int peerId, final int currentUserId) {
    // Same lookup as getProfileInfo, but re-run on each change to profile_info; the LiveData holds
    // null while no row matches.
    final String _sql = "select * from profile_info where peerId = ? and userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentUserId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"profile_info"}, false, new Callable<ProfileInfoModel>() {
      @Override
      public ProfileInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProfileInfoModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement stays bound after closing the cursor, because the next invalidation runs
          // it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The list is empty because every column maps directly to int, long or boolean, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
