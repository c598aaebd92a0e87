/*
 * Stores a tag's title, color string and sort key as a row keyed by peer and random id; create
 * copies them from a Tag, mapping sort_key to sortKey.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.Tag

@Entity(primaryKeys = ["peerId", "randomId"])
class TagModel(
    val peerId: Long,
    val randomId: Long,
    val title: String,
    val color: String,
    val sortKey: Long
) {

    companion object {
        fun create(peerId: Long, rid: Long, tag: Tag) =
            TagModel(
                peerId,
                rid,
                tag.title,
                tag.color,
                tag.sort_key
            )
    }

}
