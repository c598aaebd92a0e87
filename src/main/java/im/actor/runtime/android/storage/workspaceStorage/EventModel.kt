/*
 * Room entity for calendar events, stored in the event table that EventDao reads and writes.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With localEventId left at 0, Room assigns a new id on insert. title and eventColor have no
 * defaults, so callers must pass them. startDate is stored in the due_date column.
 */
@Entity(tableName = "event")
data class EventModel(
    @PrimaryKey(autoGenerate = true)
    var localEventId: Long = 0,
    @ColumnInfo(name = "event_type")
    var eventType: String = "alarm",
    @ColumnInfo(name = "event_parent_local_id")
    var eventParentId: Long = 0L,
    @ColumnInfo(name = "title")
    var title : String,
    @ColumnInfo(name = "desc")
    var desc: String = "",
    @ColumnInfo(name = "event_color")
    var eventColor : Int,
    @ColumnInfo(name = "has_alarm")
    var hasAlarm: Boolean = false,
    @ColumnInfo(name = "is_all_day")
    var isAllDay: Boolean = false,
    @ColumnInfo(name = "due_date")
    var startDate: Long = 0,
    @ColumnInfo(name = "end_time")
    var endTime: Long = 0
)
