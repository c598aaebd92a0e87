package im.actor.core.modules.exam.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

@Database(entities = [SubmissionModel::class], version = 1, exportSchema = false)
abstract class ExamStorage : RoomDatabase() {

        /**
         * Removes every submission stored for the peer, whoever sent it.
         */
        fun delete(peerId: Int) {
            submissionDao().deleteByPeer(peerId);
        }

        abstract fun submissionDao(): SubmissionDao

        companion object {
            /** The shared database, for callers that ask for it by function. */
            @JvmName("requireDatabase")
            fun getDatabase(): ExamStorage = database

            @Volatile
            private var INSTANCE: ExamStorage? = null
            val database: ExamStorage
                get() {
                    if (INSTANCE != null) {
                        return INSTANCE!!
                    }
                    // The lock guards creation only; a second null check inside it keeps two
                    // threads that both saw null from each building a database.
                    synchronized(this) {
                        INSTANCE?.let { return it }
                        INSTANCE = Room
                            .databaseBuilder(
                                AndroidContext.getContext().getApplicationContext(),
                                ExamStorage::class.java,
                                "exam"
                            )
                            .fallbackToDestructiveMigration()
                            .build()
                        return INSTANCE!!
                    }
                }
        }
}
