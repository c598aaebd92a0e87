package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Links a participant (user id) to a meeting; MeetingDao joins meeting_id against
 * MeetingModel.randomId to list a member's meetings.
 */
@Entity(primaryKeys = ["meeting_id", "participantId"])
class MeetingParticipantModel(
    @ColumnInfo(name = "meeting_id") val meetingId: Long,
    val participantId: Int
)
