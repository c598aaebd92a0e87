/*
 * Holds the single Room database named "education", with one DAO each for course items, profile
 * info, exam submissions and exam questions. The first call to getDatabase() builds it under a
 * lock, and later calls get the cached instance. delete(peerId) clears one peer's rows from all
 * four tables.
 */
package im.actor.core.modules.education.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import im.actor.core.modules.education.storage.exam.EduExamQuestion
import im.actor.core.modules.education.storage.exam.EduExamQuestionDao
import im.actor.core.modules.education.storage.exam.EduExamSubmission
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao
import im.actor.runtime.android.AndroidContext

@Database(entities = [ItemModel::class, ProfileInfoModel::class, EduExamSubmission::class, EduExamQuestion::class], version = 1, exportSchema = false)
@TypeConverters(EducationTypeConverters::class)
abstract class EducationStorage : RoomDatabase() {

    abstract fun itemDao(): ItemDao

    abstract fun profileInfoDao(): ProfileInfoDao
    abstract fun eduExamSubmissionDao(): EduExamSubmissionDao
    abstract fun eduExamQuestionDao(): EduExamQuestionDao

    /**
     * Each of the four deletes is its own statement and runs on the calling thread, so Room's
     * main-thread check applies to whoever calls this.
     */
    fun delete(peerId: Int) {
        this.itemDao().deleteByPeer(peerId)
        this.eduExamSubmissionDao().deleteByPeer(peerId)
        this.eduExamQuestionDao().deleteByPeer(peerId)
        this.profileInfoDao().deleteByPeer(peerId)
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: EducationStorage
            /**
             * The getter is renamed for the JVM because, as getDatabase(), it would have the same
             * signature as the getDatabase() function below.
             */
            @JvmName("database") get() = getDatabase()

        @Volatile
        private var INSTANCE: EducationStorage? = null
        fun getDatabase(): EducationStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Checked again inside the lock because another thread may have built the instance
                // between the unlocked read above and this point.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    EducationStorage::class.java,
                    "education"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
