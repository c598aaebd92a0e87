/*
 * Survey entity with the same fields as Lesson (a title, optional description, avatar and section
 * id, and a sort key) under its own type tag.
 */
package im.actor.core.modules.education.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

class Survey(
    val title: String,
    val description: String? = null,
    val avatar_info: AvatarInfo? = null,
    val section_id: Long? = null,
    val sort_key: Long = JavaUtil.getSortKey(0)) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "survey"

        /**
         * Copies from ItemModel by position, so the argument order must follow the constructor.
         */
        fun create(model: ItemModel): Survey {
            return Survey(model.title, model.description, model.avatarInfo, model.sectionId, model.sort_key)
        }
    }
}
