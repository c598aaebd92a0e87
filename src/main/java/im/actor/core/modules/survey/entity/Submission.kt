/*
 * Carries one survey submission as an entity, with answers and info held as JSON strings marked
 * with their element types. The create function rebuilds it from a stored SubmissionModel,
 * dropping the peer, random id, sender and pending fields.
 */
package im.actor.core.modules.survey.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.exam.entity.TagValue
import im.actor.core.modules.survey.storage.SubmissionModel

class Submission(val status: Int = 0,
                 val start_time: Long,
                 var end_time: Long? = null,
                 @JsonModel(type = Array<Answer>::class) var answers: String? = null,
                 @JsonModel(type = Array<TagValue>::class) val info: String? = null,
                 val admin_passed: Boolean?= null): EntityModel {
    companion object {
        const val DATA_TYPE = "submission"

        /**
         * The row's passed value becomes admin_passed; the other fields copy across one to one.
         */
        fun create(model: SubmissionModel) =
            Submission(
                model.status,
                model.startTime,
                model.endTime,
                model.answers,
                model.info,
                model.passed
            )
    }
}
