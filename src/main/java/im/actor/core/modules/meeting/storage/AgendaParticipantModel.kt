package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Links a participant (user id) to an agenda item, in the shape of MeetingParticipantModel.
 */
@Entity(primaryKeys = ["agenda_id", "participantId"])
class AgendaParticipantModel(
    @ColumnInfo(name = "agenda_id") val agendaId: Long,
    val participantId: Int
)
