/*
 * Exam question entity linked to exam_id, with a title, optional file fields, choices, correct
 * ids, type, score and sort key; the companion rebuilds it from a stored model.
 */
package im.actor.core.modules.education.entity.exam

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.util.JavaUtil

/**
 * q_type and score have no defaults yet follow defaulted parameters, so callers other than create
 * must name them or pass every earlier argument.
 */
class EduExamQuestion(
    var exam_id: Long,
    var title: String,
    var f_type: Int? = null,
    var f_id: Long? = null,
    var correct_ids: ArrayList<String>? = null,
    var q_type: Int,
    var score: Double,
    var choices: ArrayList<EduExamChoice>? = null,
    var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "exam_question"

        fun create(model: EduExamQuestionModel): EduExamQuestion {
            return EduExamQuestion(
                model.examId,
                model.title,
                model.f_type,
                model.f_id,
                model.correct_ids,
                model.q_type,
                model.score,
                model.choices,
                model.sort_key
            )
        }
    }
}
