/*
 * Manages exam groups: the exam's configuration lives in a JSON schema kept in the group extension
 * "meta-schema", and submission messages are mirrored into a local database. Schema getters
 * re-read and re-parse that extension on every call, so each setter reads the schema, changes one
 * field and writes the whole object back. Questions and choices are edited in the in-memory lists
 * tempQuestions and tempChoices, which must be initialized before use; updateQuestions later
 * writes tempQuestions back into the schema. Timing helpers combine the schema's start and end
 * times with its duration limit, returning negative values while the exam has not started.
 */
package im.actor.core.modules.exam

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.JsonArray

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.JsonProcessor
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

import kotlin.math.min

class ExamModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.EXAM, EntityStorage::class.java) {


    /**
     * Builds seven shortcuts with orders 0 to 6, all under "GROUP_INFO". Only the submissions
     * shortcut gets a predicate. It is true for a message from another user, not yet seen by me,
     * whose JSON content parses as a Submission.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {


        return arrayOf(Shortcut("EXAM_SUBMISSIONS", 0, R.string.exam_results,
                ExamIntents.openSubmissions(activity, false), "GROUP_INFO", true, true,
                { pair ->
                    val mid = pair.second
                    // A null second element yields a null msg, so the predicate returns false.
                    val msg = mid as Message?
                    val content = msg?.content

                    msg != null
                            && msg.senderId != myUid()
                            && !msg.isSeenByMe
                            && content is JsonContent
                            && JsonProcessor.parse(content.rawJson) is Submission
                }
        ),
                Shortcut("EXAM_QUESTIONS", 1, R.string.exam_settings_questions,
                        ExamIntents.openQuestions(activity), "GROUP_INFO", true
                ),
                Shortcut("EXAM_START_PAGE", 2, R.string.exam_settings_start_page,
                        ExamIntents.openPageSetting(activity, false), "GROUP_INFO", true
                ),
                Shortcut("EXAM_FINISH_PAGE", 3, R.string.exam_settings_finish_page,
                        ExamIntents.openPageSetting(activity, true), "GROUP_INFO", true
                ),
                Shortcut("EXAM_INFO_PAGE", 4, R.string.exam_settings_info_page, ExamIntents.openInfoEditPage(activity), "GROUP_INFO", true),

                Shortcut("EXAM_SETTINGS", 5, R.string.exam_settings, ExamIntents.openSettings(activity), "GROUP_INFO", true),
                Shortcut(
                        "EXAM_EXPORT", 6, R.string.settings_export,
                        ExamIntents.openExport(activity),
                        "GROUP_INFO",
                        true
                )

        )
    }

    /**
     * Service content needs no handling for exams, so this is empty.
     */
    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {

    }

    /**
     * The database is fetched on each call rather than cached in a field.
     */
    private fun db(): ExamStorage = ExamStorage.getDatabase()

    override fun changes(peer: Peer, changeType: ChangeType, message: Message) {

    }

    /**
     * Only Submission payloads are stored. The last argument to SubmissionModel.create is true
     * only when the change is neither a LOAD nor a message already on the server.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val updateFromServer: Boolean = type == ChangeType.LOAD || message.isOnServer

        val parse = JsonProcessor.parse(rawJson)
        if (parse is Submission) {
            db().submissionDao().insertOrUpdate(
                    SubmissionModel.create(
                            peer.peerId,
                            message.rid,
                            message.senderId,
                            parse,
                            !updateFromServer
                    )
            )
        }
    }

    /**
     * Removes the stored row for this peer and rid, but only when the payload parses as a
     * Submission.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val parse = JsonProcessor.parse(rawJson)
        if (parse is Submission) {
            db().submissionDao().delete(peer.peerId, rid)
        }
    }

    /**
     * A null peer is ignored; otherwise all stored exam data for that peer is removed.
     */
    override fun delete(peer: Peer?) {
        if (peer != null)
            db().delete(peer.peerId)
    }

    suspend fun getSubmission(peer: Peer, submissionId: Long): SubmissionModel {
        // Throws NullPointerException if the DAO finds no row for this id.
        return db().submissionDao().getSubmission(peer.peerId, submissionId)!!
    }

    suspend fun getSubmissions(peer: Peer): List<SubmissionModel> {
        return db().submissionDao().getSubmissionsSuspend(peer.peerId)
    }

