/*
 * Maps rows of the SQLite table `items` to ItemModel objects and back through Room. Writes go
 * through one INSERT OR REPLACE adapter and three reusable statements, and each runs inside its
 * own blocking transaction on the caller's thread. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and rebuild ItemModel from the cursor with the same ten-column mapping. LiveData
 * and Flow readers keep their bound query and rerun it when a write through insertOrUpdate,
 * delete, deleteByPeer or updatePending changes items. Suspend readers run once through
 * CoroutinesRoom and free their query in a finally block. The avatarInfo column holds text made
 * and parsed by EducationTypeConverters, and pending is stored as 0 or 1.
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

import im.actor.core.modules.education.entity.avatar.AvatarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of ItemDao over `items`. Queries bind their arguments as parameters;
 * suspend methods run on Room's executors, LiveData/Flow results rerun when those tables change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  // Database that every statement, query and transaction here runs against. The insertion adapter,
  // the three shared statements and the invalidation tracker used by the LiveData readers are all
  // built on this same instance, which the constructor stores unchanged.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE and copies the ten ItemModel properties into its placeholders.
  // insertOrUpdate is the only caller in this class.
  private final EntityInsertionAdapter<ItemModel> __insertionAdapterOfItemModel;

  // Reusable compiled DELETE that removes the rows of one peer. deleteByPeer acquires it and
  // releases it around each call, so the compiled form is shared rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // Reusable DELETE for rows picked by the pair peerId and randomId, used by delete.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable UPDATE that changes the pending flag, used by updatePending. Its first placeholder is
  // the new flag value, not the peer.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  // Only creates the statement holders. Each holder gets its SQL text from createQuery when it
  // first needs a compiled statement, not here.
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemModel = new EntityInsertionAdapter<ItemModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns the insert into an upsert. If the new row clashes with a stored one on
        // a primary key or unique constraint, SQLite deletes the old row and writes this one, so
        // inserting the same item twice replaces the whole row instead of failing. The order of
        // the column list fixes the placeholder numbers that bind uses below.
        return "INSERT OR REPLACE INTO `items` (`peerId`,`randomId`,`title`,`description`,`avatarInfo`,`sectionId`,`type`,`sort_key`,`ext`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemModel value) {
        // Placeholders are filled by position, 1 to 10, in the order of the column list above.
        // peerId and randomId are bound without a null check. The reference-typed properties that
        // follow are tested for null and bound as SQL NULL when absent.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final String _tmp;
        // avatarInfo has no SQLite type of its own, so it is turned into text first. When the
        // converter gives null, the column is stored as NULL, and stringToAvatarInfo later
        // receives that null back on the read side.
        _tmp = EducationTypeConverters.INSTANCE.avatarInfoToString(value.getAvatarInfo());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // sectionId is a nullable Long. Leaving it NULL is what puts a row in the top-level
        // getItemsLive(peerId) list. A set value puts the row under that section for
        // getItemsLive(peerId, sectionId) and getChildItem.
        if (value.getSectionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSectionId());
        }
        // type drives the filters and the ordering in several queries ('section', 'form' and
        // everything else). A NULL type fails every equality test on type, so such a row never
        // matches getItemsRootLive, getSections or the typed getItem and getItemLive lookups.
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        // sort_key is bound without a null check. It is the ordering key for the list queries
        // below, apart from getChildItem, which has no ORDER BY.
        stmt.bindLong(8, value.getSort_key());
        if (value.getExt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExt());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so pending is stored as 1 for true and 0 for false. Readers
        // turn it back with != 0, and the ordering in getItemsLive treats 0 or NULL as not
        // pending.
        _tmp_1 = value.getPending() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on peerId alone, so one call removes that peer's rows of every type, sections
        // and the rows placed in them alike.
        final String _query = "DELETE FROM items WHERE peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both peerId and randomId must match. A row with the same randomId under another peer is
        // left untouched.
        final String _query = "DELETE FROM items WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET placeholder comes before the WHERE ones: 1 is the new pending value, 2 is peerId
        // and 3 is randomId. updatePending binds them in exactly this order; swapping them would
        // update no row or a different one without any error.
        final String _query = "Update items SET pending = ? WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
  }

  // Blocking upsert of one item on the caller's thread. The whole stored row is replaced when the
  // key already exists, and readers observing items rerun after the transaction ends.
  @Override
  public void insertOrUpdate(final ItemModel itemModel) {
    // Throws when called while a suspending Room transaction is active on this thread, because a
    // blocking DAO call must not be mixed into one.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction. setTransactionSuccessful is reached only when insert
    // returns normally, so an exception from bind or from SQLite skips it, and endTransaction in
    // the finally rolls back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemModel.insert(itemModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ItemModel>> getItemsRootLive(final int peerId) {
    // Lists every section row of the peer whatever its sectionId, so sections nested inside other
    // sections appear here too. Rows come back by ascending sort_key; for example, keys 30, 10, 20
    // are returned as 10, 20, 30.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND type = 'section' ORDER BY sort_key ASC";
    // acquire takes a query object from Room's shared pool, sized for one argument. It must be
    // handed back with release. This LiveData reader does that only in finalize, because the same
    // bound query is run again on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Returns a LiveData that observes the items table. The false flag means each refresh runs the
    // callable as a bare read, without a transaction around it. The first list is computed once
    // the LiveData becomes active, not when this method returns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"items"}, false, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        // Runs the bound query with no cancellation signal. The false argument leaves the cursor
        // as SQLite returned it instead of copying it into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop.
          // getColumnIndexOrThrow throws if the table lacks one of these columns, so a renamed
          // column fails here instead of mapping the wrong data.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // getCount is used only to presize the list. A peer with no sections gives an empty list
          // rather than null.
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            // Nullable text columns are tested with isNull first, so a stored NULL maps to a null
            // property. The same pattern repeats below for description, avatarInfo, sectionId,
            // type and ext.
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            // The raw text goes through the same converter that wrote it. A NULL column reaches
            // the converter as null instead of being skipped, so the converter decides what the
            // model receives in that case.
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              // sectionId is read as a long and boxed. This keeps top-level rows (null) apart from
              // rows placed in a section.
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            // pending is read as a number and compared with zero, so any non-zero stored value
            // counts as pending.
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            // The constructor takes the ten values in the table's column order. Adding, removing
            // or reordering a column means changing this call in every reader, together with the
            // insert adapter's bind and its column list.
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws. The query object is kept, because the
          // next refresh of this LiveData still needs it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, after the
        // LiveData holding it is no longer referenced. Until then the bound peerId stays attached
        // to it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ItemModel>> getItemsLive(final int peerId) {
    // sectionId IS NULL selects top-level rows. Each CASE gives sort_key only for its own group
    // and NULL otherwise, and SQLite sorts NULL before any number in ascending order. Tracing the
    // three keys: a section gives (s, NULL, NULL), a non-pending form (NULL, s, NULL), another
    // type (NULL, NULL, s), and a pending form or untyped row (NULL, NULL, NULL). The result is
    // pending forms and untyped rows first in no set order, then other types by sort_key, then
    // non-pending forms, then sections last.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND sectionId IS NULL ORDER BY CASE WHEN type = 'section' THEN sort_key END ASC, CASE WHEN type = 'form' AND (pending IS NULL OR pending = 0) THEN sort_key END ASC, CASE WHEN type != 'section' AND type != 'form' THEN sort_key END ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Uses the same refresh mechanism as getItemsRootLive. A change to items reruns the ordered
    // query and emits a newly built list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"items"}, false, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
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
  public LiveData<List<ItemModel>> getItemsLive(final int peerId, final Long sectionId) {
    // Applies the top-level overload's ordering inside one section. sectionId = ? is an equality
    // test, and NULL = NULL is not true in SQL, so passing null matches no row and yields an empty
    // list. The other overload reads top-level rows with IS NULL.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND sectionId = ? ORDER BY CASE WHEN type = 'section' THEN sort_key END ASC, CASE WHEN type = 'form' AND (pending IS NULL OR pending = 0) THEN sort_key END ASC, CASE WHEN type != 'section' AND type != 'form' THEN sort_key END ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // A null sectionId is bound as SQL NULL instead of being unboxed, so the query can still be
    // built; it then simply returns nothing.
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sectionId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"items"}, false, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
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
  public Object getItems(final int peerId, final Continuation<? super List<ItemModel>> continuation) {
    // One-shot suspend read of every row of the peer, of any type or section, by ascending
    // sort_key. Seen from Java, the Object return is either the list or the coroutine suspension
    // marker, as with any suspend function.
    final String _sql = "SELECT * FROM items WHERE peerId = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The signal goes to CoroutinesRoom.execute together with the continuation. DBUtil.query below
    // is given null, so the signal is not attached to the cursor itself.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction around the read. Room runs the callable off the calling coroutine
    // and resumes the continuation with the result or the thrown exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This read runs once, unlike the LiveData and Flow readers, so the pooled query is
          // released as soon as the cursor is closed, on success and on failure alike.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ItemModel>> getItemsFlow(final int peerId) {
    // Uses the same SQL and mapping as getItems, but as a stream. Each collection of the Flow runs
    // the query and runs it again whenever items changes.
    final String _sql = "SELECT * FROM items WHERE peerId = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // createFlow observes the items table. The bound query stays with the callable and is released
    // in finalize, as for LiveData, because collectors may rerun it many times.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"items"}, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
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
  public Object getItem(final int peerId, final long randomId, final Continuation<? super ItemModel> continuation) {
    // LIMIT 1 stops at the first match. If several rows shared peerId and randomId, only one would
    // come back; the result is a single model or null.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND randomId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ItemModel>() {
      @Override
      public ItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ItemModel _result;
          // moveToFirst returns false on an empty result. That is how a missing item becomes null
          // instead of an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSections(final int peerId, final String type, final Continuation<? super List<ItemModel>> continuation) {
    // Returns the peer's rows whose type equals the argument, by ascending sort_key; for example,
    // 'form' gives the peer's forms. A null type binds NULL, and type = NULL matches nothing, so
    // the list comes back empty.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND  type = ? ORDER BY sort_key ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getChildItem(final long sectionId, final Continuation<? super List<Long>> continuation) {
    // Returns only the randomId values of rows whose sectionId equals the argument, with no peerId
    // condition. Rows of different peers that share this sectionId are therefore collected
    // together. The order is whatever SQLite returns, because the query has no ORDER BY.
    final String _sql = "SELECT randomId FROM items WHERE sectionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // The single selected column sits at index 0. A NULL randomId would be added to the
            // list as null rather than skipped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ItemModel> getItemLive(final int peerId, final long randomId) {
    // Observable form of getItem. It emits the matching model, emits null while no row matches
    // (for example after delete removes it), and emits the model again if the row is written back.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND randomId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"items"}, false, new Callable<ItemModel>() {
      @Override
      public ItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ItemModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
          } else {
            // Here null is an ordinary value for observers, not an error. It is sent again on each
            // refresh that still finds no row.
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
  public Object getItem(final int peerId, final long randomId, final String type, final Continuation<? super ItemModel> continuation) {
    // Works like getItem(peerId, randomId) but also requires the stored type to equal the
    // argument. An item stored under a different type, or a null type argument, gives null.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND randomId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ItemModel>() {
      @Override
      public ItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ItemModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ItemModel> getItemLive(final int peerId, final long randomId, final String type) {
    // Live form of the typed lookup. The three placeholders are bound once here and reused on
    // every refresh, so a different type needs a new call and a new LiveData.
    final String _sql = "SELECT * FROM items WHERE peerId = ? AND randomId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"items"}, false, new Callable<ItemModel>() {
      @Override
      public ItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort_key = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ItemModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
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
            final AvatarInfo _tmpAvatarInfo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _tmpAvatarInfo = EducationTypeConverters.INSTANCE.stringToAvatarInfo(_tmp);
            final Long _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSort_key);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new ItemModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpAvatarInfo,_tmpSectionId,_tmpType,_tmpSort_key,_tmpExt,_tmpPending);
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
  public void deleteByPeer(final int peerId) {
    // Like insertOrUpdate, this is a blocking write that refuses to run inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller already
    // holds it. The argument is bound before the transaction begins.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    // executeUpdateDelete returns the number of removed rows, which is discarded here. Zero
    // matches is not an error. An exception skips setTransactionSuccessful, so endTransaction
    // rolls back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction in the same finally, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    // Removes the rows matching both peerId and randomId. When nothing matches, the table is
    // unchanged and no error is raised.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Changes only the pending column of the matching row and leaves its other columns as stored.
  // insertOrUpdate, by contrast, replaces the whole row.
  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean becomes 1 or 0, matching how bind stores pending. This keeps the pending = 0
    // test in getItemsLive and the readers' != 0 test consistent with rows written by either path.
    _tmp = isPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    // Uses the same transaction pattern as the deletes: an exception leaves the flag as it was.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  // Returns an empty list: this DAO needs no converter instances supplied from outside, because it
  // calls EducationTypeConverters.INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
