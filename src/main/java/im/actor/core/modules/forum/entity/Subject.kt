/*
 * Holds a forum subject's title, description, avatar and sort key, plus optional links to a
 * section, question and answer. create rebuilds a subject from a stored ItemModel row.
 */
package im.actor.core.modules.forum.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.util.JavaUtil

class Subject(
    val title: String,
    val description: String? = null,
    val avatar_info : AvatarInfo? = null,
    val section_id : Long? = null,
    val question_id : Long? = null,
    val answer_id : Long? = null,
    val sort_key : Long = JavaUtil.getSortKey(0L),
) : EntityModel {

    companion object {
        const val DATA_TYPE = "subject"

        /**
         * Each column maps back one to one, so a subject saved through ItemModel.create and read
         * here keeps every field it carries.
         */
        fun create(model: ItemModel) = Subject(
            title = model.title,
            description = model.description,
            avatar_info = model.avatarInfo,
            section_id = model.sectionId,
            question_id = model.questionId,
            answer_id = model.answerId,
            sort_key = model.sort_key
        )
    }

}