    fun addSubmission(peer: Peer, model: Submission, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    /**
     * Converts the stored model back into a Submission and rewrites the message with rid
     * model.randomId.
     */
    fun updateSubmission(peer: Peer, model: SubmissionModel, withoutAct: Boolean): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(Submission.create(model)), model.randomId, withoutAct)
    }

    fun deleteSubmission(peer: Peer, rid: Long) {
        deleteMessages(peer, longArrayOf(rid))
    }

    /**
     * Skips the write, and returns an already-successful promise, when JavaUtil.equalsE reports
     * the new schema equal to the stored one. Because getSchema parses a fresh copy, callers may
     * mutate the schema they got earlier and still be compared against the saved version.
     */
    fun setSchema(peer: Peer, schema: Schema): Promise<Void?> {
        return if (!JavaUtil.equalsE(getSchema(peer), schema)) {
            addExt(peer, "meta-schema", ApiStringValue(Gson().toJson(schema)))
        } else {
            Promise.success(null)
        }
    }

    /**
     * A missing or non-string extension gives null text, and Gson parses null text to null. In
     * that case a default schema with an empty question list is returned, so callers never see
     * null.
     */
    fun getSchema(peer: Peer): Schema {
        val ext = getExt(peer, "meta-schema")
        val gson = Gson()
        return gson.fromJson((ext as? ApiStringValue)?.text, Schema::class.java) ?: Schema(null, null, null, ArrayList())
    }

    /**
     * 0 means no start time is set; the timing helpers treat it that way.
     */
    fun getStartTime(peer: Peer): Long {
        return getSchema(peer).start_time ?: 0
    }

    fun getEndTime(peer: Peer): Long {
        return getSchema(peer).end_time ?: 0
    }


    /**
     * Suppose start is 10,000 and now is 7,000: the result is -3,000. With end 60,000 and now
     * 50,000 it is 10,000, after the end it is 0, and with no end time it is null.
     */
    fun getRemainingTime(peer: Peer): Long? {
        val now = Date().getTime()
        val start_time = getStartTime(peer)
        val end_time = getEndTime(peer)

        // Negative while the exam has not started yet
        if (start_time != 0L && now < start_time) {
            return now - start_time
        }

        return if (end_time != 0L) {
            if (now < end_time) end_time - now else 0L
        } else {
            null
        }
    }

    /**
     * The duration limit is in minutes, so 30 becomes 1,800,000 ms. Example: end 100,000, now
     * 40,000, submission start 20,000 and a 1-minute limit. The end gives 60,000, the limit gives
     * 20,000 + 60,000 - 40,000 = 40,000, and the smaller value, 40,000, is used.
     */
    fun getRemainingTimeForSubmission(peer: Peer, submissionModel: SubmissionModel): Long? {
        val now = Date().getTime()
        val start_time = getStartTime(peer)
        val end_time = getEndTime(peer)
        val durationLimitInMs: Int = getDuration(peer) * 60 * 1000

        var remainingTime: Long? = null

        if (end_time != 0L) {
            remainingTime = end_time - now
            if (durationLimitInMs != 0) {
                val submissionEndTimeBasedOnDurationLimit: Long =
                        submissionModel.startTime + durationLimitInMs - now
                remainingTime = min(remainingTime, submissionEndTimeBasedOnDurationLimit)
            }
        } else if (durationLimitInMs != 0) {
            remainingTime = submissionModel.startTime + durationLimitInMs - now
        }

        // The not-started check runs only when the remaining time is null or positive. A zero or
        // negative remaining time returns 0 first.
        if (remainingTime == null) {
            if (start_time != 0L && now < start_time) {
                return now - start_time
            }
        } else if (remainingTime > 0) {
            if (start_time != 0L && now < start_time) {
                return now - start_time
            }
            return remainingTime
        } else {
            return 0L
        }

        return null
    }

    // region Questions
    lateinit var tempQuestions: ArrayList<Question>
    /**
     * Reading tempQuestions before initTempQuestions throws UninitializedPropertyAccessException;
     * check this first.
     */
    fun isTempQuestionsInitialized(): Boolean {
        return ::tempQuestions.isInitialized
    }

    fun initTempQuestions(peer: Peer) {
        // Replaces the working list with a fresh sorted copy of the saved questions, dropping
        // unsaved edits.
        tempQuestions = getQuestions(peer)
    }

    fun getTempQuestion(questionId: String): Question? {
        return tempQuestions.firstOrNull { it.id == questionId }
    }

    fun addTempQuestion(question: Question) {
        tempQuestions.add(question)
    }

    /**
     * The question must already be in the list; an unknown id gives index -1 and set throws.
     */
    fun updateTempQuestion(updatedQuestion: Question) {
        val index = tempQuestions.indexOfFirst { it.id == updatedQuestion.id }
        tempQuestions[index] = updatedQuestion
    }

    /**
     * Null, blank or unknown ids are ignored.
     */
    fun deleteTempQuestion(questionId: String?) {
        if (questionId.isNullOrBlank()) return
        val index = tempQuestions.indexOfFirst { it.id == questionId }
        if (index == -1) return
        tempQuestions.removeAt(index)
    }

    fun getQuestions(peer: Peer): ArrayList<Question> {
        val schema = getSchema(peer)
        return ArrayList(schema.questions.sortedBy { it.sort_key })
    }

    /**
     * Also true when there are no questions, since both counts are then 0.
     */
    fun isAllQuestionsMultipleChoices(peer: Peer): Boolean {
        val totalMultipleChoiceQuestionsSize = getTotalMultipleQuestionsSize(peer)
        val totalQuestionsSize = getTotalQuestionsSize(peer)
        return totalMultipleChoiceQuestionsSize == totalQuestionsSize
    }

    fun getQuestion(peer: Peer, questionId: String): Question? {
        return getSchema(peer).questions.firstOrNull() { it.id == questionId }
    }

    /**
     * Requires initTempQuestions first. The working list itself, not a copy, is put into the
     * schema.
     */
    fun updateQuestions(peer: Peer): Promise<Void?> {
        val schema = getSchema(peer)
        schema.questions = tempQuestions
        return setSchema(peer, schema)
    }

    // endregion

    // region Page
    fun updateStartPage(peer: Peer, page: Page?): Promise<Void?> {
        val schema = getSchema(peer)
        schema.start_page = page
        return setSchema(peer, schema)
    }

    fun updateFinishPage(peer: Peer, page: Page?): Promise<Void?> {
        val schema = getSchema(peer)
        schema.finish_page = page
        return setSchema(peer, schema)
    }


    // endregion

    // region Choices
    fun generateId(prefix:String = "q") : String {
        // Draws prefix plus RandomUtils.randomId(9999), such as "q1234", and retries while any id
        // in the matching working list equals it. The prefix "q" checks tempQuestions; any other
        // prefix checks tempChoices. The matching list must be initialized.
        if(prefix == "q"){
            var id: String? = null
            while (id == null) {
                id = prefix + RandomUtils.randomId(9999)
                for (item in tempQuestions) {
                    if (JavaUtil.equalsE(item.id, id)) {
                        id = null
                    }
                }
            }
            return id
        }

        var id: String? = null
        while (id == null) {
            id = prefix + RandomUtils.randomId(9999)
            for (item in tempChoices) {
                if (JavaUtil.equalsE(item.id, id)) {
                    id = null
                }
            }
        }
        return id
    }

    lateinit var tempChoices: ArrayList<Choice>
    /**
     * Reading tempChoices before initTempChoice throws UninitializedPropertyAccessException; check
     * this first.
     */
    fun isTempChoicesInitialized(): Boolean {
        return ::tempChoices.isInitialized
    }

    fun addTempChoice(choice: Choice) {
        tempChoices.add(choice)
    }

    /**
     * The choice must already be in the list; an unknown id gives index -1 and set throws.
     */
    fun updateTempChoice(choice: Choice) {
        val index = tempChoices.indexOfFirst { it.id == choice.id }
        tempChoices[index] = choice
    }

    fun getTempChoice(choiceId: String): Choice? {
        return tempChoices.firstOrNull { it.id == choiceId }
    }

    /**
     * Looks the question up in tempQuestions, not the saved schema, so questions added only to the
     * working list are found. Here the question's choices are returned without copying; a null id
     * or unknown question gives a new empty list.
     */
    private fun getChoices(questionId: String?): ArrayList<Choice> {
        val question = questionId?.let { getTempQuestion(it) }
        return question?.choices ?: ArrayList()
    }

    fun initTempChoice(questionId: String?) {
        tempChoices = getChoices(questionId)
    }

    fun deleteTempChoice(choiceId: String?) {
        if (choiceId.isNullOrBlank()) return
        val index = tempChoices.indexOfFirst { it.id == choiceId }
        if (index == -1) return
        tempChoices.removeAt(index)
    }

    // endregion

    // region Info Schema

    fun getInfoPageSchema(peer: Peer): List<BaseFormElement<*>> {
        // A new exam has no info page yet: its schema reads as empty.
        return FormBuilder.extractElementFromJson(getInfoPageJsonSchema(peer))
    }

    /**
     * A null info_schema is returned as the text "[]", an empty array.
     */
    fun getInfoPageJsonSchema(peer: Peer): String {
        val schema = getSchema(peer)
        return schema.info_schema?.toString() ?: "[]"
    }

    /**
     * Passing null removes the info page from the schema.
     */
    fun setInfoPageSchema(peer: Peer, infoPageJsonArray: JsonArray?): Promise<Void?> {
        val schema = getSchema(peer)
        schema.info_schema = infoPageJsonArray
        return setSchema(peer, schema)
    }

    fun getIsInfoPageFirst(peer: Peer): Boolean {
        val schemaJson = getSchema(peer)
        return schemaJson.is_info_first
    }

    // endregion

    // region Submission

    suspend fun canStartNewSubmission(peer: Peer): Boolean {
        // A null limit and a limit of 0 both mean unlimited. Otherwise, with a limit of 3, a count
        // of 2 allows a new submission and a count of 3 does not.
        if (getSchema(peer).submission_limit == null)
            return true

        if(getSchema(peer).submission_limit != null && getSchema(peer).submission_limit == 0)
            return true

        val submissionCount =
                db().submissionDao().getUserSubmissionCount(peer.peerId)
        return if (submissionCount < getSchema(peer).submission_limit!!) {
            true
        } else false
    }

    /**
     * Returns my latest unfinished submission unless its remaining time is exactly 0. A null
     * remaining time (no time limits) or a negative one (exam not started) keeps it.
     */
    suspend fun getLastNotFinishedSubmission(peer: Peer): SubmissionModel? {
        val model: SubmissionModel? = db().submissionDao().getLastNotFinishedSubmission(peer.peerId, myUid())
        if (model != null) {
            val remainingTime = getRemainingTimeForSubmission(peer, model)
            if(remainingTime != null && remainingTime == 0.toLong()){
                return null
            }
            return model
        }
        return null
    }

    fun getDenyFinishResult(peer: Peer): Boolean {
        val schemaJson = getSchema(peer)
        // A missing flag reads as false, as in the next two getters.
        return schemaJson.deny_finish_result ?: false
    }

    fun getDenySubmissionResult(peer: Peer): Boolean {
        val schemaJson = getSchema(peer)
        return schemaJson.deny_submission_result ?: false
    }

    fun isRandomQuestionOrder(peer: Peer): Boolean {
        val schemaJson = getSchema(peer)
        return schemaJson.random_question_order ?: false
    }

    /**
     * Minutes; 0 means no duration limit, as getRemainingTimeForSubmission assumes.
     */
    fun getDuration(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.duration_limit ?: 0
    }

    /**
     * A missing score becomes -1.0. Building the BigDecimal from the number's text keeps a value
     * such as 12.5 exact.
     */
    fun getMinPassScore(peer: Peer): BigDecimal {
        val schemaJson = getSchema(peer)
        return BigDecimal("${schemaJson.min_pass_score ?: -1.0}")
    }

    /**
     * This and the following counters each re-read the schema and count questions by their q_type
     * code.
     */
    fun getTotalDescriptiveQuestionsSize(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.questions.count { it.q_type == 0 }
    }

    fun getTotalMultipleQuestionsSize(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.questions.count{ it.q_type == 1 }
    }

    fun getTotalNumericQuestionsSize(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.questions.count { it.q_type == 2 }
    }

    fun getTotalFileQuestionsSize(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.questions.count { it.q_type == 3 }
    }

    fun getTotalQuestionsSize(peer: Peer): Int {
        val schemaJson = getSchema(peer)
        return schemaJson.questions.size
    }


    // endregion
}
