package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * A participant (user id) of a meeting, as MeetingDao joins it (meeting_id against
 * MeetingModel.randomId to list a member's meetings): the member rows that the meeting module
 * keeps in MeetingMembersModel, under the names the queries use.
 */
@DatabaseView("SELECT meetingId AS meeting_id, memberId AS participantId FROM MeetingMembersModel")
class MeetingParticipantModel(
    @ColumnInfo(name = "meeting_id") val meetingId: Long,
    val participantId: Int
)
