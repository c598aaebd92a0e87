/*
 * Holds a forum section's title, optional description, avatar and sort key; create rebuilds one
 * from a stored ItemModel row.
 */
package im.actor.core.modules.forum.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.util.JavaUtil

class Section(
    val title: String,
    val description: String? = null,
    val avatar_info : AvatarInfo? = null,
    val sort_key : Long = JavaUtil.getSortKey(0L)
) : EntityModel {

    companion object {
        const val DATA_TYPE = "section"

        /**
         * Reads only the section fields of the row, ignoring its sectionId, questionId, answerId
         * and ext.
         */
        fun create(model: ItemModel) = Section(
            model.title,
            model.description,
            model.avatarInfo,
            model.sort_key
        )
    }
}
