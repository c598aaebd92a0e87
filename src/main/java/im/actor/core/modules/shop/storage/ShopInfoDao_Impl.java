/*
 * Maps ShopInfoModel objects to and from the SQLite table shop_info using Room's statement, cursor
 * and transaction helpers. insertOrUpdate writes all seventeen columns in one INSERT OR REPLACE.
 * Two delete statements remove rows by peerId alone or by peerId together with randomId, and each
 * write runs in its own transaction. Reads select by peerId, either once through a suspending
 * coroutine call or continuously through LiveData that reruns the same query when shop_info
 * changes, and both decode the row the same way. List fields are stored as strings through
 * ShopTypeConverters, booleans as 0/1 integers, and absent numbers as SQL NULL.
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
import im.actor.core.modules.shop.entity.PostPriceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ShopInfoDao_Impl implements ShopInfoDao {
  /**
   * Database that every statement, transaction and invalidation listener in this class runs
   * against; all three cached statements below are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement so repeated insertOrUpdate calls reuse it instead of building the
   * SQL each time.
   */
  private final EntityInsertionAdapter<ShopInfoModel> __insertionAdapterOfShopInfoModel;

  /**
   * Cached delete statement for a single (peerId, randomId) pair; callers must acquire it and
   * release it after use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Cached delete statement that removes every row of one peer, whatever its randomId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Only supplies the SQL and binding logic; nothing runs against the database until a DAO method
   * is called.
   */
  public ShopInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopInfoModel = new EntityInsertionAdapter<ShopInfoModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a unique key replaces it,
        // so calling insertOrUpdate again for the same key overwrites the stored shop info. The
        // column order here fixes the 1-based bind indices used in bind, so adding or reordering a
        // column means shifting every later index.
        return "INSERT OR REPLACE INTO `shop_info` (`peerId`,`randomId`,`bannerImages`,`province`,`city`,`isTermAccepted`,`isShopDisabled`,`isOrderDisabled`,`isChatDisabled`,`isInStoreDeliveryEnabled`,`isCourierEnabled`,`isCourierPayAfterEnabled`,`isPostEnabled`,`isPostPayAfterEnabled`,`courierPrice`,`postPriceServices`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopInfoModel value) {
        // Indices 1 and 2 hold peerId and randomId, the same values the two delete statements
        // match on.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        ShopTypeConverters _tmp = ShopTypeConverters.INSTANCE;
        // The banner list is flattened to a single string by the converter, and a null result is
        // written as SQL NULL rather than as a string.
        final String _tmp_1 = ShopTypeConverters.bannerImagesArrayToString(value.getBannerImages());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // Province is a nullable Integer; checking for null first keeps an absent value as NULL,
        // and only a present value is unboxed into bindLong.
        if (value.getProvince() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCity());
        }
        // Booleans become 1 or 0, for example isTermAccepted true is stored as 1; the read path
        // treats any non-zero value as true.
        final int _tmp_2 = value.isTermAccepted() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3 = value.isShopDisabled() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4 = value.isOrderDisabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5 = value.isChatDisabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        final int _tmp_6 = value.isInStoreDeliveryEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        final int _tmp_7 = value.isCourierEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8 = value.isCourierPayAfterEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9 = value.isPostEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        final int _tmp_10 = value.isPostPayAfterEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_10);
        // Courier price is a nullable Long, so a missing price stays NULL and is not stored as 0.
        if (value.getCourierPrice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCourierPrice());
        }
        ShopTypeConverters _tmp_11 = ShopTypeConverters.INSTANCE;
        // Post price services go through the same string conversion as the banner images, with a
        // null result stored as NULL in column 16.
        final String _tmp_12 = ShopTypeConverters.postPriceServicesArrayToString(value.getPostPriceServices());
        if (_tmp_12 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_12);
        }
        // isPending is the seventeenth and last placeholder, matching the final column in the
        // INSERT list.
        final int _tmp_13 = value.isPending() ? 1 : 0;
        stmt.bindLong(17, _tmp_13);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both keys, so other rows of the same peer with a different randomId survive.
        final String _query = "delete from shop_info where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows for the peer in one statement, which is what makes both read queries
        // return null afterward.
        final String _query = "delete from shop_info where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ShopInfoModel shopInfoModel) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in an explicit transaction: setTransactionSuccessful marks it for commit,
    // and if insert throws that call is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopInfoModel.insert(shopInfoModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound on the acquired shared statement before the transaction starts, and the
    // statement is released in finally so later calls can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting a pair that does not exist is not an
      // error and simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // Same commit or rollback pattern as delete; when the peer has no rows, zero are removed
      // without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object getShopInfo(final int peerId, final Continuation<? super ShopInfoModel> continuation) {
    // Loads one peer's shop info once; the returned Object is the usual Java form of a suspend
    // function, which is either the result or a suspension marker while the continuation waits.
    final String _sql = "select * from shop_info where peerId = ?";
    // Takes a pooled query object sized for one argument; it is returned to the pool in the
    // finally block below once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Gives coroutine cancellation a way to abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the query is not wrapped in a transaction; the Callable runs off the
    // caller's thread and its return value resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ShopInfoModel>() {
      @Override
      public ShopInfoModel call() throws Exception {
        // Opens the cursor without copying it into memory, so it must be closed in the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name, so the select * column order does not matter,
          // but a column missing from the table makes this throw before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermAccepted");
          final int _cursorIndexOfIsShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopDisabled");
          final int _cursorIndexOfIsOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderDisabled");
          final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatDisabled");
          final int _cursorIndexOfIsInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInStoreDeliveryEnabled");
          final int _cursorIndexOfIsCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierEnabled");
          final int _cursorIndexOfIsCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierPayAfterEnabled");
          final int _cursorIndexOfIsPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostEnabled");
          final int _cursorIndexOfIsPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPayAfterEnabled");
          final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
          final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final ShopInfoModel _result;
          // When no row matches, moveToFirst is false and the coroutine resumes with null; if
          // several rows share the peerId, only the first one the cursor returns is used.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final ArrayList<BannerImage> _tmpBannerImages;
            final String _tmp;
            // A NULL column is handed to the converter as a null string, and the converter decides
            // what list, if any, that becomes.
            if (_cursor.isNull(_cursorIndexOfBannerImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBannerImages);
            }
            ShopTypeConverters _tmp_1 = ShopTypeConverters.INSTANCE;
            _tmpBannerImages = ShopTypeConverters.bannerImagesStringToArray(_tmp);
            final Integer _tmpProvince;
            // isNull must be checked first because getInt returns 0 for NULL, which would make a
            // missing province look like province 0.
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
            }
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            final boolean _tmpIsTermAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTermAccepted);
            // Inverse of the write path: a stored 1 gives true and 0 gives false, and any other
            // non-zero value also reads as true.
            _tmpIsTermAccepted = _tmp_2 != 0;
            final boolean _tmpIsShopDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsShopDisabled);
            _tmpIsShopDisabled = _tmp_3 != 0;
            final boolean _tmpIsOrderDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsOrderDisabled);
            _tmpIsOrderDisabled = _tmp_4 != 0;
            final boolean _tmpIsChatDisabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
            _tmpIsChatDisabled = _tmp_5 != 0;
            final boolean _tmpIsInStoreDeliveryEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsInStoreDeliveryEnabled);
            _tmpIsInStoreDeliveryEnabled = _tmp_6 != 0;
            final boolean _tmpIsCourierEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourierEnabled);
            _tmpIsCourierEnabled = _tmp_7 != 0;
            final boolean _tmpIsCourierPayAfterEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsCourierPayAfterEnabled);
            _tmpIsCourierPayAfterEnabled = _tmp_8 != 0;
            final boolean _tmpIsPostEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPostEnabled);
            _tmpIsPostEnabled = _tmp_9 != 0;
            final boolean _tmpIsPostPayAfterEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPostPayAfterEnabled);
            _tmpIsPostPayAfterEnabled = _tmp_10 != 0;
            final Long _tmpCourierPrice;
            // Same NULL guard as province, so a missing courier price comes back as null and not
            // as 0.
            if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
              _tmpCourierPrice = null;
            } else {
              _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
            }
            final ArrayList<PostPriceService> _tmpPostPriceServices;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPostPriceServices);
            }
            ShopTypeConverters _tmp_12 = ShopTypeConverters.INSTANCE;
            // Rebuilds the post price list from its stored string; a NULL column reaches the
            // converter as null.
            _tmpPostPriceServices = ShopTypeConverters.postPriceServicesStringToArray(_tmp_11);
            final boolean _tmpIsPending;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_13 != 0;
            // Arguments must follow the model constructor's parameter order, which here mirrors
            // the table's column order.
            _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId,_tmpBannerImages,_tmpProvince,_tmpCity,_tmpIsTermAccepted,_tmpIsShopDisabled,_tmpIsOrderDisabled,_tmpIsChatDisabled,_tmpIsInStoreDeliveryEnabled,_tmpIsCourierEnabled,_tmpIsCourierPayAfterEnabled,_tmpIsPostEnabled,_tmpIsPostPayAfterEnabled,_tmpCourierPrice,_tmpPostPriceServices,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool whether decoding succeeds or
          // throws; the query must not be used again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ShopInfoModel> getShopInfoLive(final int peerId) {
    // LiveData version of getShopInfo with the same SQL and decoding, so a change to either read
    // path must be made in both.
    final String _sql = "select * from shop_info where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The invalidation tracker reruns the Callable while the LiveData is active whenever shop_info
    // is written, so insertOrUpdate, delete and deleteByPeer all push a fresh value; false means
    // the query is not run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop_info"}, false, new Callable<ShopInfoModel>() {
      @Override
      public ShopInfoModel call() throws Exception {
        // The query object is not released after each run, because the same bound statement is
        // executed again on every invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermAccepted");
          final int _cursorIndexOfIsShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopDisabled");
          final int _cursorIndexOfIsOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderDisabled");
          final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatDisabled");
          final int _cursorIndexOfIsInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInStoreDeliveryEnabled");
          final int _cursorIndexOfIsCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierEnabled");
          final int _cursorIndexOfIsCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierPayAfterEnabled");
          final int _cursorIndexOfIsPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostEnabled");
          final int _cursorIndexOfIsPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPayAfterEnabled");
          final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
          final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final ShopInfoModel _result;
          // After the peer's row is deleted, the next rerun emits null, so observers must handle a
          // null value.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final ArrayList<BannerImage> _tmpBannerImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBannerImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBannerImages);
            }
            ShopTypeConverters _tmp_1 = ShopTypeConverters.INSTANCE;
            _tmpBannerImages = ShopTypeConverters.bannerImagesStringToArray(_tmp);
            final Integer _tmpProvince;
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
            }
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            final boolean _tmpIsTermAccepted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTermAccepted);
            _tmpIsTermAccepted = _tmp_2 != 0;
            final boolean _tmpIsShopDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsShopDisabled);
            _tmpIsShopDisabled = _tmp_3 != 0;
            final boolean _tmpIsOrderDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsOrderDisabled);
            _tmpIsOrderDisabled = _tmp_4 != 0;
            final boolean _tmpIsChatDisabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
            _tmpIsChatDisabled = _tmp_5 != 0;
            final boolean _tmpIsInStoreDeliveryEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsInStoreDeliveryEnabled);
            _tmpIsInStoreDeliveryEnabled = _tmp_6 != 0;
            final boolean _tmpIsCourierEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourierEnabled);
            _tmpIsCourierEnabled = _tmp_7 != 0;
            final boolean _tmpIsCourierPayAfterEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsCourierPayAfterEnabled);
            _tmpIsCourierPayAfterEnabled = _tmp_8 != 0;
            final boolean _tmpIsPostEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPostEnabled);
            _tmpIsPostEnabled = _tmp_9 != 0;
            final boolean _tmpIsPostPayAfterEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPostPayAfterEnabled);
            _tmpIsPostPayAfterEnabled = _tmp_10 != 0;
            final Long _tmpCourierPrice;
            if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
              _tmpCourierPrice = null;
            } else {
              _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
            }
            final ArrayList<PostPriceService> _tmpPostPriceServices;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPostPriceServices);
            }
            ShopTypeConverters _tmp_12 = ShopTypeConverters.INSTANCE;
            _tmpPostPriceServices = ShopTypeConverters.postPriceServicesStringToArray(_tmp_11);
            final boolean _tmpIsPending;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_13 != 0;
            _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId,_tmpBannerImages,_tmpProvince,_tmpCity,_tmpIsTermAccepted,_tmpIsShopDisabled,_tmpIsOrderDisabled,_tmpIsChatDisabled,_tmpIsInStoreDeliveryEnabled,_tmpIsCourierEnabled,_tmpIsCourierPayAfterEnabled,_tmpIsPostEnabled,_tmpIsPostPayAfterEnabled,_tmpCourierPrice,_tmpPostPriceServices,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; releasing the statement here would break the next
          // rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable itself is finalized, which ties its
        // lifetime to the LiveData rather than to any single query run.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so building the database needs no converter instances supplied at
   * runtime; ShopTypeConverters is reached only through its static methods above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
