/*
 * Room database named "forum" that holds the subserver_items table. getDatabase builds it once and
 * shares it, itemDao gives the queries, and delete clears every row of one peer.
 */
package im.actor.core.modules.forum.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import im.actor.runtime.android.AndroidContext

@Database(entities = [ItemModel::class], version = 1, exportSchema = false)
@TypeConverters(ForumTypeConverters::class)
abstract class ForumStorage : RoomDatabase() {
    abstract fun itemDao(): ItemDao

    /**
     * Runs synchronously on the caller's thread, and Room rejects main-thread queries by default,
     * so call it from a background thread.
     */
    fun delete(peerId: Int){
        itemDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: ForumStorage? = null

        fun getDatabase(): ForumStorage {
            // Double-checked creation; INSTANCE is re-read inside the lock, so racing
            // callers share a single database.
            return INSTANCE ?: synchronized(this) {
                // With fallbackToDestructiveMigration, a version change that has no migration
                // drops and recreates the table, so stored items are lost instead of the app
                // crashing.
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ForumStorage::class.java,
                    "forum"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
