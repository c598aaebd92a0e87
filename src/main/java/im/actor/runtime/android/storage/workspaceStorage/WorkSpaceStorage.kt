package im.actor.runtime.android.storage.workspaceStorage

import androidx.lifecycle.LiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.Runtime
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [OccasionModel::class, IslamicOffsetModel::class, EventModel::class],
    version = 5,
    exportSchema = false
)

abstract class WorkSpaceStorage : RoomDatabase() {

    abstract fun occasionDao(): OccasionDao
    abstract fun islamicOffsetDao(): IslamicOffsetDao
    abstract fun eventDao(): EventDao

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: WorkSpaceStorage
            @JvmName("database") get() = getDatabase()

        @Volatile
        private var INSTANCE: WorkSpaceStorage? = null

        fun getDatabase(): WorkSpaceStorage {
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
                    WorkSpaceStorage::class.java,
                    "workspace"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }

    suspend fun addOccasions(occasionModels: List<OccasionModel>) {
        occasionDao().insertAll(occasionModels)
    }

    // Resolves on the main thread with the occasions found, an empty list when there are none
    fun getPersianOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise<ArrayList<OccasionModel>> { resolver ->
            Runtime.dispatch {
                val result = occasionDao().getPersianOccasions()
                Runtime.postToMainThread {
                    resolver.result(result as ArrayList<OccasionModel>)
                }
            }
        }
    }
    /**
     * Same rule as the Persian query: no result gives an empty list.
     */
    fun getGregorianOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise<ArrayList<OccasionModel>> { resolver ->
            Runtime.dispatch {
                val result = occasionDao().getGregorianOccasions()
                Runtime.postToMainThread {
                    resolver.result(result as ArrayList<OccasionModel>)
                }
            }
        }
    }

    /**
     * Same rule as the Persian query: no result gives an empty list.
     */
    fun getIslamicOccasions(): Promise<ArrayList<OccasionModel>> {
        return Promise<ArrayList<OccasionModel>> { resolver ->
            Runtime.dispatch {
                val result = occasionDao().getIslamicOccasions()
                Runtime.postToMainThread {
                    resolver.result(result as ArrayList<OccasionModel>)
                }
            }
        }
    }

    fun addIslamicOffset(islamicOffsetModel: IslamicOffsetModel) {
        // Fire-and-forget: the caller cannot know when the insert finishes or whether it failed.
        GlobalScope.launch {
            islamicOffsetDao().insertIslamicOffset(islamicOffsetModel)
        }
    }

    /**
     * Like the occasion queries, this always resolves, passing on whatever the dao returns, null
     * included.
     */
    fun getIslamicCalendarOffset(): Promise<IslamicOffsetModel> {
        return Promise<IslamicOffsetModel> { resolver ->
            Runtime.dispatch {
                val result = islamicOffsetDao().get()
                Runtime.postToMainThread {
                    resolver.result(result)
                }
            }
        }
    }

    fun addEvent(eventModel: EventModel) {
        GlobalScope.launch {
            eventDao().insert(eventModel)
        }
    }

    /**
     * Room's LiveData re-runs the query whenever the event table changes.
     */
    fun getAllEvents(): LiveData<List<EventModel>>{
        return eventDao().getAllEvents()
    }

    fun getAgendaEvents(startDate: Long): LiveData<List<EventModel>> {
        return eventDao().getAllEventsByStartDate(startDate)
    }

    fun getCurrentDayEvents(start: Long, end: Long): LiveData<List<EventModel>> {
        return eventDao().getEventsByDueDate(start, end)
    }

}
