/*
 * Tag entity with a title, a color string and a mutable sort key, all three copied by create from
 * a stored TagModel row.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.TagModel

class Tag(
    val title: String,
    val color: String,
    var sort_key: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_tag"

        fun create(tagModel: TagModel): Tag {
            return Tag(tagModel.title, tagModel.color, tagModel.sortKey)
        }
    }
}
