/*
 * Stores one decision as a row of the "decisions" table, keyed by peer and random id, with its
 * pending flag defaulting to false.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Decision

@Entity(tableName = "decisions", primaryKeys = ["peerId", "randomId"])
data class DecisionModel(
    val peerId: Long,
    val randomId: Long,
    val agendaId: Long,
    val title: String,
    val description: String,
    val sortKey: Long,
    var pending: Boolean = false
) {
    companion object {
        /**
         * Copies agenda_id, title, description and sort_key from the Decision, while the key and
         * pending flag come from the caller.
         */
        fun create(peerId: Long, rid: Long, decision: Decision, pending: Boolean = false) =
            DecisionModel(
                peerId,
                rid,
                decision.agenda_id,
                decision.title,
                decision.description,
                decision.sort_key,
                pending
            )
    }
}
