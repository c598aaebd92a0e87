/*
 * Lesson entity: a title with optional description, avatar and parent section id, plus a sort key;
 * the companion gives its type tag and rebuilds one from an ItemModel.
 */
package im.actor.core.modules.education.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

class Lesson(
    val title: String,
    val description: String? = null,
    val avatar_info: AvatarInfo? = null,
    val section_id: Long? = null,
    val sort_key: Long = JavaUtil.getSortKey(0)) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "lesson"

        /**
         * Passes every field by position, so the model's sort_key replaces the getSortKey default.
         */
        fun create(model: ItemModel): Lesson {
            return Lesson(
                model.title,
                model.description,
                model.avatarInfo,
                model.sectionId,
                model.sort_key)
        }
    }
}
