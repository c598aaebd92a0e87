/*
 * Defines the Room row for one exam question, with a composite key of peer id and random id. The
 * companion create copies the fields of an EduExamQuestion into a row and adds the key and the
 * pending flag. The DAO in this package reads, replaces and deletes these rows.
 */
package im.actor.core.modules.education.storage.exam

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.util.JavaUtil

@Entity(
    tableName = "EduExamQuestionModel",
    primaryKeys = ["PEER_ID", "RANDOM_ID"],
    indices = [Index("PEER_ID", "RANDOM_ID")]
)
/**
 * The list-typed columns correct_ids and choices can be stored only if the database registers a
 * Room type converter for these types.
 */
data class EduExamQuestionModel(
    @ColumnInfo(name = "PEER_ID") val peerId: Int,
    @ColumnInfo(name = "RANDOM_ID") val randomId: Long,

    @ColumnInfo(name = "EXAM_ID") val examId: Long,
    @ColumnInfo(name = "TITLE") var title: String,
    @ColumnInfo(name = "F_TYPE") var f_type: Int?,
    @ColumnInfo(name = "F_ID") var f_id: Long?,
    @ColumnInfo(name = "DESCRIPTION") var correct_ids: ArrayList<String>?,
    @ColumnInfo(name = "Q_TYPE") var q_type: Int,
    @ColumnInfo(name = "SCORE") var score: Double,
    @ColumnInfo(name = "CHOICES") var choices: ArrayList<EduExamChoice>?,
    @ColumnInfo(name = "SORT_KEY") var sort_key: Long = JavaUtil.getSortKey(0L),
    @ColumnInfo(name = "IS_PENDING") var isPending: Boolean = false
) {
    companion object {
        fun create(
            peerId: Int,
            rid: Long,
            model: EduExamQuestion,
            pending: Boolean = false
        ): EduExamQuestionModel {
            // sort_key is taken from the source question, so the JavaUtil default applies only
            // when the constructor is called directly without it.
            return EduExamQuestionModel(
                peerId, rid,
                model.exam_id,
                model.title,
                model.f_type,
                model.f_id,
                model.correct_ids,
                model.q_type,
                model.score,
                model.choices,
                model.sort_key,
                pending
            )
        }
    }
}
