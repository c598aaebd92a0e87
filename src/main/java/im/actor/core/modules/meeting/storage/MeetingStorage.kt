/*
 * Declares the Room database that holds the meeting tables and the participant view, and hands out
 * one shared instance built from the application context. Callers reach each table through its
 * DAO, and delete clears a peer's rows through seven of them in turn. Because the builder uses
 * destructive migration, a schema version with no migration drops and recreates the tables, losing
 * stored rows.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

@Database(
    entities = [
        MeetingModel::class,
        TagModel::class,
        MeetingMembersModel::class,
        PositionModel::class,
        MeetingTagsModel::class,
        AgendaModel::class,
        AgendaParticipantModel::class,
        DecisionModel::class
    ],
    views = [MeetingParticipantModel::class],
    version = 2,
    exportSchema = false
)
abstract class MeetingStorage : RoomDatabase() {

    abstract fun meetingDao(): MeetingDao

    abstract fun tagDao(): TagDao

    abstract fun meetingMembersModelDao(): MeetingMembersModelDao

    abstract fun positionDao(): PositionDao

    abstract fun meetingTagsModelDao(): MeetingTagsModelDao

    abstract fun agendaDao(): AgendaDao

    abstract fun decisionDao(): DecisionDao

    /**
     * Each deleteByPeer runs as its own statement, and since the builder does not allow
     * main-thread queries, this must be called off the main thread.
     */
    fun delete(peerId: Long) {
        meetingDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
        positionDao().deleteByPeer(peerId)
        agendaDao().deleteByPeer(peerId)
        decisionDao().deleteByPeer(peerId)
        meetingTagsModelDao().deleteByPeer(peerId)
        meetingMembersModelDao().deleteByPeer(peerId)
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: MeetingStorage
            /**
             * The getter is renamed for the JVM because its default name, getDatabase, would clash
             * with the function of that name below.
             */
            @JvmName("database") get() = getDatabase()


        @Volatile
        private var INSTANCE: MeetingStorage? = null

        fun getDatabase(): MeetingStorage {
            // Once the database exists, this reads the volatile field without locking, so later
            // calls skip synchronization.
            if (INSTANCE != null) return INSTANCE!!
            // The instance is checked again inside the lock, so two threads arriving together
            // share the one database that the first of them builds.
            synchronized(this) {
                INSTANCE?.let { return it }
                INSTANCE =
                    Room.databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        MeetingStorage::class.java,
                        "meeting"
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                return INSTANCE!!
            }
        }

    }

}
