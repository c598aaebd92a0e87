/*
 * Serves education data for a chat peer by passing the peer's peerId to the item, profile, exam
 * submission and exam question DAOs of the shared EducationStorage database, returning LiveData,
 * plain lists or suspend results. getItemsLive starts a flow collector in viewModelScope that
 * writes each emitted item list into allItemModel and then recomputes countData from it. countData
 * therefore stays empty until getItemsLive has been called and the flow has emitted at least once.
 * Deletion of sections goes through the messenger's EducationModule.
 */
package im.actor.core.modules.education.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import im.actor.core.entity.Peer
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemDao
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoDao
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionDao
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.launch

class EducationViewModel(application: Application) : AndroidViewModel(application) {

    private val itemDao: ItemDao = EducationStorage.database.itemDao()
    private val profileInfoDao: ProfileInfoDao = EducationStorage.database.profileInfoDao()
    private val examSubmissionDao: EduExamSubmissionDao =
        EducationStorage.database.eduExamSubmissionDao()
    private val examQuestionDao: EduExamQuestionDao =
        EducationStorage.database.eduExamQuestionDao()
    private val module: EducationModule = ActorSDKMessenger.messenger().educationModule

    private val _allItemModel = MutableLiveData<List<ItemModel>>()
    /**
     * Filled only by the flow collector started in getItemsLive.
     */
    val allItemModel: MutableLiveData<List<ItemModel>> get() = _allItemModel

    private val _countData = MutableLiveData<CountData>()
    /**
     * Recomputed by calculateCount after every item list emission.
     */
    val countData: MutableLiveData<CountData> get() = _countData

    /**
     * Each call launches another collector that runs until viewModelScope is cancelled, so
     * repeated calls stack collectors that write to the same LiveData. Assigning value here relies
     * on viewModelScope dispatching on the main thread.
     */
    fun getItemsLive(peer: Peer) {
        viewModelScope.launch {
            itemDao.getItemsFlow(peer.peerId).collect { items ->
                _allItemModel.value = items
                // Must follow the assignment above, because calculateCount reads the list back
                // from _allItemModel.value.
                calculateCount()
            }
        }
    }

    fun getItemLive(peer: Peer, randomId: Long): LiveData<ItemModel?> {
        return itemDao.getItemLive(peer.peerId, randomId)
    }

    suspend fun getItems(peer: Peer): List<ItemModel> {
        return itemDao.getItems(peer.peerId)
    }

    suspend fun getItem(peer: Peer, randomId: Long): ItemModel? {
        return itemDao.getItem(peer.peerId, randomId)
    }

    fun getRootItemsLive(peer: Peer): LiveData<List<ItemModel>> {
        return itemDao.getItemsRootLive(peer.peerId)
    }

    fun getSectionItemsLive(peer: Peer, sectionId: Long): LiveData<List<ItemModel>> {
        return itemDao.getItemsLive(peer.peerId, sectionId)
    }

    suspend fun getSections(peer: Peer): List<ItemModel> {
        return itemDao.getSections(peer.peerId)
    }

    fun getExamSubmissionsLive(
        peer: Peer,
        examId: Long,
        userId: Int
    ): LiveData<List<EduExamSubmissionModel>> {
        // A userId of 0 means no user filter, so submissions from every user for the exam are
        // returned.
        return if (userId != 0)
            examSubmissionDao.getUserSubmissionsLive(peer.peerId, examId, userId)
        else
            examSubmissionDao.getSubmissionsLive(peer.peerId, examId)
    }

    suspend fun getExamSubmission(
        peer: Peer,
        submissionId: Long
    ): EduExamSubmissionModel {
        return examSubmissionDao.getSubmission(peer.peerId, submissionId)
    }

    fun getExamSubmissionLive(
        peer: Peer,
        submissionId: Long
    ): LiveData<EduExamSubmissionModel?> {
        return examSubmissionDao.getSubmissionLive(peer.peerId, submissionId)
    }

    suspend fun getExamQuestion(
        peer: Peer,
        questionId: Long
    ): EduExamQuestionModel? {
        return examQuestionDao.getQuestion(peer.peerId, questionId)
    }

    fun getExamQuestionsLive(peer: Peer, examId: Long): LiveData<List<EduExamQuestionModel>> {
        return examQuestionDao.getQuestionsLive(peer.peerId, examId)
    }

    suspend fun getExamQuestions(peer: Peer, examId: Long): List<EduExamQuestionModel> {
        return examQuestionDao.getQuestions(peer.peerId, examId)
    }

    fun getPagedProfiles(peer: Peer): LiveData<List<ProfileInfoModel>> {
        return profileInfoDao.getProfilesInfoLive(peer.peerId)
    }

    fun getProfiles(peer: Peer): List<ProfileInfoModel> {
        return profileInfoDao.getProfilesInfo(peer.peerId)
    }

    suspend fun getProfile(peer: Peer, userId: Int): ProfileInfoModel? {
        return profileInfoDao.getProfileInfo(peer.peerId, userId)
    }

    fun getProfileLive(peer: Peer, userId: Int): LiveData<ProfileInfoModel?> {
        return profileInfoDao.getProfileInfoLive(peer.peerId, userId)
    }

    fun getLastNotFinishedSubmissionLive(
        examId: Long,
        peer: Peer,
    ): LiveData<EduExamSubmissionModel?> {
        // Scoped to the signed-in user through myUid, so callers pass only the exam and peer.
        return examSubmissionDao.getLastNotFinishedSubmissionLive(
            peer.peerId,
            examId,
            ActorSDKMessenger.myUid()
        )
    }

    fun deleteSectionAndChildren(peer: Peer, itemId: Long) {
        viewModelScope.launch {
            // The section's own id is placed first, then the ids returned by getChildItem are
            // appended, and the whole set goes to the module in one deleteItem call.
            val deletedItems = arrayListOf(itemId)
            deletedItems.addAll(itemDao.getChildItem(itemId))
            module.deleteItem(peer, deletedItems.toLongArray())
        }
    }

    // Lessons and exams whose section is not among the loaded items are left out of the counts.
    private fun calculateCount() {
        // With no list loaded yet, countData keeps its previous value.
        val items = _allItemModel.value ?: return
        val ids = items.map { it.randomId }
        val allLessons = items.count { it.type == "lesson" }
        // Example: items are section S with randomId 1, lesson A with sectionId 1, lesson B with
        // sectionId 9, and lesson C with no sectionId. allLessons is 3, only B points at a missing
        // id, so lessonCount is 3 - 1 = 2. C still counts because a null sectionId is filtered out
        // before the check.
        val orphanedLessons = items
            .filter { it.sectionId != null && it.type == "lesson" }
            .mapNotNull { it.sectionId }
            .count { it !in ids }
        val lessonCount = allLessons - orphanedLessons

        val allExams = items.count { it.type == "exam" }
        // Same rule as for lessons, applied to items of type exam.
        val orphanedExams = items
            .filter { it.sectionId != null && it.type == "exam" }
            .mapNotNull { it.sectionId }
            .count { it !in ids }
        val examCount = allExams - orphanedExams

        // Every section counts, whatever its own sectionId.
        val sectionCount = items.count { it.type == "section" }

        // The exam total is stored in countTest.
        _countData.value = CountData(
            countSection = sectionCount,
            countLesson = lessonCount,
            countTest = examCount
        )
    }
}
