/*
 * Loads a peer's exam submissions from the submission DAO and exposes them to the screen as
 * LiveData, filtered by scope and status. initialLoad must run first, because it stores the peer,
 * the isMine flag and a default FilterExamEvent of ALL with no status. It then fills both the
 * shown list and an unfiltered snapshot. Every filter method does nothing while that event is
 * null. Status filters always recompute from the snapshot, while the NEW scope keeps only entries
 * whose message came from someone else and is still unseen. Choosing the filter already active
 * only posts true to notChangeFilter, and refresh resets the event before reloading.
 */
package im.actor.core.modules.exam.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionDao
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.launch

class ExamViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Taken once from the shared exam database; every query in this class goes through it.
     */
    private val submissionDao: SubmissionDao = ExamStorage.database.submissionDao()

    /**
     * This is the list the screen shows, and each filter overwrites it.
     */
    private val _submissions = MutableLiveData<List<SubmissionModel>>()
    /**
     * Holds the last unfiltered load, so that status filters can start again from the full list
     * instead of an already narrowed one.
     */
    private val _allSubmissions = MutableLiveData<List<SubmissionModel>>()
    private val _filterExamEvent = MutableLiveData<FilterExamEvent>()
    /**
     * Set to true each time the user picks the filter that is already active; nothing in this
     * class sets it back to false.
     */
    private val _notChangeFilter = MutableLiveData<Boolean>()
    private val _currentFilter = MutableLiveData(ExamFilter.ALL)
    /**
     * Fed only by getNotCorrectedSubmissions and independent of the current filter event.
     */
    private val _notCorrectedSubmissions = MutableLiveData<List<SubmissionModel>>()

    val submissions = _submissions
    val filterExamEvent = _filterExamEvent
    val notChangeFilter = _notChangeFilter
    val currentFilter = _currentFilter
    val notCorrectedSubmissions = _notCorrectedSubmissions

    fun initialLoad(peer: Peer, isMine: Boolean) {
        // viewModelScope runs on the main dispatcher, so values can be set directly. The event is
        // stored before loading so that getAllSubmission reads peer and isMine from it.
        viewModelScope.launch {
            _filterExamEvent.value = FilterExamEvent(
                filterType = ExamFilter.ALL,
                statusExam = null,
                peer = peer,
                isMine = isMine
            )
            _filterExamEvent.value?.let {
                getAllSubmission(it)
            }
        }
    }

    private suspend fun getAllSubmission(filterExamEvent: FilterExamEvent) {
        // isMine chooses getUserSubmissions; otherwise getSubmissionsSuspend is used. Both are
        // keyed by peerId.
        if (!filterExamEvent.isMine) {
            _submissions.value = submissionDao.getSubmissionsSuspend(filterExamEvent.peer.peerId)
        } else {
            _submissions.value = submissionDao.getUserSubmissions(filterExamEvent.peer.peerId)
        }
        // The snapshot and the shown list refer to the same list until a filter replaces the shown
        // one.
        _allSubmissions.value = _submissions.value

    }

    fun getNotCorrectedSubmissions(peer: Peer): Unit {
        viewModelScope.launch {
            val submissions = submissionDao.getSubmissionsSuspend(peer.peerId)
            // Applies the same status 1 test as handleNotCorrectedFilter, but to a fresh query
            // rather than to the snapshot.
            _notCorrectedSubmissions.value = submissions.filter { it.status == 1 }
        }
    }

    fun getSubmissionLive(peer: Peer, submissionId: Long): LiveData<SubmissionModel> {
        return submissionDao.getSubmissionLive(
            peer.peerId,
            submissionId
        )
    }

    suspend fun getSubmissionsSuspend(peer: Peer): List<SubmissionModel> {
        return submissionDao.getSubmissionsSuspend(peer.peerId)
    }


    /**
     * Passes the current user's uid together with the peer id.
     */
    fun getLastNotFinishedSubmissionLive(peer: Peer): LiveData<SubmissionModel> {
        return submissionDao.getLastNotFinishedSubmissionLive(
            peer.peerId,
            ActorSDKMessenger.myUid()
        )
    }


    /**
     * All four status methods follow this pattern. If the same status is picked again, only
     * notChangeFilter fires. Otherwise the event is copied with its filterType kept and its status
     * replaced, and the list is recomputed. For example, under NEW, picking CORRECTED shows
     * corrected submissions that also pass filterNewMatch.
     */
    fun correctedExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.statusExam == ExamStatus.CORRECTED) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    statusExam = ExamStatus.CORRECTED
                )
                handleExamStatus(_filterExamEvent.value!!)
            }
        }

    }

    fun notCorrectedExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.statusExam == ExamStatus.NOT_CORRECTED) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    statusExam = ExamStatus.NOT_CORRECTED
                )
                handleExamStatus(_filterExamEvent.value!!)
            }
        }

    }

    fun acceptedExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.statusExam == ExamStatus.ACCEPTED) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    statusExam = ExamStatus.ACCEPTED
                )
                handleExamStatus(_filterExamEvent.value!!)
            }
        }

    }


    fun rejectedExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.statusExam == ExamStatus.REJECTED) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    statusExam = ExamStatus.REJECTED
                )
                handleExamStatus(_filterExamEvent.value!!)
            }
        }
    }

    /**
     * The scope methods keep the current status and recompute through handleFilterTypeExam.
     */
    fun allExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.filterType == ExamFilter.ALL) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    filterType = ExamFilter.ALL
                )
                handleFilterTypeExam(_filterExamEvent.value!!)
            }
        }
    }

    fun newExamFilter() {
        _filterExamEvent.value?.let { current ->

            if (current.filterType == ExamFilter.NEW) {
                setNotChangeFilter()
            } else {
                _filterExamEvent.value = current.copy(
                    filterType = ExamFilter.NEW
                )
                handleFilterTypeExam(_filterExamEvent.value!!)
            }
        }
    }

    private fun handleAcceptedFilter(): List<SubmissionModel> {
        val submissions = _allSubmissions.value ?: return listOf()
        // Suppose the snapshot holds (status 2, passed true), (2, false) and (1, null). This keeps
        // one entry, rejected keeps one, corrected keeps two and not corrected keeps one.
        return submissions.filter { it.status == 2 && it.passed == true }
    }

    private fun handleRejectedFilter(): List<SubmissionModel> {
        val submissions = _allSubmissions.value ?: return listOf()
        return submissions.filter { it.status == 2 && it.passed == false }
    }

    private fun handleCorrectedFilter(): List<SubmissionModel> {
        val submissions = _allSubmissions.value ?: return listOf()
        // Matches status 2 with passed either true or false, so it returns the accepted and
        // rejected entries together.
        return submissions.filter { it.status == 2 && it.passed != null }
    }

    private fun handleNotCorrectedFilter(): List<SubmissionModel> {
        val submissions = _allSubmissions.value ?: return listOf()
        return submissions.filter { it.status == 1 }
    }

    private fun setNotChangeFilter() {
        _notChangeFilter.value = true
    }

    fun refresh() {
        // clearFilter runs first, so the reload uses ALL with no status and the new list matches
        // the reset event. Because the load is launched, the list updates later.
        clearFilter()
        _filterExamEvent.value?.let { current ->
            viewModelScope.launch {
                getAllSubmission(current)
            }
        }
    }

    private fun clearFilter() {

        // Keeps the peer and isMine, and does nothing before initialLoad.
        _filterExamEvent.value?.let { current ->

            _filterExamEvent.value = FilterExamEvent(
                filterType = ExamFilter.ALL,
                statusExam = null,
                peer = current.peer,
                isMine = current.isMine
            )
        }
    }

    // A submission counts as new when its message came from someone else and is still unseen
    private fun filterNewMatch(randomId: Long, peer: Peer): Boolean {

        // Looks the message up by randomId in the peer's conversation engine; if no message is
        // found, the entry counts as not new.
        val entity = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getValue(randomId) as Message?

        return entity != null
                && entity.senderId != ActorSDKMessenger.myUid()
                && !entity.isSeenByMe
    }

    private fun handleFilterTypeExam(filterExamEvent: FilterExamEvent) {
        when (filterExamEvent.filterType) {
            ExamFilter.ALL -> {
                if (filterExamEvent.statusExam == null) {
                    // Going back to ALL rebuilds the list from the snapshot, which undoes an
                    // earlier NEW narrowing while still applying any active status.
                    _submissions.value = _allSubmissions.value
                } else {
                    _submissions.value =
                        applyExamStatusFilter(filterExamEvent.statusExam!!)
                }
            }


            ExamFilter.NEW -> {

                // NEW narrows the list currently shown, which already reflects any active status,
                // so both conditions combine. If no list exists yet, nothing changes.
                val newSubmissions = _submissions.value ?: return

                _submissions.value = newSubmissions.filter {
                    filterNewMatch(it.randomId, filterExamEvent.peer)
                }
            }

        }
    }

    private fun applyExamStatusFilter(
        status: ExamStatus
    ): List<SubmissionModel> {

        // The when is exhaustive over ExamStatus, so a new enum value needs a branch here.
        return when (status) {
            ExamStatus.ACCEPTED -> handleAcceptedFilter()
            ExamStatus.REJECTED -> handleRejectedFilter()
            ExamStatus.CORRECTED -> handleCorrectedFilter()
            ExamStatus.NOT_CORRECTED -> handleNotCorrectedFilter()
        }
    }

    private fun handleExamStatus(filterExamEvent: FilterExamEvent) {
        when (filterExamEvent.filterType) {
            ExamFilter.ALL -> {
                // statusExam is non-null here, because only the status methods call this, and they
                // set it first.
                _submissions.value = applyExamStatusFilter(filterExamEvent.statusExam!!)
            }

            ExamFilter.NEW -> {
                // Starts from the full status-filtered snapshot rather than the shown list, so
                // switching status does not stack on the previous status.
                _submissions.value = applyExamStatusFilter(filterExamEvent.statusExam!!)
                    .filter {
                        filterNewMatch(it.randomId, filterExamEvent.peer)
                    }
            }
        }
    }

}
