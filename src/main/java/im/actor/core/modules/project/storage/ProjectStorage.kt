package im.actor.core.modules.project.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

@Database(
    entities = [
        TaskModel::class,
        TaskListModel::class,
        TagModel::class,
        ActModel::class
    ], version = 4, exportSchema = false
)
abstract class ProjectStorage : RoomDatabase() {

    abstract fun taskDao(): TaskDao
    abstract fun taskListDao(): TaskListDao
    abstract fun tagDao(): TagDao
    abstract fun actDao(): ActDao

    /**
     * Clears every table for one peer. The four deletes run separately, not in one transaction, so
     * a failure partway can leave some tables cleared.
     */
    fun delete(peerId: Int) {
        actDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
        taskListDao().deleteByPeer(peerId)
        taskDao().deleteByPeer(peerId)

    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: ProjectStorage
            @JvmName("database") get() = getDatabase()

        @Volatile
        private var INSTANCE: ProjectStorage? = null

        /**
         * Double-checked singleton. The volatile read skips the lock once the instance is built,
         * and the context comes from AndroidContext, so no argument is needed.
         */
        fun getDatabase(
        ): ProjectStorage {
            val tmpInstance = INSTANCE
            if (tmpInstance != null) {
                return tmpInstance
            }
            // The builder runs inside the lock after a second null check, so a thread that waited
            // on the lock returns the instance already built instead of building another.
            synchronized(this) {
                val existing = INSTANCE
                if (existing != null) {
                    return existing
                }
                // On a schema version change with no migration, the file is dropped and recreated,
                // so all local project data is lost.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ProjectStorage::class.java,
                    "project"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance

                return instance
            }
        }
    }
}
