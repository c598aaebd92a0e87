/*
 * Stores one submission row keyed by peer and random id, with answers and info kept as JSON text.
 * answersList converts answers to and from a list of Answer through Gson on every access. The
 * create function builds a row from a Submission plus the peer, id, sender and pending flag.
 */
package im.actor.core.modules.survey.storage

import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Submission

@Entity(tableName = "submissions", primaryKeys = ["peerId", "randomId" ])
data class SubmissionModel(val peerId: Int,
                           val randomId: Long,
                           val senderId: Int,
                           var status: Int,
                           val startTime: Long,
                           var endTime: Long?,
                           var answers: String?,
                           var info: String?,
                           var passed: Boolean?,
                           val isPending: Boolean = false
) {
    /**
     * A null or empty answers string yields a new empty list; changes to the returned list are
     * kept only when the list is assigned back.
     */
    var answersList: ArrayList<Answer>
        get() = Gson()
            .fromJson(answers, object : TypeToken<ArrayList<Answer>>() {}.type)
            ?: ArrayList()
        set(item) {
            answers = Gson().toJson(item)
        }

    companion object {
        fun create(peerId: Int, rid: Long, senderId: Int, model: Submission, pending: Boolean = false)
            : SubmissionModel =
            SubmissionModel(
                peerId,
                rid,
                senderId,
                model.status,
                model.start_time,
                model.end_time,
                model.answers,
                model.info,
                model.admin_passed,
                pending)
    }
}
