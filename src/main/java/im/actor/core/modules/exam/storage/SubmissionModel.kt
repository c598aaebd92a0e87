/*
 * Maps one exam submission to a Room row keyed by peer and start time, with the answers stored as
 * a JSON string that answersList converts to and from Answer objects.
 */
package im.actor.core.modules.exam.storage

import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Submission

@Entity(tableName = "entity_passed_submissions", primaryKeys = ["peerId", "startTime"])
data class SubmissionModel(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    var status: Int,
    val startTime: Long,
    var endTime: Long?,
    var answers: String?,
    var info: String?,
    var passed: Boolean?,
    val isPending: Boolean = false,
) {

    /**
     * Parses the JSON on every read, so edits to the returned list are kept only when the list is
     * assigned back, and null answers give an empty list.
     */
    var answersList: ArrayList<Answer>
        get() = Gson().fromJson(
            answers,
            object : TypeToken<ArrayList<Answer>>() {}.type
        ) ?: ArrayList()
        set(item) {
            answers = Gson().toJson(item)
        }

    companion object {

        /**
         * The rid goes into randomId, not into the key, while startTime comes from the submission.
         */
        fun create(peerId: Int, rid: Long, senderId: Int, model: Submission, pending: Boolean = false): SubmissionModel {
            return SubmissionModel(
                peerId,
                rid,
                senderId,
                model.status,
                model.start_time,
                model.end_time,
                model.answers,
                model.info,
                model.admin_passed,
                pending,
            )
        }
    }
}
