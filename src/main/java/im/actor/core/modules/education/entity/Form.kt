/*
 * Form is an education item with only the fields shared with every item and no ext settings.
 * create copies those fields one-to-one from an ItemModel.
 */
package im.actor.core.modules.education.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

class Form(
        val title: String,
        val description: String? = null,
        val avatar_info: AvatarInfo? = null,
        val section_id: Long? = null,
        val sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {
    companion object {

        const val DATA_TYPE = "form"

        fun create(model: ItemModel): Form {
            return Form(model.title, model.description, model.avatarInfo, model.sectionId, model.sort_key)
        }
    }
}
