/*
 * Stores a position's title as a row keyed by peer and random id, with create copying the title
 * from a Position entity.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Position

@Entity(primaryKeys = ["peerId", "randomId"])
class PositionModel(
    val peerId: Long,
    val randomId: Long,
    val title: String
) {
    companion object {
        fun create(peerId: Long, rid: Long, position: Position) =
            PositionModel(
                peerId,
                rid,
                position.title
            )
    }
}
