/*
 * Keeps a local database from EducationStorage in step with the messages of an education group.
 * Incoming message JSON is parsed, and the result is stored or removed in the table for its entity
 * kind. The add, update and delete methods do the opposite: they turn entities into JSON and send
 * them through the inherited addJson, updateJson and deleteMessages. The exam helpers work out
 * remaining time from the exam settings and a user's submission. tempChoices holds the choices of
 * the question being edited, and initTempChoice must run before any other temp-choice call or a
 * default generateId.
 */
package im.actor.core.modules.education

import android.app.Activity

import androidx.lifecycle.LiveData

import com.google.gson.Gson

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EducationModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.EDUCATION, EntityStorage::class.java) {

    /**
     * Reading this before initTempChoice has set it throws UninitializedPropertyAccessException,
     * so callers can check isTempChoicesInitialized first.
     */
    lateinit var tempChoices: ArrayList<EduExamChoice>
    val isTempChoicesInitialized: Boolean get() = ::tempChoices.isInitialized

    /**
     * The database is looked up again on every call rather than kept in a field.
     */
    private fun db() = EducationStorage.getDatabase()

    /**
     * pending is true only for live changes whose message the server has not yet confirmed;
     * history loads (LOAD) are always stored as not pending. Parsed objects of any type not listed
     * below are ignored.
     */
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val pending = (type != ChangeType.LOAD) && !message.isOnServer
        val obj = JsonProcessor.parse(rawJson)
        when (obj) {
            is Section -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, obj, pending))
            is Lesson -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, obj, pending))
            is Exam -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, obj, pending))
            is Survey -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, obj, pending))
            is Form -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, obj, pending))
            is EduExamSubmission -> db().eduExamSubmissionDao().insertOrUpdate(EduExamSubmissionModel.create(peer.peerId, message.rid, message.senderId, obj, pending))
            is EduExamQuestion -> db().eduExamQuestionDao().insertOrUpdate(EduExamQuestionModel.create(peer.peerId, message.rid, obj, pending))
            is ProfileInfo -> db().profileInfoDao().insertOrUpdate(ProfileInfoModel.create(peer.peerId, message.rid, message.senderId, obj, pending))
        }
    }

    /**
     * The JSON is parsed only to choose the table. The row is then removed by peer id and rid,
     * whatever the rest of its content is.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val obj = JsonProcessor.parse(rawJson)
        when (obj) {
            is Section,
            is Lesson,
            is Exam,
            is Survey,
            is Form -> db().itemDao().delete(peer.peerId, rid)
            is EduExamSubmission -> db().eduExamSubmissionDao().delete(peer.peerId, rid)
            is EduExamQuestion -> db().eduExamQuestionDao().delete(peer.peerId, rid)
            is ProfileInfo -> db().profileInfoDao().delete(peer.peerId, rid)
        }
    }

    /**
     * A null peer leaves the database untouched; otherwise every stored row of that peer is
     * removed by EducationStorage.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) db().delete(peer.peerId)
    }

    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {
    }

    override fun changes(peer: Peer, changeType: ChangeType, message: Message) {
    }

    fun addLesson(peer: Peer, model: Lesson) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addForm(peer: Peer, model: Form) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSection(peer: Peer, model: Section) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSurvey(peer: Peer, model: Survey) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * Rebuilds the entity from the stored row and resends it under the row's randomId, so the
     * existing message is replaced rather than duplicated. A type string other than the five
     * listed sends nothing.
     */
    fun updateItem(peer: Peer, model: ItemModel) {
        when (model.type) {
            "lesson" -> updateJson(peer, JsonProcessor.toJson(Lesson.create(model)), model.randomId)
            "survey" -> updateJson(peer, JsonProcessor.toJson(Survey.create(model)), model.randomId)
            "exam" -> updateJson(peer, JsonProcessor.toJson(Exam.create(model)), model.randomId)
            "form" -> updateJson(peer, JsonProcessor.toJson(Form.create(model)), model.randomId)
            "section" -> updateJson(peer, JsonProcessor.toJson(Section.create(model)), model.randomId)
        }
    }

    fun addExam(peer: Peer, model: Exam) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * apply writes the Gson JSON of ext into the caller's own model before the exam is rebuilt, so
     * the passed ItemModel is changed as well.
     */
    fun updateExamExt(peer: Peer, model: ItemModel, ext: Exam.Ext): Promise<Void> = updateJson(peer, JsonProcessor.toJson(Exam.create(model.apply { this.ext = Gson().toJson(ext) })), model.randomId)

    fun deleteItem(peer: Peer, itemIds: LongArray) {
        deleteMessages(peer, itemIds)
    }

    /**
     * Get last not finished submission of current user from local database for an exam
     *
     * @param examId id of the exam
     * @param ext    exam settings
     * @return submission of current user, or null if there is none or its time is over
     */
    suspend fun getLastNotFinishedSubmission(examId: Long, ext: Exam.Ext, peer: Peer): EduExamSubmissionModel? {
        // takeIf keeps a submission when its remaining time is null (no time limits) or non-zero,
        // which includes negative values before the exam starts. Only an expired submission (0) or
        // no row gives null.
        return db().eduExamSubmissionDao().getLastNotFinishedSubmission(peer.peerId, examId, myUid())
            .takeIf { model ->
                if (model == null)
                    false
                else
                    getExamRemainingTimeForSubmission(ext, submissionModel = model).let { remainingTime ->
                        remainingTime == null || remainingTime != 0L
                    }
            }
    }

    /**
     * Returns the time the exam starts in milliseconds
     *
     * @return Time in millis
     */
    fun getExamStartTime(examExtModel: Exam.Ext): Long {
        // A missing start time becomes 0, which the timing helpers read as "no start set".
        return examExtModel.start_time ?: 0L
    }

    /**
     * Returns the time the exam ends in milliseconds
     *
     * @return Time in millis
     */
    fun getExamEndTime(examExtModel: Exam.Ext): Long {
        // A missing end time becomes 0, meaning no fixed end.
        return examExtModel.end_time ?: 0L
    }

    /**
     * Returns the time of exam's duration in minutes
     *
     * @return Time in minutes
     */
    fun getExamDuration(examExtModel: Exam.Ext): Int {
        // A missing limit becomes 0, meaning no per-submission duration.
        return examExtModel.duration_limit ?: 0
    }

    /**
     * Returns the time that is remaining for the exam to end in millis,
     * or a negative value while the exam has not started yet
     * If remaining time can not be found, returns null
     *
     * @return Time in millis
     */
    fun getExamRemainingTime(examExtModel: Exam.Ext): Long? {
        val now = Date().time

        // Each branch returns straight from the function. For example, start 10,000 and now 4,000
        // gives -6,000; end 9,000 and now 5,000 gives 4,000; after the end it gives 0; with no
        // start or end it gives null.
        return when {
            getExamStartTime(examExtModel) != 0L && now < getExamStartTime(examExtModel) -> {
                return now - getExamStartTime(examExtModel)
            }
            getExamEndTime(examExtModel) != 0L -> {
                return if (now < getExamEndTime(examExtModel)) getExamEndTime(examExtModel) - now else 0L
            }
            else -> null
        }
    }

    /**
     * Returns the time that is remaining for the exam to end in millis for current user
     * If remaining time can not be found, returns null
     *
     * @return Time in millis
     */
    fun getExamRemainingTimeForSubmission(examExtModel: Exam.Ext, submissionModel: EduExamSubmissionModel): Long? {
        val now = Date().time
        var remaining: Long? = null

        val startTime = getExamStartTime(examExtModel)
        val endTime = getExamEndTime(examExtModel)
        // Converts minutes to millis; a 30-minute limit gives 1,800,000.
        val duration = getExamDuration(examExtModel) * 60 * 1000

        // With an end time and a duration, the tighter of the two wins. For example, end 100,000,
        // now 40,000, duration 60,000 and submission start 30,000 give min(60,000, 50,000) =
        // 50,000.
        if (endTime != 0L) {
            remaining = endTime - now
            if (duration != 0)
                remaining = Math.min(remaining, submissionModel.startTime + duration - now)
        } else if (duration != 0) {
            remaining = submissionModel.startTime + duration - now
        }

        // If no limit applies, the result is negative before the start, else null. A positive
        // remainder is likewise replaced by the negative wait before the start. A zero or negative
        // remainder becomes 0, meaning the time is over.
        return if (remaining == null) {
            if (startTime != 0L && now < startTime) now - startTime else null
        } else if (remaining > 0L) {
            if (startTime != 0L && now < startTime) now - startTime else remaining
        } else {
            0L
        }
    }

    suspend fun getSubmission(submissionId: Long, peer: Peer): EduExamSubmissionModel? {
        return db().eduExamSubmissionDao().getSubmission(peer.peerId, submissionId)
    }

    /**
     * Check that a new submission could be started considering exam restrictions
     *
     * @return true if user can create new submission, false otherwise
     */
    suspend fun canStartNewExamSubmission(examId: Long, ext: Exam.Ext, peer: Peer): Boolean {
        // A null or zero submission_limit means unlimited. Otherwise the count stored for this
        // peer and exam must be below the limit: limit 3 with 2 stored gives true, with 3 it gives
        // false.
        if (ext.submission_limit == null) {
            return true
        }

        if (ext.submission_limit != null && ext.submission_limit == 0) {
            return true
        }

        return db().eduExamSubmissionDao().getUserSubmissionCount(peer.peerId, examId) < ext.submission_limit!!
    }

    /**
     * The caller supplies the rid and the parent id, so the submission can be tracked locally
     * under an id it already knows.
     */
    fun addExamSubmission(peer: Peer, model: EduExamSubmission, rid: Long, parentId: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid, parentId)
    }

    fun updateExamSubmissionPromise(peer: Peer, model: EduExamSubmissionModel, withoutAct: Boolean): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(EduExamSubmission.create(model)), model.randomId, withoutAct)
    }

    fun deleteExamSubmission(peer: Peer, submissionId: Long) {
        // The row is marked pending before deletion is requested, so it stays visible as pending
        // until deleteMessage removes it.
        GlobalScope.launch {
            db().eduExamSubmissionDao().updatePending(peer.peerId, submissionId, true)
            deleteMessages(peer, longArrayOf(submissionId))
        }
    }

    fun addQuestion(peer: Peer, model: EduExamQuestion) {
        // The question is sent with its exam_id as the parent id, which ties it to that exam.
        addJson(peer, JsonProcessor.toJson(model), model.exam_id, true)
    }

    fun updateQuestion(peer: Peer, eduExamQuestionModel: EduExamQuestionModel) {
        // Same as updateQuestionPromise below, but the caller drops the returned promise.
        updateJson(peer, JsonProcessor.toJson(EduExamQuestion.create(eduExamQuestionModel)), eduExamQuestionModel.randomId)
    }

    fun updateQuestionPromise(peer: Peer, eduExamQuestionModel: EduExamQuestionModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(EduExamQuestion.create(eduExamQuestionModel)), eduExamQuestionModel.randomId)
    }

    fun updateQuestionPromise(peer: Peer, questionId: Long, model: EduExamQuestion): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(model), questionId)
    }

    fun deleteQuestion(peer: Peer, questionId: Long) {
        GlobalScope.launch {
            db().eduExamQuestionDao().updatePending(peer.peerId, questionId, true)
            deleteMessages(peer, longArrayOf(questionId))
        }
    }

    /**
     * With prefix "c", it keeps drawing until the id matches no entry in tempChoices; this needs
     * tempChoices to be set. With any other prefix, the string is never null, so the loop runs
     * once and nothing is checked for uniqueness.
     */
    fun generateId(prefix: String = "c"): String {
        var generated: String?
        if (prefix == "c")
            do {
                generated = "$prefix${RandomUtils.randomId(9999)}"
                tempChoices.forEach { if (JavaUtil.equalsE(it.id, generated)) generated = null }
            } while (generated == null)
        else
            do {
                generated = "$prefix${RandomUtils.randomId(9999)}"
            } while (generated == null)
        return generated!!
    }

    fun addTempChoice(choice: EduExamChoice) {
        tempChoices.add(choice)
    }

    fun updateTempChoice(choice: EduExamChoice) {
        // If no choice has that id, indexOfFirst returns -1 and the assignment throws
        // IndexOutOfBoundsException.
        tempChoices[tempChoices.indexOfFirst { it.id == choice.id }] = choice
    }

    fun getTempChoice(choiceId: String) = tempChoices.firstOrNull { it.id == choiceId }

    fun initTempChoice(eduExamQuestion: EduExamQuestion) {
        // A non-null choices list is assigned as it is, so later edits to tempChoices also change
        // eduExamQuestion.choices.
        tempChoices = eduExamQuestion.choices ?: arrayListOf()
    }

    /**
     * A null or blank id, or an id not in the list, does nothing. Only the first matching choice
     * is removed.
     */
    fun deleteTempChoice(choiceId: String?) {
        if (choiceId == null || choiceId.isBlank()) return
        val index = tempChoices.indexOfFirst { it.id == choiceId }
        if (index == -1) return

        tempChoices.removeAt(index)
    }

    /**
     * True only when a record exists and is confirmed. With no record, both this and
     * isRegisterPending return false.
     */
    suspend fun isRegistered(peer: Peer, userId: Int): Boolean {
        return db().profileInfoDao().getProfileInfo(peer.peerId, userId)?.run {
            !pending
        } == true
    }

    /**
     * True only when a record exists and is still awaiting server confirmation.
     */
    suspend fun isRegisterPending(peer: Peer, userId: Int): Boolean {
        return db().profileInfoDao().getProfileInfo(peer.peerId, userId)?.run {
            pending
        } == true
    }

    /**
     * The LiveData holds the profile record of that user, or null when there is none.
     */
    fun isRegisteredLive(peer: Peer, userId: Int): LiveData<ProfileInfoModel?> {
        return db().profileInfoDao().getProfileInfoLive(peer.peerId, userId)
    }

    /**
     * The check uses the current user, not the model, and runs in the same coroutine as the send.
     * The ProfileInfo is sent only when no record exists, pending or confirmed, so repeated calls
     * do not resend while one is in flight.
     */
    fun registerUser(peer: Peer, model: ProfileInfo) {
        GlobalScope.launch {
            if (!isRegistered(peer, myUid()) && !isRegisterPending(peer, myUid())) {
                addJson(peer, JsonProcessor.toJson(model))
            }
        }
    }

    /**
     * Education groups provide no shortcuts.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

}
