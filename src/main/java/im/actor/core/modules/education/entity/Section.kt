/*
 * Section entity: a title, optional description and avatar, and a sort key, but no parent section
 * id, unlike Lesson and Survey.
 */
package im.actor.core.modules.education.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

class Section(
    val title: String,
    val description: String? = null,
    val avatar_info: AvatarInfo? = null,
    val sort_key: Long = JavaUtil.getSortKey(0)) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "section"

        /**
         * Maps an ItemModel by position; the model's sectionId is not read.
         */
        fun create(model: ItemModel): Section {
            return Section(model.title, model.description, model.avatarInfo, model.sort_key)
        }
    }

}
