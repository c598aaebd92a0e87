/*
 * One row per forum item, holding sections and subjects alike, with type recording which. The
 * create overloads flatten a Subject or a Section into a row, and Section.create or Subject.create
 * read it back.
 */
package im.actor.core.modules.forum.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.entity.avatar.AvatarInfo

/**
 * Because of the composite key, the same rid can exist under different peers without clashing.
 */
@Entity(tableName = "subserver_items", primaryKeys = ["peer_id", "rid"])
data class ItemModel(
    @ColumnInfo(name = "peer_id") val peerId: Int,
    @ColumnInfo(name = "rid") val randomId: Long,
    var title: String,
    var description: String?,
    var avatarInfo: AvatarInfo?,
    var sectionId: Long?,
    val type: String,
    var questionId: Long?,
    var answerId: Long?,
    var sort_key: Long,
    var ext: String?,
    @ColumnInfo(name = "is_pending") var pending: Boolean = false
) {
    companion object {
        /**
         * pending defaults to false, and ext is written as null.
         */
        fun create(peerId: Int, rid: Long, model: Subject, pending: Boolean = false) = ItemModel(
            peerId = peerId,
            randomId = rid,
            title = model.title,
            description = model.description,
            avatarInfo = model.avatar_info,
            sectionId = model.section_id,
            type = Subject.DATA_TYPE,
            questionId = model.question_id,
            answerId = model.answer_id,
            sort_key = model.sort_key,
            ext = null,
            pending = pending
        )

        /**
         * A section carries no links, so sectionId, questionId and answerId are stored as null.
         */
        fun create(peerId: Int, rid: Long, model: Section, pending: Boolean = false) = ItemModel(
            peerId = peerId,
            randomId = rid,
            title = model.title,
            description = model.description,
            avatarInfo = model.avatar_info,
            sectionId = null,
            type = Section.DATA_TYPE,
            questionId = null,
            answerId = null,
            sort_key = model.sort_key,
            ext = null,
            pending = pending
        )
    }
}
