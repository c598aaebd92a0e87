/*
 * Builds the SQLite open helper for the shop database and answers Room's lifecycle hooks.
 * createAllTables makes the four tables and records the identity hash, onValidateSchema compares
 * each table on disk with its expected columns, and onOpen starts the invalidation tracker.
 * clearAllTables empties all four tables in one transaction and then checkpoints and compacts the
 * file. Each DAO getter builds its DAO once per database object with double-checked locking over a
 * volatile field. The table names given to the InvalidationTracker are the ones the DAOs' LiveData
 * queries can observe.
 */
package im.actor.core.modules.shop.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ShopStorage (schema version 1): creates and validates its tables and hands out
 * one instance of each DAO.
 * <p>
 * `tags` (TagModel) is named as its DAO's queries name it.
 * `categories` (CategoryModel) takes the table and column names that the checked-in CategoryDao_Impl.java writes and reads.
 * `products` (ProductModel) takes the table and column names that the checked-in ProductDao_Impl.java writes and reads.
 * `shop_info` (ShopInfoModel) takes the table and column names that the checked-in ShopInfoDao_Impl.java writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopStorage_Impl extends ShopStorage {
  // Each DAO is created lazily on first request. volatile makes a DAO built under the lock visible
  // to threads that read the field without locking.
  private volatile TagDao _tagDao;
  private volatile ProductDao _productDao;
  private volatile CategoryDao _categoryDao;
  private volatile ShopInfoDao _shopInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) marks schema version 1. RoomOpenHelper calls createAllTables for a new file and
    // onValidateSchema when opening, and it also checks the stored identity hash against the first
    // hash passed below, with the second accepted as the legacy form.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table has the composite primary key (peerId, randomId), so a row is unique per
        // peer and random id. An INSERT OR REPLACE on the same pair overwrites that row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isFilter` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The nullable columns here (desc, discount, weight, timeToReady, stockQty, soldCount,
        // images, avatarId) must also be nullable in onValidateSchema, which checks notNull for
        // each column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT, `isVisible` INTEGER NOT NULL, `isInShowcase` INTEGER NOT NULL, `tags` TEXT NOT NULL, `price` INTEGER NOT NULL, `discount` TEXT, `weight` INTEGER, `timeToReady` INTEGER, `stockQty` INTEGER, `soldCount` INTEGER, `images` TEXT, `avatarId` INTEGER, `sortKeys` TEXT NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_info` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `bannerImages` TEXT, `province` INTEGER, `city` INTEGER, `isTermAccepted` INTEGER NOT NULL, `isShopDisabled` INTEGER NOT NULL, `isOrderDisabled` INTEGER NOT NULL, `isChatDisabled` INTEGER NOT NULL, `isInStoreDeliveryEnabled` INTEGER NOT NULL, `isCourierEnabled` INTEGER NOT NULL, `isCourierPayAfterEnabled` INTEGER NOT NULL, `isPostEnabled` INTEGER NOT NULL, `isPostPayAfterEnabled` INTEGER NOT NULL, `courierPrice` INTEGER, `postPriceServices` TEXT, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The master table keeps the identity hash, and later opens compare it with the hash given
        // to RoomOpenHelper. This literal and that argument must change together with any schema
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1ded3375c5f165bd3bcd3be7a994c31')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped, and the registered callbacks are told
        // afterwards through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_info`");
        // mCallbacks stays null when no callback was registered, so every hook checks it before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so callbacks can already use the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the invalidation tracker starts on this connection and
        // before any onOpen callback issues queries.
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
        // Runs before any migration step, removing the sync triggers DBUtil manages for FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns for tags. In each Column, the third argument is NOT NULL and the fourth
        // is the position in the primary key: 1 for peerId, 2 for randomId and 0 for columns
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(7);
        _columnsTags.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("isFilter", new TableInfo.Column("isFilter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        // TableInfo.read loads the table's columns, foreign keys and indices from the open
        // database. Any difference from the expected info fails validation, and the message shows
        // both forms.
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        // Tables are checked in a fixed order, and the first mismatch returns at once, so later
        // tables go unchecked.
        if (! _infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(im.actor.core.modules.shop.storage.TagModel).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(5);
        _columnsCategories.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(im.actor.core.modules.shop.storage.CategoryModel).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Eighteen columns, the same count and order as the products CREATE TABLE, with the
        // primary key on peerId and randomId.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(18);
        _columnsProducts.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // desc is the first nullable products column: notNull false here matches its missing NOT
        // NULL in createAllTables.
        _columnsProducts.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("isInShowcase", new TableInfo.Column("isInShowcase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("timeToReady", new TableInfo.Column("timeToReady", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("stockQty", new TableInfo.Column("stockQty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("soldCount", new TableInfo.Column("soldCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("avatarId", new TableInfo.Column("avatarId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("sortKeys", new TableInfo.Column("sortKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(im.actor.core.modules.shop.storage.ProductModel).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // The seventeen shop_info columns. province, city, courierPrice, bannerImages and
        // postPriceServices are nullable, so a shop can have no place or courier price set.
        final HashMap<String, TableInfo.Column> _columnsShopInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsShopInfo.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("bannerImages", new TableInfo.Column("bannerImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("province", new TableInfo.Column("province", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("city", new TableInfo.Column("city", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isTermAccepted", new TableInfo.Column("isTermAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isShopDisabled", new TableInfo.Column("isShopDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isOrderDisabled", new TableInfo.Column("isOrderDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isChatDisabled", new TableInfo.Column("isChatDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isInStoreDeliveryEnabled", new TableInfo.Column("isInStoreDeliveryEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isCourierEnabled", new TableInfo.Column("isCourierEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isCourierPayAfterEnabled", new TableInfo.Column("isCourierPayAfterEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isPostEnabled", new TableInfo.Column("isPostEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isPostPayAfterEnabled", new TableInfo.Column("isPostPayAfterEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("courierPrice", new TableInfo.Column("courierPrice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("postPriceServices", new TableInfo.Column("postPriceServices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopInfo = new TableInfo("shop_info", _columnsShopInfo, _foreignKeysShopInfo, _indicesShopInfo);
        final TableInfo _existingShopInfo = TableInfo.read(_db, "shop_info");
        if (! _infoShopInfo.equals(_existingShopInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_info(im.actor.core.modules.shop.storage.ShopInfoModel).\n"
                  + " Expected:\n" + _infoShopInfo + "\n"
                  + " Found:\n" + _existingShopInfo);
        }
        // Reached only when all four tables matched their expected form.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1ded3375c5f165bd3bcd3be7a994c31", "1c862480a957c5c6055b8c7dfbcf90fb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The file name and the SQLite implementation both come from the configuration, so whoever
    // builds the database chooses them.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tags","categories","products","shop_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `shop_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletes into the main file. VACUUM then reclaims the freed
      // pages, but it is skipped while an outer transaction is still open, because SQLite refuses
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO lists the type converters it needs so Room can check they were supplied.
    // TagDao_Impl's list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShopInfoDao.class, ShopInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Version 1 declares no auto-migrations, so both this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TagDao tagDao() {
    // The unlocked read covers the usual case once the DAO exists. The second null check under the
    // lock stops two threads from each building a TagDao_Impl.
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
  public ProductDao productDao() {
    // Same double-checked pattern as tagDao, with one ProductDao_Impl per database object.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // Same double-checked pattern as tagDao, with one CategoryDao_Impl per database object.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public ShopInfoDao shopInfoDao() {
    // Same double-checked pattern as tagDao, with one ShopInfoDao_Impl per database object.
    if (_shopInfoDao != null) {
      return _shopInfoDao;
    } else {
      synchronized(this) {
        if(_shopInfoDao == null) {
          _shopInfoDao = new ShopInfoDao_Impl(this);
        }
        return _shopInfoDao;
      }
    }
  }
}
