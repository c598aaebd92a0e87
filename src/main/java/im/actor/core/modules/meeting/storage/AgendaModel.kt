/*
 * Room row for the agendas table, keyed by peerId plus randomId, that stores an Agenda's member
 * ids as comma-separated text. create wraps an Agenda with its peer, random id and pending flag.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Agenda

@Entity(tableName = "agendas", primaryKeys = ["peerId", "randomId"])
data class AgendaModel(
    val peerId: Long,
    val randomId: Long,
    val meetingId: Long,
    val title: String,
    val description: String?,
    val duration: Int?,
    val sortKey: Long,
    var memberUserIds: String?,
    var pending: Boolean = false
) {
    companion object {
        fun create(peerId: Long, rid: Long, agenda: Agenda, pending: Boolean = false): AgendaModel {
            return AgendaModel(
                peerId,
                rid,
                agenda.meeting_id,
                agenda.title,
                agenda.description,
                agenda.duration,
                agenda.sort_key,
                arrayToString(agenda.member_user_ids),
                pending
            )
        }

        private fun arrayToString(array: IntArray?): String? {
            // contentToString gives "[4, 17]", and stripping the brackets leaves "4, 17", the form
            // Agenda.stringToArray splits. An empty array becomes "", which reads back as null.
            return array?.contentToString()?.replace("[", "")?.replace("]", "")
        }
    }
}
