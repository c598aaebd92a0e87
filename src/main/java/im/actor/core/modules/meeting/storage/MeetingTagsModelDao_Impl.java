/*
 * Stores and reads two kinds of rows in a Room database: links that attach a tag to a meeting for
 * a peer (each a peerId, meetingId, tagId triple), and the tags attached to one meeting, found by
 * joining those links with TagModel. The constructor builds one insert adapter, one entity delete
 * adapter and two reusable delete statements, and every write method borrows them. Writes run
 * synchronously, each inside its own transaction. Reads return LiveData whose query reruns
 * whenever a table it reads is changed through this database, so observers see writes made by the
 * other methods.
 */
package im.actor.core.modules.meeting.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

/**
 * Room implementation of MeetingTagsModelDao over `MeetingTagsModel`, `TagModel`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingTagsModelDao_Impl implements MeetingTagsModelDao {
  // The database every adapter and statement is bound to; it also supplies the transactions and
  // the invalidation tracker that drives the LiveData reads.
  private final RoomDatabase __db;

  // Shared by every insertOrUpdate call, so the insert SQL is compiled once rather than per call.
  private final EntityInsertionAdapter<MeetingTagsModel> __insertionAdapterOfMeetingTagsModel;

  // Reusable statement for delete(peerId, meetingId); acquire hands out the cached compiled
  // statement and release returns it, so each acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Deletes one link by matching all three of its columns, which Room treats as the entity's key.
  private final EntityDeletionOrUpdateAdapter<MeetingTagsModel> __deletionAdapterOfMeetingTagsModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public MeetingTagsModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetingTagsModel = new EntityInsertionAdapter<MeetingTagsModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of throwing, so
        // inserting the same triple twice leaves a single row.
        return "INSERT OR REPLACE INTO `MeetingTagsModel` (`peerId`,`meetingId`,`tagId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingTagsModel value) {
        // Bind positions 1 to 3 must follow the column order in the INSERT column list above.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getMeetingId());
        stmt.bindLong(3, value.getTagId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every tag link of one meeting of one peer, whatever its tagId.
        final String _query = "DELETE FROM MeetingTagsModel WHERE peerId = ? and meetingId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfMeetingTagsModel = new EntityDeletionOrUpdateAdapter<MeetingTagsModel>(__db) {
      @Override
      public String createQuery() {
        // Only a row equal in all three columns matches, so deleting (5, 7, 3) leaves (5, 7, 4) in
        // place.
        return "DELETE FROM `MeetingTagsModel` WHERE `peerId` = ? AND `meetingId` = ? AND `tagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingTagsModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getMeetingId());
        stmt.bindLong(3, value.getTagId());
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all links of a peer across all its meetings.
        final String _query = "DELETE FROM MeetingTagsModel WHERE peerId = ?";
        return _query;
      }
    };
  }

  // Returns the TagModel rows linked to one meeting; a tag with no link row is left out, and a
  // meeting with no links gives an empty list, not null.
  @Override
  public LiveData<List<TagModel>> get(final long peerId, final long meetingId) {
    final String _sql = "SELECT * FROM TagModel, MeetingTagsModel WHERE MeetingTagsModel.peerId = ? and MeetingTagsModel.meetingId = ? and TagModel.randomId=MeetingTagsModel.tagId";
    // The query object comes from Room's pool with room for two arguments; it stays alive as long
    // as the LiveData does and goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // Argument 1 is peerId and argument 2 is meetingId, in the order of the ? marks in the SQL.
    _statement.bindLong(_argIndex, meetingId);
    // Both joined tables are observed, so renaming a tag or changing a link reruns the query;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TagModel", "MeetingTagsModel"}, false, new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          // randomId exists only in TagModel, and it equals the link's tagId because of the join
          // condition.
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // The list is sized from the cursor's row count, so it does not grow while rows are
          // added.
          final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            // title and color may be NULL in the table and are passed to TagModel as null; the
            // long columns are read without a null check.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _item = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws for a missing
          // column.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage-collected, because the LiveData may
      // run the query many times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists every link row of a peer across all meetings, as raw triples, without joining TagModel.
  @Override
  public LiveData<List<MeetingTagsModel>> getAll(final long peerId) {
    final String _sql = "SELECT * FROM MeetingTagsModel WHERE MeetingTagsModel.peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Only MeetingTagsModel is observed, because this query does not read TagModel.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MeetingTagsModel"}, false, new Callable<List<MeetingTagsModel>>() {
      @Override
      public List<MeetingTagsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final List<MeetingTagsModel> _result = new ArrayList<MeetingTagsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeetingTagsModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final long _tmpTagId;
            _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
            _item = new MeetingTagsModel(_tmpPeerId,_tmpMeetingId,_tmpTagId);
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

  // The transaction makes the single insert atomic; without setTransactionSuccessful before
  // endTransaction, the insert would be rolled back.
  @Override
  public void insertOrUpdate(final MeetingTagsModel meetingTagsModel) {
    // Throws if called from inside a suspending transaction, where a blocking write like this one
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetingTagsModel.insert(meetingTagsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A pair that matches no rows is not an error: the statement deletes nothing and the transaction
  // still commits.
  @Override
  public void delete(final long peerId, final long meetingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, meetingId);
    __db.beginTransaction();
    try {
      // The affected-row count that executeUpdateDelete returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement goes back even
      // when the delete throws; otherwise later calls could not reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Unlike delete(peerId, meetingId), this removes at most one row, the one whose three columns
  // equal the given model's.
  @Override
  public void delete(final MeetingTagsModel meetingTagsModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMeetingTagsModel.handle(meetingTagsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Used to clear all of a peer's meeting-tag links in one statement instead of deleting them one
  // meeting at a time.
  @Override
  public void deleteByPeer(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // Empty because every column here is a long, which Room maps without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
