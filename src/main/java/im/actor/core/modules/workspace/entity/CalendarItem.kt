package im.actor.core.modules.workspace.entity

import im.actor.core.entity.Peer

/**
 * One row of the calendar list; type picks the layout and which fields are used.
 */
class CalendarItem(
    val dueDate: Long,              // item date e.g. date of occasion
    val title: String = "",         // item Title to show e.g. occasion title
    val desc: String = "",          // item Description to show e.g. occasion sub title
    var occasionDesc: String = "",  // occasion desc
    var isOccasionHoliday: Boolean = false,
    var isWeekend: Boolean = false,
    val peer: Peer? = null,         // holding peer of the meeting or task item
    val randomId: Long? = 0L,       // holding randomId of the meeting or task item
    val type: Int                   // can be a task or meeting, header or event
)
