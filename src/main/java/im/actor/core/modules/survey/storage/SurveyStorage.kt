/*
 * Room database named survey that holds only submissions. It is opened lazily as one shared
 * instance built from the application context. A version change with no migration drops and
 * recreates the tables, losing stored submissions.
 */
package im.actor.core.modules.survey.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

@Database(entities = [SubmissionModel::class], version = 1, exportSchema = false)
abstract class SurveyStorage: RoomDatabase() {
    /**
     * Deletes every submission of the peer on the calling thread.
     */
    fun delete(peerId: Int) {
        submissionDao().deleteByPeer(peerId)
    }

    abstract fun submissionDao(): SubmissionDao

    companion object {
        /**
         * Volatile lets threads that read the field without taking the lock see a built instance.
         */
        @Volatile
        private var INSTANCE: SurveyStorage? = null

        fun getDatabase(): SurveyStorage =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one database.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    SurveyStorage::class.java,
                    "survey"
                ).fallbackToDestructiveMigration().build()

                INSTANCE = instance
                instance
            }
    }
}
