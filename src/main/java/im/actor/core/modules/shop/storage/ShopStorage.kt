/*
 * Room database for the shop module, holding tags, categories, products and shop info in one file
 * named "shop". Callers reach a single lazily built instance through getDatabase() or the database
 * property and then work through the DAO accessors. With fallbackToDestructiveMigration, a schema
 * version change that has no migration drops and rebuilds the tables.
 */
package im.actor.core.modules.shop.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import im.actor.runtime.android.AndroidContext

@Database(entities = [TagModel::class, CategoryModel::class, ProductModel::class, ShopInfoModel::class],version=1, exportSchema = false)
@TypeConverters(ShopTypeConverters::class)
abstract class ShopStorage : RoomDatabase() {

    abstract fun tagDao(): TagDao
    abstract fun productDao(): ProductDao
    abstract fun categoryDao(): CategoryDao
    abstract fun shopInfoDao(): ShopInfoDao

    /**
     * Clears all four tables for one peer, using four separate DAO calls in sequence.
     */
    fun delete(peerId: Int) {
        categoryDao().deleteByPeer(peerId)
        shopInfoDao().deleteByPeer(peerId)
        productDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: ShopStorage
            @JvmName("database") get() = getDatabase()

        @Volatile
        private var INSTANCE: ShopStorage? = null

        /**
         * The volatile field is read once into a local, so the null check and the return both see
         * the same value without taking the lock.
         */
        fun getDatabase(): ShopStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // INSTANCE is rechecked inside the lock, so two threads arriving together share one
            // database.
            synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is used so that the long-lived instance does not keep an
                // activity alive.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ShopStorage::class.java,
                    "shop"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
