/*
 * Room row for one tag under a peer; create copies the title, color and sort key from a Tag, while
 * the caller supplies the randomId separately.
 */
package im.actor.core.modules.project.storage

import androidx.room.Entity
import androidx.room.Index
import im.actor.core.modules.project.entity.Tag

@Entity(
    tableName = "tags",
    primaryKeys = ["peerId", "randomId"],
    indices = [Index("peerId", "randomId", unique = true)])
class TagModel(val peerId: Int,
               val randomId: Long,
               var title: String,
               var color: String?,
               val sortKey: Long) {

    companion object {
        fun create(peerId: Int, rid: Long, tag: Tag) =
            TagModel(peerId, rid, tag.title, tag.color, tag.sort_key)
    }
}
