/*
 * Connects survey groups to the entity module framework, mirroring submission messages into a
 * local survey database and keeping the survey schema as a JSON group extension under
 * "meta-schema". Incoming and deleted messages are parsed by JsonProcessor, and only Submission
 * payloads touch the submission table. Schema edits follow a read, modify and write cycle:
 * getSchema parses the stored extension, a field is replaced, and setSchema writes it back only if
 * it changed. Questions and choices are edited in the in-memory lists tempQuestions and
 * tempChoices, which must be filled by initTempQuestions and initTempChoice first, and are saved
 * to the schema by updateQuestions.
 */
package im.actor.core.modules.survey

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonArray
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Page
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.core.modules.survey.util.JsonProcessor
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import java.util.Date

class SurveyModule(context: ModuleContext) : EntityModule<EntityStorage>(
    context, GroupType.SURVEY, EntityStorage::class.java
) {
    /**
     * Working copy of the questions being edited; reading it before initTempQuestions throws
     * UninitializedPropertyAccessException, so callers can check isTempQuestionsInitialized first.
     */
    lateinit var tempQuestions: ArrayList<Question>
    /**
     * Working copy of one question's choices, filled by initTempChoice; generateId with a prefix
     * other than "q" reads it, so it must be initialized before that call.
     */
    lateinit var tempChoices: ArrayList<Choice>

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        // Eight shortcuts with sort positions 0 to 7, all under "GROUP_INFO"; both openPageSetting
        // entries share one screen, and the flag passed to it selects the finish page (true) or
        // the start page (false).
        return arrayOf(
            Shortcut(
                "SURVEY_RESULTS",
                0,
                R.string.survey_submissions,
                SurveyIntents.openResults(activity, false),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_SUBMISSIONS",
                1,
                R.string.survey_settings_submissions,
                SurveyIntents.openSubmissions(activity, false),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_QUESTIONS",
                2,
                R.string.survey_settings_questions,
                SurveyIntents.openQuestions(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_START_PAGE",
                3,
                R.string.survey_settings_start_page,
                SurveyIntents.openPageSetting(activity, false),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_FINISH_PAGE",
                4,
                R.string.survey_settings_finish_page,
                SurveyIntents.openPageSetting(activity, true),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_INFO_PAGE",
                5,
                R.string.survey_settings_info_page,
                SurveyIntents.openInfoEditPage(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_SETTINGS",
                6,
                R.string.survey_settings,
                SurveyIntents.openSettings(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "SURVEY_EXPORT",
                7,
                R.string.settings_export,
                SurveyIntents.openExport(activity),
                "GROUP_INFO",
                true
            )
        )
    }

    /**
     * Calls SurveyStorage.getDatabase() on every access rather than holding a reference.
     */
    private val db: SurveyStorage
        get() = SurveyStorage.getDatabase()

    override fun act(
        peer: Peer,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent,
        isLoading: Boolean
    
    ) {
        /* ignore */
    }

    override fun changes(peer: Peer, changeType: ChangeType, message: Message) {}

    override fun updateMessage(
        peer: Peer,
        message: Message,
        rawJson: String,
        type: ChangeType
    
    ) {
        // A message counts as read when it comes from a load or is already on the server; the
        // model gets the inverse as its unread flag, so only newly sent local submissions are
        // marked unread.
        val isRead = type == ChangeType.LOAD || message.isOnServer
        // Only Submission payloads are stored; any other parsed type falls through the when and is
        // ignored.
        when (val json = JsonProcessor.parse(rawJson)) {
            is Submission -> {
                db.submissionDao().insertOrUpdate(
                    SubmissionModel.create(
                        peer.peerId,
                        message.rid,
                        message.senderId,
                        json,
                        !isRead
                    )
                )
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // The payload is parsed only to confirm it is a Submission; the row itself is found by
        // peer id and rid.
        when (val json = JsonProcessor.parse(rawJson)) {
            is Submission -> {
                db.submissionDao().delete(peer.peerId, rid)
            }
        }
    }

    override fun delete(peer: Peer?) {
        // A null peer deletes nothing.
        if (peer != null) {
            db.delete(peer.peerId)
        }
    }

    suspend fun getSubmission(peer: Peer, submissionId: Long): SubmissionModel {
        return db.submissionDao().getSubmission(peer.peerId, submissionId)
    }

    suspend fun getSubmissions(peer: Peer): List<SubmissionModel> {
        return db.submissionDao().getSubmissions(peer.peerId)
    }

    fun addSubmission(peer: Peer, model: Submission, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    fun updateSubmission(
        peer: Peer,
        model: SubmissionModel,
        withoutAct: Boolean
    ): Promise<Void?> {
        // The stored model is turned back into a Submission payload, and its randomId selects
        // which message is replaced.
        return updateJson(
            peer, JsonProcessor.toJson(Submission.create(model)), model.randomId, withoutAct
        )
    }

    ///////////////////////////////////////////////////
    // Schema related functions
    ///////////////////////////////////////////////////

    fun setSchema(peer: Peer, schema: Schema): Promise<Void?> {
        // Skipping the write when the parsed stored schema equals the new one avoids an extension
        // update; in that case the promise resolves at once with null.
        return if (!JavaUtil.equalsE(getSchema(peer), schema)) {
            addExt(
                peer, "meta-schema", ApiStringValue(Gson().toJson(schema))
            )
        } else {
            Promise.success(null)
        }
    }

    fun getSchema(peer: Peer): Schema {
        // A missing or non-string extension yields null text, for which Gson returns null, so the
        // caller gets an empty Schema with no pages and an empty question list.
        return Gson().fromJson(
            (getExt(peer, "meta-schema") as? ApiStringValue)?.text,
            Schema::class.java
        ) ?: Schema(null, null, null, ArrayList())
    }

    ///////////////////////////////////////////////////
    // Question related functions
    ///////////////////////////////////////////////////

    /**
     * Prepare for temporary questions
     * */
    fun initTempQuestions(peer: Peer) {
        // Replaces any earlier working copy, dropping unsaved edits; the list is sorted by
        // sort_key through getQuestions.
        tempQuestions = getQuestions(peer)
    }

    fun getTempQuestionByReference(questionId: String): Question? {
        // Returns the list element itself, so changes made to it land in tempQuestions directly.
        return tempQuestions.firstOrNull {
            it.id == questionId
        }
    }

    fun getTempQuestion(questionId: String): Question? {
        // Unlike getTempQuestionByReference, returns the result of deepCopy on the match, so
        // callers can edit it and commit through updateTempQuestion.
        return tempQuestions.firstOrNull {
            it.id == questionId
        }?.deepCopy()
    }

    fun addTempQuestion(question: Question) {
        tempQuestions.add(question)
    }

    fun updateTempQuestion(updatedQuestion: Question) {
        // The question must already be in the list: a missing id gives index -1 and the assignment
        // throws IndexOutOfBoundsException.
        val index = tempQuestions.indexOfFirst {
            it.id == updatedQuestion.id
        }
        tempQuestions[index] = updatedQuestion
    }

    fun deleteTempQuestion(questionId: String?) {
        // Null, empty or blank ids and ids not in the list are silently ignored.
        if (questionId.isNullOrBlank()) return
        val index = tempQuestions.indexOfFirst {
            it.id == questionId
        }
        if (index == -1) return
        tempQuestions.removeAt(index)
    }

    fun getQuestions(peer: Peer): ArrayList<Question> {
        // Sorting by sort_key builds a new list, so callers can change it without touching the
        // parsed schema.
        return ArrayList(
            (getSchema(peer).questions.sortedBy {
                it.sort_key
            })
        )
    }

    // Question types: 0 rate, 1 multiple answer, 2 yes/no, 3 descriptive
    private fun hasAnswer(question: Question, answer: Answer): Boolean {
        // Any other q_type throws IllegalArgumentException, which propagates out of
        // getNotAnsweredQuestions.
        return when (question.q_type) {
            Question.TYPE_RATE -> answer.rate != null
            Question.TYPE_MULTIPLE_CHOICE -> !answer.c_id.isNullOrEmpty()
            Question.TYPE_YES_NO -> !answer.is_yes.isNullOrEmpty()
            Question.TYPE_DESCRIPTIVE -> !answer.text.isNullOrEmpty()
            else -> throw IllegalArgumentException("Question type is invalid")
        }
    }

    /**
     * Returns the list of required questions that user did not answered yet
     * */
    fun getNotAnsweredQuestions(peer: Peer, answers: List<Answer>): List<Question> {
        // Checks against the saved schema, not tempQuestions, and keeps sort_key order in the
        // result.
        val questions = getQuestions(peer)
        val notAnsweredQuestions = arrayListOf<Question>()

        for (question in questions) {
            val questionId = question.id
            // Only the first answer with a matching q_id is checked; optional questions are never
            // returned, answered or not.
            val answer = answers.firstOrNull { it.q_id == questionId }

            if (question.isRequired && (answer == null || !hasAnswer(question, answer))) {
                notAnsweredQuestions.add(question)
            }
        }
        return notAnsweredQuestions
    }

    /**
     * Returns the question with the given id from the saved schema
     * */
    fun getQuestion(peer: Peer, questionId: String): Question? {
        return getSchema(peer).questions.firstOrNull {
            it.id == questionId
        }
    }

    fun updateQuestions(peer: Peer): Promise<Void?> {
        val schema = getSchema(peer)
        // Unsaved temp edits become the saved question list; the order is whatever tempQuestions
        // holds.
        schema.questions = tempQuestions
        return setSchema(peer, schema)
    }

    ///////////////////////////////////////////////////
    // Page related functions
    ///////////////////////////////////////////////////

    fun updateStartPage(peer: Peer, page: Page?): Promise<Void?> {
        val schema = getSchema(peer)
        // Passing null clears the start page.
        schema.start_page = page
        return setSchema(peer, schema)
    }

    fun updateFinishPage(peer: Peer, page: Page?): Promise<Void?> {
        val schema = getSchema(peer)
        schema.finish_page = page
        return setSchema(peer, schema)
    }

    ///////////////////////////////////////////////////
    // common functions
    ///////////////////////////////////////////////////

    fun generateId(prefix: String = "q"): String {

        // Retries until the id is unused in the relevant temp list; prefix "q" checks
        // tempQuestions and any other prefix checks tempChoices, so the matching list must be
        // initialized.
        while (true) {
            val id = prefix + RandomUtils.randomId(9999)
            val isExists = if (prefix == "q") {
                tempQuestions.any {
                    JavaUtil.equalsE(it.id, id)
                }
            } else {
                tempChoices.any {
                    JavaUtil.equalsE(it.id, id)
                }
            }
            if (!isExists) return id
        }
    }

    ///////////////////////////////////////////////////
    // Choice related functions
    ///////////////////////////////////////////////////

    fun addTempChoice(choice: Choice) {
        tempChoices.add(choice)
    }

    fun updateTempChoice(choice: Choice) {
        val index = tempChoices.indexOfFirst {
            it.id == choice.id
        }
        // Same precondition as updateTempQuestion: an unknown id gives index -1 and the assignment
        // throws.
        tempChoices[index] = choice
    }

    fun getTempChoice(choiceId: String): Choice? {
        return tempChoices.find {
            it.id == choiceId
        }
    }

    private fun getChoices(questionId: String?): ArrayList<Choice> {
        // Returns the temp question's choices property as is, with no new list built, unless the
        // id is null or no temp question matches, in which case it returns a fresh empty list.
        return if (questionId != null) {
            val question = getTempQuestionByReference(questionId)
            question?.choices ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    /**
     * Prepare for temporary choices
     * */
    fun initTempChoice(questionId: String?) {
        // Reads tempQuestions, so initTempQuestions must run first whenever questionId is not
        // null.
        tempChoices = getChoices(questionId)
    }

    fun isTempChoicesInitialized(): Boolean {
        return ::tempChoices.isInitialized
    }

    fun isTempQuestionsInitialized(): Boolean {
        return ::tempQuestions.isInitialized
    }

    fun deleteTempChoice(choiceId: String?) {
        if (choiceId.isNullOrBlank()) return
        val index = tempChoices.indexOfFirst {
            it.id == choiceId
        }
        if (index == -1) return
        tempChoices.removeAt(index)
    }

    ///////////////////////////////////////////////////
    // Info page related functions
    ///////////////////////////////////////////////////

    fun getInfoPageSchema(peer: Peer): List<BaseFormElement<*>> {
        // info_schema is passed on as its JSON text form before the form elements are built from
        // it; a group without one yet has an empty info page.
        return FormBuilder.extractElementFromJson(getInfoPageJsonSchema(peer))
    }

    fun getInfoPageJsonSchema(peer: Peer): String {
        // A schema without info_schema serializes an empty JsonArray, giving the text "[]".
        return (getSchema(peer).info_schema ?: JsonArray()).toString()
    }

    fun setInfoPageSchema(peer: Peer, infoPageJsonArray: JsonArray): Promise<Void?> {
        val schema = getSchema(peer)
        schema.info_schema = infoPageJsonArray
        return setSchema(peer, schema)
    }

    ///////////////////////////////////////////////////
    // Common functions
    ///////////////////////////////////////////////////

    fun getIsInfoPageFirst(peer: Peer): Boolean {
        return getSchema(peer).is_info_first
    }

    suspend fun canStartNewSubmission(peer: Peer): Boolean {
        // A null or zero limit means no limit; otherwise the stored count must be below it, e.g.
        // limit 3 allows a start at count 2 but not at count 3.
        if (getSchema(peer).submission_limit == null) {
            return true
        }
        if (getSchema(peer).submission_limit != null
            && getSchema(peer).submission_limit == 0
        ) {
            return true
        }
        return db.submissionDao().getUserSubmissionCount(peer.peerId) <
                getSchema(peer).submission_limit!!
    }

    suspend fun getLastNotFinishedSubmission(peer: Peer): SubmissionModel? {
        // A found submission is returned only while still inside the duration limit; otherwise
        // null is returned.
        val submission = db.submissionDao().getLastNotFinishedSubmission(
            peer.peerId, myUid()
        )
        if (submission != null) {
            val duration = getDuration(peer)
            // A duration of 0, also used when no limit is set, means an unfinished submission
            // never expires.
            if (duration == 0) {
                return submission
            }
            // Duration is in minutes, converted to milliseconds: 30 minutes is 1,800,000 ms, so a
            // submission started 600,000 ms ago is still returned.
            if (duration * 60 * 1000 > Date().time - submission.startTime) {
                return submission
            }
        }
        return null
    }

    fun getDenyFinishResult(peer: Peer): Boolean {
        // An unset flag counts as false.
        return getSchema(peer).deny_finish_result ?: false
    }

    fun getDenySubmissionResult(peer: Peer): Boolean {
        return getSchema(peer).deny_submission_result ?: false
    }

    fun getDuration(peer: Peer): Int {
        // A missing duration_limit is reported as 0, which getLastNotFinishedSubmission treats as
        // no time limit.
        return getSchema(peer).duration_limit ?: 0
    }

    fun getTotalRateQuestionsSize(peer: Peer): Int {
        // Counts come from the saved schema, not from tempQuestions, so unsaved edits are not
        // included.
        return getSchema(peer).questions.count {
            it.q_type == Question.TYPE_RATE
        }
    }

    fun getTotalMultipleQuestionsSize(peer: Peer): Int {
        return getSchema(peer).questions.count {
            it.q_type == Question.TYPE_MULTIPLE_CHOICE
        }
    }

    fun getTotalYesNoQuestionsSize(peer: Peer): Int {
        return getSchema(peer).questions.count {
            it.q_type == Question.TYPE_YES_NO
        }
    }

    fun getTotalDescriptiveQuestionsSize(peer: Peer): Int {
        return getSchema(peer).questions.count {
            it.q_type == Question.TYPE_DESCRIPTIVE
        }
    }

    fun getTotalQuestionsSize(peer: Peer): Int {
        return getSchema(peer).questions.size
    }

}
