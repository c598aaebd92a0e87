package im.actor.core.modules.showcase.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

@Database(
    entities = [ShowcaseModel::class, RowModel::class, RowItemModel::class],
    version = 22,
    exportSchema = false
)

/**
 * Room database holding showcase, row and row item tables; a schema version change wipes existing
 * data because of destructive migration.
 */
internal abstract class ShowcaseStorage : RoomDatabase() {

    /**
     * Removes every stored showcase, row and row item of one peer; the three deletes are not
     * wrapped in a transaction.
     */
    fun delete(peerId: Long) {
        showcaseDao().deleteByPeer(peerId)
        rowDao().deleteByPeer(peerId)
        rowItemDao().deleteAll(peerId)
    }

    abstract fun rowDao(): RowDao
    abstract fun rowItemDao(): RowItemDao
    abstract fun showcaseDao(): ShowcaseDao


    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: ShowcaseStorage
            @JvmName("database") get() = getDatabase()


        // Single shared database instance
        @Volatile
        private var INSTANCE: ShowcaseStorage? = null

        /**
         * Double-checked lazy singleton: the volatile read skips locking once built, and the
         * synchronized block builds the database with the application context.
         */
        fun getDatabase(): ShowcaseStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Another thread may have built the instance while this one waited, so this block
            // checks again before building.
            synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ShowcaseStorage::class.java,
                    "showcase"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }

        }
    }

}
