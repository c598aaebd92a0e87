/*
 * Reads and writes decision rows in the `decisions` table, addressed by a peer id plus a random id
 * and grouped by an agenda id. Each write (single delete, delete by peer, upsert, pending-flag
 * update) runs synchronously on the calling thread inside its own transaction, using a compiled
 * statement that the constructor builds once and keeps in a field. The single-row lookup is a
 * suspend call that hands its answer back through the continuation. The per-agenda list is a
 * LiveData that runs its query again whenever `decisions` is marked changed. Every read maps a row
 * to DecisionModel the same way: a NULL title or description becomes null, and the pending flag is
 * stored as 1 or 0.
 */
package im.actor.core.modules.meeting.storage;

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

/**
 * Room implementation of DecisionDao over `decisions`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DecisionDao_Impl implements DecisionDao {
  // The database that every statement and query in this class runs against; this class receives it
  // and never opens or closes it.
  private final RoomDatabase __db;

  // A shared statement is lent out by acquire and handed back by release, which is why each write
  // method releases it in a finally block, even when the update throws.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // An upsert adapter: with INSERT OR REPLACE, a new row that clashes with an existing key
  // replaces that row instead of failing the insert.
  private final EntityInsertionAdapter<DecisionModel> __insertionAdapterOfDecisionModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public DecisionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from decisions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from decisions where peerId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfDecisionModel = new EntityInsertionAdapter<DecisionModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `decisions` (`peerId`,`randomId`,`agendaId`,`title`,`description`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DecisionModel value) {
        // Bind indexes 1 to 7 follow the column list in createQuery one for one; reordering either
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getAgendaId());
        // A null title has to go through bindNull so that it is stored as SQL NULL; the read side
        // turns NULL back into null.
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
        stmt.bindLong(6, value.getSortKey());
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; reads treat any nonzero
        // value as true.
        _tmp = value.getPending() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update decisions set pending = ? where peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  // Deletes at most the rows matching both ids; if no row matches, nothing changes and no error is
  // raised.
  @Override
  public void delete(final long peerId, final long randomId) {
    // Room's check that this blocking write is not being made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    // The change commits only if setTransactionSuccessful is reached; if executeUpdateDelete
    // throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every decision of the peer in one statement, whatever its agenda or random id.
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

  // Writes the whole row in one transaction, so an existing decision with the same key is
  // overwritten field by field.
  @Override
  public void insertOrUpdate(final DecisionModel decisionModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDecisionModel.insert(decisionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only the pending column; if no row has this peer and random id, nothing is updated and
  // no row is created.
  @Override
  public void updatePending(final long peerId, final long randomId, final boolean pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converts the flag with the same 1/0 rule that insertOrUpdate uses, so reads see a consistent
    // value.
    _tmp = pending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  // A suspend lookup: the Callable runs off the caller's thread and its result is delivered
  // through the continuation; it is null when no row matches.
  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super DecisionModel> continuation) {
    final String _sql = "select * from decisions where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // The signal lets coroutine cancellation stop the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DecisionModel>() {
      @Override
      public DecisionModel call() throws Exception {
        // Column positions are looked up by name once per query; if a column is missing,
        // getColumnIndexOrThrow throws instead of reading the wrong slot.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final DecisionModel _result;
          // Only the first row is mapped; an empty cursor gives a null result, and any further
          // matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpAgendaId;
            _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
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
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpSortKey,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released as soon as the cursor is done
          // with.
          _statement.release();
        }
      }
    }, continuation);
  }

  // There is no ORDER BY, so list order is whatever SQLite returns; filtering is by peer and
  // agenda together.
  @Override
  public LiveData<List<DecisionModel>> getDecisionsByAgendaLive(final long peerId, final long agendaId) {
    final String _sql = "select * from decisions where peerId = ? and agendaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, agendaId);
    // Only `decisions` is watched, and the same bound statement is reused every time the table
    // changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"decisions"}, false, new Callable<List<DecisionModel>>() {
      @Override
      public List<DecisionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sized to the row count up front; an empty cursor gives an empty list, never null.
          final List<DecisionModel> _result = new ArrayList<DecisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DecisionModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpAgendaId;
            _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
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
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement outlives any single run, because the LiveData may run the query many times,
      // so it is released only when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, because every column maps to a primitive, a boxed number or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
