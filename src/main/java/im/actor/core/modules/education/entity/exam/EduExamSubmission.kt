/*
 * One attempt at an exam: status, start and optional end time, answers, info text and an optional
 * pass flag; the companion rebuilds it from an EduExamSubmissionModel.
 */
package im.actor.core.modules.education.entity.exam

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel

class EduExamSubmission(val examId: Long,
                        val status: Int = 0,
                        val start_time: Long,
                        var end_time: Long? = null,
                        var answers: ArrayList<EduExamAnswer>? = null,
                        val info: String? = null,
                        val admin_passed: Boolean? = null): EntityModel{

    companion object {
        const val DATA_TYPE: String = "exam_submission"
        const val STATUS_NOT_FINISHED: Int = 0

        /**
         * The model's passed value becomes admin_passed; all other fields map by position in
         * constructor order.
         */
        fun create(model: EduExamSubmissionModel): EduExamSubmission {
            return EduExamSubmission(
                model.examId,
                model.status,
                model.startTime,
                model.endTime,
                model.answers,
                model.info,
                model.passed)
        }
    }
}
