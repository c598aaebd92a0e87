/*
 * Reads and writes EventModel rows of the event table through Room. Inserts go through one INSERT
 * OR REPLACE adapter, either blocking in insert or on a coroutine in insertAll, each inside a
 * transaction. getWithLocalEventId is a blocking lookup, while the three date queries return
 * LiveData. For those, the bound statement is kept as long as the LiveData lives, its callable
 * reruns the query when the event table changes, and the statement is released when the callable
 * is finalized. Every read maps columns by name into the ten-argument EventModel constructor, with
 * booleans stored as 0 or 1.
 */
package im.actor.runtime.android.storage.workspaceStorage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of EventDao over `event`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Shared by the adapter, the blocking reads and the invalidation tracker behind the LiveData
  // queries.
  private final RoomDatabase __db;

  // Compiled once in the constructor and reused by insert and insertAll.
  private final EntityInsertionAdapter<EventModel> __insertionAdapterOfEventModel;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventModel = new EntityInsertionAdapter<EventModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a localEventId of 0 into NULL, so 0 means no key is given; when a non-zero
        // key clashes with an existing row's key constraint, OR REPLACE swaps the old row for the
        // new one.
        return "INSERT OR REPLACE INTO `event` (`localEventId`,`event_type`,`event_parent_local_id`,`title`,`desc`,`event_color`,`has_alarm`,`is_all_day`,`due_date`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventModel value) {
        // The raw id is bound here; the nullif in the SQL does the step from 0 to NULL.
        stmt.bindLong(1, value.getLocalEventId());
        if (value.getEventType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventType());
        }
        // The parent id is a primitive long, so it is always stored as a number, never NULL.
        stmt.bindLong(3, value.getEventParentId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        stmt.bindLong(6, value.getEventColor());
        final int _tmp;
        // Booleans are stored as 1 or 0, and the reads turn any non-zero value back into true.
        _tmp = value.getHasAlarm() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // The start date goes into the due_date column, and every read maps due_date back to the
        // start date; the end time uses end_time.
        stmt.bindLong(9, value.getStartDate());
        stmt.bindLong(10, value.getEndTime());
      }
    };
  }

  @Override
  public void insert(final EventModel eventModel) {
    // Room forbids this blocking write inside a transaction held by a suspending caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inside one transaction the row commits as a unit, and endTransaction without the success
      // mark undoes it if the insert throws.
      __insertionAdapterOfEventModel.insert(eventModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EventModel getWithLocalEventId(final long localEventId) {
    final String _sql = "SELECT * FROM event WHERE localEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the exact key matches; if no row has it the method returns null.
    _statement.bindLong(_argIndex, localEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name; a renamed column throws here instead of filling the wrong
      // field.
      final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfEventParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parent_local_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "event_color");
      final int _cursorIndexOfHasAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "has_alarm");
      final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_day");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final EventModel _result;
      // Only the first row is read, and null is returned when the cursor is empty.
      if(_cursor.moveToFirst()) {
        final long _tmpLocalEventId;
        _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final long _tmpEventParentId;
        // getLong gives 0 for a NULL column, so a missing parent reads as 0.
        _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final int _tmpEventColor;
        _tmpEventColor = _cursor.getInt(_cursorIndexOfEventColor);
        final boolean _tmpHasAlarm;
        _tmpHasAlarm = _cursor.getInt(_cursorIndexOfHasAlarm) != 0;
        final boolean _tmpIsAllDay;
        _tmpIsAllDay = _cursor.getInt(_cursorIndexOfIsAllDay) != 0;
        final long _tmpStartDate;
        // due_date is read into the start date, mirroring the bind in the adapter.
        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result = new EventModel(_tmpLocalEventId,_tmpEventType,_tmpEventParentId,_tmpTitle,_tmpDesc,_tmpEventColor,_tmpHasAlarm,_tmpIsAllDay,_tmpStartDate,_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The statement is released here because this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EventModel>> getEventsByDueDate(final long start, final long end) {
    // Both bounds are inclusive. Example: start 100 and end 200 return events with due_date 100,
    // 150 and 200 but not 201.
    final String _sql = "SELECT * FROM event WHERE due_date >= ? AND due_date <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // The LiveData watches the event table: whenever it changes while observed, call reruns off
    // the main thread and the new list is posted. false means the read has no transaction around
    // it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        // The same bound statement is reused on every rerun, so this finally closes only the
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parent_local_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "event_color");
          final int _cursorIndexOfHasAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "has_alarm");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_day");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            final long _tmpLocalEventId;
            _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final long _tmpEventParentId;
            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final int _tmpEventColor;
            _tmpEventColor = _cursor.getInt(_cursorIndexOfEventColor);
            final boolean _tmpHasAlarm;
            _tmpHasAlarm = _cursor.getInt(_cursorIndexOfHasAlarm) != 0;
            final boolean _tmpIsAllDay;
            _tmpIsAllDay = _cursor.getInt(_cursorIndexOfIsAllDay) != 0;
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item = new EventModel(_tmpLocalEventId,_tmpEventType,_tmpEventParentId,_tmpTitle,_tmpDesc,_tmpEventColor,_tmpHasAlarm,_tmpIsAllDay,_tmpStartDate,_tmpEndTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement returns to Room's pool only when the callable is garbage collected, since
        // the LiveData may rerun the query until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> getAllEventsByStartDate(final long start) {
    // SQLite treats == like =, so only events whose due_date equals start exactly are returned.
    final String _sql = "SELECT * FROM event WHERE due_date == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    // Like the range query, this LiveData reruns on any change to event, even a change to events
    // on another date.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parent_local_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "event_color");
          final int _cursorIndexOfHasAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "has_alarm");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_day");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            final long _tmpLocalEventId;
            _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final long _tmpEventParentId;
            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final int _tmpEventColor;
            _tmpEventColor = _cursor.getInt(_cursorIndexOfEventColor);
            final boolean _tmpHasAlarm;
            _tmpHasAlarm = _cursor.getInt(_cursorIndexOfHasAlarm) != 0;
            final boolean _tmpIsAllDay;
            _tmpIsAllDay = _cursor.getInt(_cursorIndexOfIsAllDay) != 0;
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item = new EventModel(_tmpLocalEventId,_tmpEventType,_tmpEventParentId,_tmpTitle,_tmpDesc,_tmpEventColor,_tmpHasAlarm,_tmpIsAllDay,_tmpStartDate,_tmpEndTime);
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

  @Override
  public LiveData<List<EventModel>> getAllEvents() {
    // No WHERE and no ORDER BY, so every event comes back in whatever order SQLite returns.
    final String _sql = "SELECT * FROM event";
    // Zero bind slots, yet the statement is still held until the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"event"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parent_local_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "event_color");
          final int _cursorIndexOfHasAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "has_alarm");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_day");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            final long _tmpLocalEventId;
            _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final long _tmpEventParentId;
            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final int _tmpEventColor;
            _tmpEventColor = _cursor.getInt(_cursorIndexOfEventColor);
            final boolean _tmpHasAlarm;
            _tmpHasAlarm = _cursor.getInt(_cursorIndexOfHasAlarm) != 0;
            final boolean _tmpIsAllDay;
            _tmpIsAllDay = _cursor.getInt(_cursorIndexOfIsAllDay) != 0;
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _item = new EventModel(_tmpLocalEventId,_tmpEventType,_tmpEventParentId,_tmpTitle,_tmpDesc,_tmpEventColor,_tmpHasAlarm,_tmpIsAllDay,_tmpStartDate,_tmpEndTime);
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

  @Override
  public Object insertAll(final List<EventModel> eventModels, final Continuation<? super Unit> continuation) {
    // true makes CoroutinesRoom run the callable on Room's transaction executor; the transaction
    // itself is opened inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction: if any row fails, endTransaction runs without
          // success and none of the rows are kept.
          __insertionAdapterOfEventModel.insert(eventModels);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returns when it has no result.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empty because no field of EventModel needs a type converter; the booleans are converted by
  // hand in bind and in the reads.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
