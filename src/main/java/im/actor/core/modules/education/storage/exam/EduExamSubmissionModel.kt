/*
 * Defines the Room row for one exam submission, keyed by peer id and random id. Each row holds the
 * sender, exam, status, times, answers, info and pass result. The companion create copies an
 * EduExamSubmission into a row and adds the key, the sender and the pending flag.
 */
package im.actor.core.modules.education.storage.exam

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamSubmission

@Entity(
    tableName = "EduExamSubmissionModel",
    primaryKeys = ["PEER_ID", "RANDOM_ID"],
    indices = [Index("PEER_ID", "RANDOM_ID")]
)
/**
 * answers is non-null in the row. Its ArrayList column, like the question choices, needs a
 * registered Room type converter.
 */
data class EduExamSubmissionModel(
    @ColumnInfo(name = "PEER_ID") val peerId: Int,
    @ColumnInfo(name = "RANDOM_ID") val randomId: Long,

    @ColumnInfo(name = "SENDER_ID") val senderId: Int,
    @ColumnInfo(name = "EXAM_ID") val examId: Long,
    @ColumnInfo(name = "STATUS") var status: Int,

    @ColumnInfo(name = "END_TIME") val startTime: Long,

    @ColumnInfo(name = "START_TIME") var endTime: Long?,
    @ColumnInfo(name = "ANSWERS") var answers: ArrayList<EduExamAnswer>,
    @ColumnInfo(name = "INFO") var info: String?,
    @ColumnInfo(name = "PASSED") var passed: Boolean?,

    @ColumnInfo(name = "IS_PENDING") val isPending: Boolean = false
) {
    companion object {
        fun create(
            peerId: Int,
            rid: Long,
            senderId: Int,
            model: EduExamSubmission,
            pending: Boolean = false
        ): EduExamSubmissionModel {
            // A null answer list from the source becomes an empty list, and admin_passed is stored
            // as passed.
            return EduExamSubmissionModel(
                peerId, rid, senderId,
                model.examId,
                model.status,
                model.start_time,
                model.end_time,
                model.answers ?: arrayListOf(),
                model.info,
                model.admin_passed,
                pending
            )
        }
    }
}
