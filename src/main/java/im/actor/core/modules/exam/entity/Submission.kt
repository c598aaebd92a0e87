/*
 * Represents one exam submission as an EntityModel, with answers and info kept as JSON strings
 * whose element types @JsonModel names. create builds a new instance from a stored SubmissionModel
 * by copying each field.
 */
package im.actor.core.modules.exam.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.exam.storage.SubmissionModel

class Submission(
        val status: Int = 0,
        val start_time: Long,
        var end_time: Long? = null,

        @JsonModel(type = Array<Answer>::class)
        var answers: String? = null,

        @JsonModel(type = Array<TagValue>::class)
        val info: String? = null,

        val admin_passed: Boolean? = null
) : EntityModel {
    companion object {
        const val DATA_TYPE = "submission"

        /**
         * The model's passed field becomes admin_passed, and every other field maps one to one.
         */
        fun create(model: SubmissionModel): Submission {
            return Submission(
                    status = model.status,
                    start_time = model.startTime,
                    end_time = model.endTime,
                    answers = model.answers,
                    info = model.info,
                    admin_passed = model.passed
            )
        }
    }
}
