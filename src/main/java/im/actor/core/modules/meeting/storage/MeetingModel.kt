/*
 * Holds one meeting as a row keyed by peer and random id; create fills it from a Meeting entity
 * and takes the key and pending flag from the caller.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Meeting

@Entity(primaryKeys = ["peerId", "randomId"])
data class MeetingModel(
    val peerId: Long,
    val randomId: Long,
    val title: String,
    val date: Long,
    val status: Int?,
    val duration: Int?,
    val location: String?,
    val note: String?,
    val sortKey: Long,
    var pending: Boolean = false
) {
    companion object {
        /**
         * Copies title, date, status, duration, location, note and sort_key unchanged, so nulls in
         * the Meeting stay null in the row.
         */
        fun create(peerId: Long, rid: Long, meeting: Meeting, pending: Boolean = false) =
            MeetingModel(
                peerId,
                rid,
                meeting.title,
                meeting.date,
                meeting.status,
                meeting.duration,
                meeting.location,
                meeting.note,
                meeting.sort_key,
                pending
            )
    }
}
