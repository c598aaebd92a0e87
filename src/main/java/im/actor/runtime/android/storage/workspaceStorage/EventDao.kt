/*
 * Room access to the event table. Single and batch inserts overwrite any row with the same
 * localEventId. The date queries filter on the due_date column, which holds EventModel.startDate,
 * and return LiveData that Room refreshes when the table changes.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eventModel: EventModel)

    @Query("SELECT * FROM event WHERE localEventId = :localEventId")
    fun getWithLocalEventId(localEventId: Long): EventModel?

    @Query("SELECT * FROM event WHERE due_date >= :start AND due_date <= :end")
    fun getEventsByDueDate(start: Long,end: Long): LiveData<List<EventModel>>

    /**
     * This matches only events whose due_date equals start exactly, unlike the inclusive range
     * query above it.
     */
    @Query("SELECT * FROM event WHERE due_date == :start")
    fun getAllEventsByStartDate(start: Long): LiveData<List<EventModel>>

    @Query("SELECT * FROM event")
    fun getAllEvents(): LiveData<List<EventModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(eventModels: List<EventModel>)
}
