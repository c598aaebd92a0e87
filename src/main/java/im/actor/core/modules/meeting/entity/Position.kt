/*
 * Position entity holding only a title, which create copies from a stored PositionModel row.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.PositionModel

class Position(val title: String) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_position"

        fun create(positionModel: PositionModel): Position {
            return Position(positionModel.title)
        }
    }
}
