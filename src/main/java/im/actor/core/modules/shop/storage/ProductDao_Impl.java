/*
 * Stores and reads shop products in the Room table `products`, turning each ProductModel into one
 * row of 18 columns and back. Writes go through one insert-or-replace adapter and two reusable
 * delete statements, each run inside its own transaction on the shared RoomDatabase. Reads come in
 * two forms. Suspend methods run once through CoroutinesRoom.execute, and LiveData methods re-run
 * whenever the invalidation tracker reports a change to `products`. Every read decodes rows the
 * same way, turning SQL NULL into Java null and 1/0 into booleans. The tag list, Discount,
 * banner-image list and sort-key map each live in one text column and pass through
 * ShopTypeConverters in both directions. Pooled statements and queries must be released after use,
 * and the bind order must match the column order in the SQL.
 */
package im.actor.core.modules.shop.storage;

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

import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements ProductDao around one RoomDatabase and three write helpers that the constructor
 * builds once. Read methods build a fresh RoomSQLiteQuery on every call instead of keeping one in
 * a field, because each query carries its own bound arguments and, for LiveData, its own lifetime.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * Shared by every method. The constructor binds the write helpers to it, suspend reads hand it
   * to CoroutinesRoom.execute, and LiveData reads take their tracker from it. All transactions in
   * this class are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert-or-replace SQL and reuses it across calls. Its bind method fills the 18
   * placeholders in exactly the column order named in createQuery, so adding or reordering a
   * column means changing both together, and also the ProductModel constructor calls in every
   * read.
   */
  private final EntityInsertionAdapter<ProductModel> __insertionAdapterOfProductModel;

  /**
   * Reusable statement that deletes a product by peerId plus randomId. Acquire hands out the
   * cached compiled statement when no one else holds it. Every acquire must be matched by a
   * release, or later callers stop getting the shared one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that removes every product row for one peerId. It is kept apart from the
   * two-key delete because its SQL has one placeholder, not two, so the two cannot share a
   * compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Only wires the helper objects to the database and runs no SQL. EntityInsertionAdapter and
   * SharedSQLiteStatement build their statements from createQuery when first acquired, so an SQL
   * typo surfaces on the first write, not here.
   */
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductModel = new EntityInsertionAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row collides with an existing one on a
        // primary-key or unique constraint, SQLite deletes the old row and inserts the new one.
        // Inserting the same product again therefore overwrites every column instead of failing,
        // and insertOrUpdate relies on this.
        return "INSERT OR REPLACE INTO `products` (`peerId`,`randomId`,`categoryId`,`name`,`desc`,`isVisible`,`isInShowcase`,`tags`,`price`,`discount`,`weight`,`timeToReady`,`stockQty`,`soldCount`,`images`,`avatarId`,`sortKeys`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // Placeholder indexes start at 1. peerId, randomId and categoryId are bound with no null
        // check, matching the reads, which take them back with getInt and getLong into primitives.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getCategoryId());
        // A null String becomes SQL NULL through bindNull, because bindString does not accept
        // null. The same null branch guards every nullable column that follows.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers compare with `!= 0`, so any nonzero value stored by other means also reads back
        // as true.
        final int _tmp;
        _tmp = value.isVisible() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isInShowcase() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final String _tmp_2;
        // The tag list is flattened into one text column by the converter. Whatever string it
        // returns is stored, and a null result becomes SQL NULL, so the readers must accept NULL
        // in `tags`.
        _tmp_2 = ShopTypeConverters.INSTANCE.tagsArrayToString(value.getTags());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // Price is stored as a plain 64-bit integer with no scaling or rounding, so the units the
        // model keeps are exactly what the table holds.
        stmt.bindLong(9, value.getPrice());
        final String _tmp_3;
        // The Discount object is serialised to text here, and every read passes that text to
        // discountStringToModel. The two converter methods must undo each other for a stored
        // Discount to come back equal.
        _tmp_3 = ShopTypeConverters.INSTANCE.discountModelToString(value.getDiscount());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // weight, timeToReady, stockQty, soldCount and avatarId are all nullable, and each keeps
        // "unknown" apart from zero. Null is stored as SQL NULL while 0 is stored as 0, and the
        // readers keep that difference through their isNull checks.
        if (value.getWeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getWeight());
        }
        if (value.getTimeToReady() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTimeToReady());
        }
        if (value.getStockQty() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStockQty());
        }
        if (value.getSoldCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSoldCount());
        }
        final String _tmp_4;
        // All banner images of a product go into this single text column, with no separate image
        // table. Re-inserting a product therefore replaces its whole image list at once.
        _tmp_4 = ShopTypeConverters.INSTANCE.bannerImagesArrayToString(value.getImages());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        if (value.getAvatarId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAvatarId());
        }
        final String _tmp_5;
        // The sort-key map is flattened to text too, and the readers rebuild it as a HashMap<Long,
        // Long> through sortKeysStringToModel.
        _tmp_5 = ShopTypeConverters.INSTANCE.sortKeysToString(value.getSortKeys());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // pending uses the same 1/0 encoding as the other flags, and is the last of the 18
        // placeholders.
        final int _tmp_6;
        _tmp_6 = value.getPending() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from products where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from products where peerId = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert inside its own transaction. If insert throws, setTransactionSuccessful
   * is skipped and endTransaction in finally rolls back, so nothing partial is committed. When a
   * caller already holds a transaction, this one nests and commits only when the outer one does.
   */
  @Override
  public void insertOrUpdate(final ProductModel productModel) {
    // Room check that throws if this blocking call is made from inside a suspending,
    // coroutine-based transaction. The write must therefore come from plain blocking code or a
    // non-suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductModel.insert(productModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows matching both peerId and randomId. If none match, executeUpdateDelete affects
   * 0 rows and the count is discarded, so a delete of a missing product passes silently.
   */
  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The statement is held only by this call between acquire and release, so binding before
    // beginTransaction cannot clash with another caller's arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // peerId is an int widened to long for binding, while randomId uses the full 64-bit range. The
    // argument order matches the two `?` marks in the delete SQL.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Runs the bound DELETE; its affected-row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both cleanup steps sit in finally. The transaction is committed or rolled back, and the
      // statement goes back to its pool, even when executeUpdateDelete throws. A statement that is
      // never released is no longer handed out for reuse.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Clears every product of one peerId in a single statement and transaction. An unknown peerId
   * deletes nothing, and rows of other peers are untouched.
   */
  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    // Only one placeholder exists in this SQL, so only index 1 is bound.
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // One DELETE statement removes every matching row at once, and the transaction makes the
      // removal all-or-nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to its pool in finally, just as the two-key delete does.
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  /**
   * Suspend form of the single-product lookup. It returns Object because a Kotlin suspend function
   * seen from Java yields either its value or a suspension marker. The ProductModel, or null,
   * reaches the caller through continuation.
   */
  @Override
  public Object getProduct(final int peerId, final long randomId,
      final Continuation<? super ProductModel> continuation) {
    // Uses the same WHERE clause as delete, so the row found here is the one delete(peerId,
    // randomId) would remove.
    final String _sql = "select * from products where peerId = ? and randomId = ?";
    // Takes a pooled query object sized for 2 arguments. It is released in the finally of call
    // after the cursor closes, so nothing may touch it once call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the callable is not wrapped in a transaction. CoroutinesRoom runs it on Room's
    // background executor and resumes continuation with its return value or its exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductModel>() {
      @Override
      public ProductModel call() throws Exception {
        // Runs the bound query and returns a cursor over the matching rows. The false argument
        // means the cursor is used as returned rather than copied first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
          // renamed or dropped column fails loudly here instead of filling the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          // pending is the last of the 18 column lookups, and the same 18 names must exist in
          // `products` for every read method in this class.
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProductModel _result;
          // Only the first row is read. When nothing matches, moveToFirst is false and the result
          // is null, so callers must handle a missing product.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            // peerId comes back through getInt, matching the int bound on insert. randomId and
            // categoryId need getLong for their 64-bit range.
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            // isNull is checked before getString, so SQL NULL reliably becomes Java null. name and
            // desc are the only plain-text columns read this way.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            // Any nonzero integer counts as true. For example, 1 gives true and 0 gives false.
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            // The raw tag text, or null for SQL NULL, is handed to tagsStringToArray. That
            // converter alone decides whether a product with no stored tags gets null or an empty
            // list.
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            // price is read as a primitive long with no null check, so an SQL NULL here would read
            // as 0.
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            // The stored discount text, or null, is turned back into a Discount by the matching
            // converter.
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            // weight is a Long, while timeToReady, stockQty and soldCount are Integers read with
            // getInt. The isNull check in front of each keeps null apart from 0.
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            // Banner images are rebuilt from their single text column into an
            // ArrayList<BannerImage>.
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            // The sort-key text becomes a HashMap<Long, Long> through the converter, whose result
            // for null is passed through unchanged.
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            // Arguments follow the same 18-column order as the insert. A column added to the table
            // needs a matching argument here and in each of the other five read methods.
            _result = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released in finally, so both are freed even
          // when a converter throws during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LiveData form of the same lookup. Nothing runs until the LiveData is observed. After that the
   * callable runs on Room's background executor, and again after each change to `products`.
   */
  @Override
  public LiveData<ProductModel> getProductLive(final int peerId, final long randomId) {
    final String _sql = "select * from products where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // {"products"} is the table set the invalidation tracker watches. Any insert or delete there
    // re-runs this query, even for an unrelated product, and the freshly read value is posted
    // again. false means each re-run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<ProductModel>() {
      @Override
      public ProductModel call() throws Exception {
        // Each run opens a fresh cursor on the same bound query, so the arguments fixed at
        // subscription time are reused on every re-run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProductModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _result = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
          } else {
            // Because each re-run starts from scratch, observers receive null once the product is
            // deleted, and a ProductModel again if it is re-inserted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object must survive for later
          // re-runs, so it is not released here, unlike in the suspend form.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized by the garbage
      // collector. Its lifetime is tied to the LiveData rather than to a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspend read of every product that has both the given peerId and categoryId. The SQL has no
   * ORDER BY, so the list order is whatever SQLite returns and should not be relied on.
   */
  @Override
  public Object getCategoryProducts(final int peerId, final long categoryId,
      final Continuation<? super List<ProductModel>> continuation) {
    final String _sql = "select * from products where peerId = ? and categoryId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        // Same flow as getProduct, except that every matching row is mapped instead of only the
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is presized from getCount. With no matching rows the loop body never runs and
          // an empty list, not null, is returned.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one. Each
          // pass reads only the current row.
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            // Each row becomes its own ProductModel and is appended, so the list keeps cursor
            // order.
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the cursor is closed, because the cursor reads through this query.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Observable form of the category query. A write to any product, in any category or peer,
   * triggers a full re-read of this category's list.
   */
  @Override
  public LiveData<List<ProductModel>> getCategoryProductsLive(final int peerId,
      final long categoryId) {
    final String _sql = "select * from products where peerId = ? and categoryId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    // Watches the whole `products` table, since the tracker works per table, not per peerId or
    // categoryId.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // An empty category is emitted as an empty list rather than null, unlike the
          // single-product LiveData.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query object must outlive each re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query once the callable is garbage-collected, after which no further
        // re-runs can happen.
        _statement.release();
      }
    });
  }

  /**
   * Watches every product of one peer. Each change to the table re-runs the whole select and
   * re-maps all rows, so the work grows with the number of products the peer has.
   */
  @Override
  public LiveData<List<ProductModel>> getProductsLive(final int peerId) {
    final String _sql = "select * from products where peerId = ?";
    // Sized for a single argument, matching the single `?` in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Re-queries on any `products` change, and posts a list in unspecified order since the SQL has
    // no ORDER BY.
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // A peer with no products yields an empty list on every emission.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The query stays alive for the next re-run, so only the cursor is closed.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled single-argument query once the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspend read of all products for a peer. It reads the table once and does not follow
   * later changes, unlike getProductsLive.
   */
  @Override
  public Object getProducts(final int peerId, final Continuation<? super List<ProductModel>> continuation) {
    final String _sql = "select * from products where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Handed to CoroutinesRoom.execute together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Rows are appended as they come from the cursor, so the result is a fresh list built on
          // each call.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Freed after the single run, since the suspend form never re-runs the query.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns up to limit products of one peer, highest soldCount first, and re-queries on any
   * change to `products`. For example, sold counts 5, 12, NULL and 3 with limit 2 give the rows
   * with 12 and 5. SQLite sorts NULL as the lowest value, so products with no count come last
   * under DESC.
   */
  @Override
  public LiveData<List<ProductModel>> getTopSellingProductsLive(final int peerId, final int limit) {
    // Ties in soldCount have no second sort key, so which of two equally sold products falls
    // inside the limit is not fixed. SQLite treats a negative LIMIT as no limit, and limit 0 gives
    // an empty list.
    final String _sql = "select * from products where peerId = ? order by soldCount desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // limit is bound at index 2, after peerId, in the same order as the `?` marks in the SQL.
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[]{"products"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is sized from the cursor count, which can be below limit when the peer has
          // fewer products.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0;
            final boolean _tmpInShowcase;
            _tmpInShowcase = _cursor.getInt(_cursorIndexOfInShowcase) != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopTypeConverters.INSTANCE.tagsStringToArray(_tmp);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopTypeConverters.INSTANCE.discountStringToModel(_tmp_1);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              // This is the value the query sorted by. A NULL count stays null in the model rather
              // than becoming 0.
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp_2);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopTypeConverters.INSTANCE.sortKeysStringToModel(_tmp_3);
            final boolean _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending) != 0;
            // Rows are appended in the cursor's soldCount-descending order, so the list keeps the
            // ranking.
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpVisible,_tmpInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The query object stays for the next re-run, so only the cursor is closed here.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled two-argument query when the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied for this DAO. The
   * converters are reached directly through ShopTypeConverters.INSTANCE.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
