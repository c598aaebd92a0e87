/*
 * Room entity for one row of the items table, plus factories that flatten each education entity
 * into such a row. ItemDao filters and sorts by the row's type text, so the strings "section" and
 * "form" written here must match those in its queries. The key is peerId plus randomId, so the
 * same randomId may appear under different peers.
 */
package im.actor.core.modules.education.storage

import androidx.room.Entity
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo

@Entity(
    tableName = "items",
    primaryKeys = ["peerId", "randomId"]
)
/**
 * sort_key orders rows within one level, and sectionId links a row to its parent section. ext
 * holds extra JSON, and among the factories here only the Exam one fills it.
 */
data class ItemModel(
    val peerId: Int,
    val randomId: Long,
    var title: String,
    var description: String?,
    var avatarInfo: AvatarInfo?,
    var sectionId: Long?,
    val type: String,
    var sort_key: Long,
    var ext: String?,
    var pending: Boolean = false
) {
    companion object {
        /**
         * Exam-specific data goes into ext through Exam.createExtJson. Title, description, avatar,
         * section and sort_key are copied from the model unchanged.
         */
        fun create(
            peerId: Int,
            rid: Long,
            model: Exam,
            pending: Boolean = false
        ): ItemModel {
            return ItemModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                description = model.description,
                avatarInfo = model.avatar_info,
                sectionId = model.section_id,
                type = "exam",
                sort_key = model.sort_key,
                ext = Exam.createExtJson(model),
                pending = pending
            )
        }

        /**
         * Surveys, lessons and forms map the same way and differ only in their type text, and ext
         * stays null for all three.
         */
        fun create(
            peerId: Int,
            rid: Long,
            model: Survey,
            pending: Boolean = false
        ): ItemModel {
            return ItemModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                description = model.description,
                avatarInfo = model.avatar_info,
                sectionId = model.section_id,
                type = "survey",
                sort_key = model.sort_key,
                ext = null,
                pending = pending
            )
        }

        fun create(
            peerId: Int,
            rid: Long,
            model: Lesson,
            pending: Boolean = false
        ): ItemModel {
            return ItemModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                description = model.description,
                avatarInfo = model.avatar_info,
                sectionId = model.section_id,
                type = "lesson",
                sort_key = model.sort_key,
                ext = null,
                pending = pending
            )
        }

        /**
         * A form created with pending true sorts first in ItemDao.getItemsLive. Once updatePending
         * clears the flag, it sorts by sort_key after the other non-section rows.
         */
        fun create(
            peerId: Int,
            rid: Long,
            model: Form,
            pending: Boolean = false
        ): ItemModel {
            return ItemModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                description = model.description,
                avatarInfo = model.avatar_info,
                sectionId = model.section_id,
                type = "form",
                sort_key = model.sort_key,
                ext = null,
                pending = pending
            )
        }

        /**
         * sectionId is set to null, so a section built here starts at root level and is returned
         * by getItemsLive(peerId), not under another section.
         */
        fun create(
            peerId: Int,
            rid: Long,
            model: Section,
            pending: Boolean = false
        ): ItemModel {
            return ItemModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                description = model.description,
                avatarInfo = model.avatar_info,
                sectionId = null,
                type = "section",
                sort_key = model.sort_key,
                ext = null,
                pending = pending
            )
        }
    }

}
