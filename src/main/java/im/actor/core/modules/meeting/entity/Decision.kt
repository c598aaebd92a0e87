/*
 * Decision entity holding an agenda id, title, description and mutable sort key. create copies
 * only those four fields from a stored DecisionModel row.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.DecisionModel

class Decision(
    val agenda_id: Long,
    val title: String,
    val description: String,
    var sort_key: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_approval"

        fun create(decisionModel: DecisionModel): Decision {
            return Decision(
                decisionModel.agendaId,
                decisionModel.title,
                decisionModel.description,
                decisionModel.sortKey
            )
        }
    }
}
