/*
 * Room database that holds both download tables and exposes a DAO for each. It is built lazily,
 * once per process, from the application context, and callers reach it through getDatabase().
 */
package im.actor.core.utils.downloadhistory.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.core.utils.downloadhistory.entity.DownloadHistoryDao
import im.actor.core.utils.downloadhistory.entity.DownloadHistoryModel
import im.actor.core.utils.downloadhistory.entity.DownloadedPartDao
import im.actor.core.utils.downloadhistory.entity.DownloadedPartModel
import im.actor.runtime.android.AndroidContext

@Database(
        entities = [DownloadHistoryModel::class, DownloadedPartModel::class],
        version = 1)
abstract class DownloadHistoryStorage : RoomDatabase() {
    abstract val downloadHistoryDao: DownloadHistoryDao
    abstract val downloadedPartDao: DownloadedPartDao

    companion object {
        /**
         * Volatile, so an instance written by one thread is visible to others that read it without
         * taking the lock.
         */
        @Volatile
        private var instance: DownloadHistoryStorage? = null

        fun getDatabase(): DownloadHistoryStorage {
            // The second null check inside synchronized stops two threads that both saw null from
            // each building a database.
            return instance ?: synchronized(this) {
                // A schema version change drops and recreates the tables instead of migrating
                // them, which loses stored download progress.
                instance ?: Room.databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        DownloadHistoryStorage::class.java,
                        "download_history"
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }
}
