package im.actor.core.modules.wallet.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

//room provider class
@Database(
    entities = [WalletAccountModel::class],
    version = 1
)

/**
 * Holds one Room database named "wallet" built on the application context, so it does not keep an
 * activity alive.
 */
abstract class WalletStorage : RoomDatabase() {

    abstract fun walletAccountDao(): WalletAccountDao

    /**
     * Room rejects queries on the main thread by default, so callers must run this off it.
     */
    fun delete() {
        walletAccountDao().delete()
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: WalletStorage
            @JvmName("database") get() = getDatabase()

        @Volatile
        private var INSTANCE: WalletStorage? = null

        /**
         * The volatile read gives a quick path once built; the synchronized block only guards the
         * build itself.
         */
        fun getDatabase(): WalletStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // A second null check inside the lock keeps two threads that both miss the first
            // check from each building a database.
            synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    WalletStorage::class.java,
                    "wallet"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
