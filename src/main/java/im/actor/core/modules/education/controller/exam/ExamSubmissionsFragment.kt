/*
 * Shows one user's submissions for one exam and lets the viewer open a submission. The exam id and
 * user id come from the activity's intent extras. The exam entity is observed to keep its parsed
 * Exam.Ext, which the click handler uses to decide whether a submission may be opened. Submissions
 * arrive through a LiveData from EducationViewModel and pass through updateList, which applies the
 * ALL or NEW filter. A child-message DisplayList is registered in onViewCreated and removed in
 * onDestroyView, and its change callback re-runs the submissions query.
 */
package im.actor.core.modules.education.controller.exam

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.Fonts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The DisplayList.Listener role lets changes to the exam's child messages trigger a reload through
 * onCollectionChanged.
 */
class ExamSubmissionsFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true), DisplayList.Listener {

    /**
     * Read by updateList to pick between the full list and the NEW subset; the filter clicks
     * change it and then reload.
     */
    private var currentFilter = SubmissionFilterType.ALL
    private var submissionsAdapter: EduExamSubmissionsAdapter? = null
    private var educationViewModel: EducationViewModel? = null
    /**
     * Kept so getSubmissions can detach the observer from the previous LiveData before subscribing
     * to a new one, so updates never arrive from two sources.
     */
    private var submissionsLive: LiveData<List<EduExamSubmissionModel>>? = null
    private var displayList: DisplayList<Message>? = null

    /**
     * Filled from PARAM_1 in onCreateView; -1 finishes the activity, and 0 passes that check but
     * skips the chat toolbar.
     */
    private var userId: Int = 0;
    private var examId: Long = 0;
    private var isMine = false;

    /**
     * Stays null until the exam LiveData delivers an entity, so an early click sees a null
     * remaining time.
     */
    private var examExtModel: Exam.Ext? = null;

    /**
     * Set by getSubmissions and cleared by the first non-empty update, so the layout animation
     * plays once per animated reload.
     */
    private var needCollectionAnimation = false

    init {
        setTitle(R.string.exam_results)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing exam id (0) or a missing user id (-1) makes the screen finish.
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        val extraUserId = requireActivity().intent.getIntExtra("PARAM_1", -1)
        this.userId = extraUserId
        if (examId == 0L || this.userId == -1) {
            finishActivity()
        }
        // Being the viewer's own list hides the filter bar below and skips the toolbar here.
        isMine = this.userId == ActorSDKMessenger.myUid()
        if (this.userId != 0 && !isMine) {
            childFragmentManager.beginTransaction().add(R.id.eduExamSubmissionsToolbar, ChatToolbarFragment.create(Peer.user(this.userId), R.menu.education_profile_info_menu))
                .commit()
        }

        val view = inflater.inflate(R.layout.education_exam_submissions_fragment, container, false)

        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        // A null entity finishes the activity; otherwise the JSON in ext is parsed with Gson into
        // Exam.Ext for the click handler.
        val examLiveData = educationViewModel!!.getItemLive(peer, examId)
        examLiveData.observe(viewLifecycleOwner) { examEntityModel ->
            if (examEntityModel == null) finishActivity()
            else examExtModel = Gson().fromJson(examEntityModel.ext, Exam.Ext::class.java)
        }

        // A tap is blocked only when all hold: the submission is the viewer's own, it has no
        // endTime, its status is STATUS_NOT_FINISHED, and the remaining time is null or nonzero.
        // For example, remaining time 0 opens the submission, and null (ext not loaded yet) shows
        // the generic error.
        submissionsAdapter = EduExamSubmissionsAdapter(peer) { examSubmissionModel ->
            val remainingTime = examExtModel?.run {
                module
                    .getExamRemainingTimeForSubmission(this, examSubmissionModel)
            }
            if (examSubmissionModel.senderId == ActorSDKMessenger.myUid() && examSubmissionModel.endTime == null && examSubmissionModel.status == EduExamSubmission.STATUS_NOT_FINISHED && (remainingTime == null || remainingTime != 0L)) {
                var message = requireContext().getString(R.string.exam_view_submission_error);
                // A negative remaining time replaces the generic text with one that embeds the
                // exam start time, formatted as 0 when ext is missing.
                if (remainingTime != null && remainingTime < 0) {
                    val startTime = examExtModel?.run { (module.getExamStartTime(this)) }
                    message = getString(R.string.error) + "; " + getString(R.string.exam_error_start_time, ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(startTime ?: 0));
                }
                toast(message)
            } else {
                requireActivity().startActivity(EducationIntents.openExamSubmission(requireActivity(), examSubmissionModel.randomId, examId))
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.eduExamSubmissionsRV)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = submissionsAdapter

        val filterLL = view.findViewById<LinearLayout>(R.id.eduExamSubmissionsFilterContainerLL)
        if (isMine) {
            filterLL.gone()
        } else {
            filterLL.visible()
        }
        view.findViewById<AppCompatTextView>(R.id.eduExamSubmissionsCount).typeface = Fonts.bold()
        // Tapping the filter that is already active scrolls to the top instead of reloading.
        view.findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterAllTV).setOnClickListener {
            if (currentFilter != SubmissionFilterType.ALL) {
                currentFilter = SubmissionFilterType.ALL
                getSubmissions(true)
            } else {
                view.findViewById<RecyclerView>(R.id.eduExamSubmissionsRV)?.smoothScrollToPosition(0)
            }
        }
        view.findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterNewTV).setOnClickListener {
            if (currentFilter != SubmissionFilterType.NEW) {
                currentFilter = SubmissionFilterType.NEW
                getSubmissions(true)
            } else {
                view.findViewById<RecyclerView>(R.id.eduExamSubmissionsRV)?.smoothScrollToPosition(0)
            }
        }


        return view
    }

    /**
     * Loading starts here rather than in onCreateView because getSubmissions observes with
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSubmissions(true)
        // Registered after the first query; onDestroyView removes this listener so a destroyed
        // view receives no callbacks.
        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, examId)
        displayList!!.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        displayList?.removeListener(this)
    }

    /**
     * Each call swaps to a fresh LiveData from the view model. When that LiveData already holds a
     * value, observing it delivers the value again, which re-runs updateList with the current
     * filter.
     */
    private fun getSubmissions(needAnimate: Boolean = false) {
        needCollectionAnimation = needAnimate
        submissionsLive?.removeObserver(observer)
        submissionsLive = null
        educationViewModel?.run {
            submissionsLive = this.getExamSubmissionsLive(peer, examId, userId)
            submissionsLive!!.observe(viewLifecycleOwner, observer)
        }
    }

    /**
     * Declared once as a property so removeObserver in getSubmissions receives the same instance
     * that was registered.
     */
    private val observer = Observer<List<EduExamSubmissionModel>> { t ->
        updateList(t)
    }

    private fun updateList(submissions: List<EduExamSubmissionModel>) {
        // Work is posted to the main dispatcher while requireView() is used inside it. If the view
        // is gone by the time it runs, the update is skipped.
        GlobalScope.launch(Dispatchers.Main) {
            if (view == null) return@launch
            // Besides choosing the list, each branch restyles the two filter labels: the active
            // one gets the primary colour and medium font, the other gray and light.
            val list = if (currentFilter == SubmissionFilterType.ALL) {
                requireView().findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterAllTV)?.run {
                    this.setTextColor(ActorStyle.getTextPrimaryColor(this.context))
                    this.typeface = Fonts.medium()
                }
                requireView().findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterNewTV)?.run {
                    this.setTextColor(Color.GRAY)
                    this.typeface = Fonts.light()
                }
                submissions
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterNewTV)?.run {
                    this.setTextColor(ActorStyle.getTextPrimaryColor(this.context))
                    this.typeface = Fonts.medium()
                }
                requireView().findViewById<AppCompatTextView>(R.id.eduExamSubmissionsFilterAllTV)?.run {
                    this.setTextColor(Color.GRAY)
                    this.typeface = Fonts.light()
                }
                submissions.filter { filter(it.randomId) }
            }
            submissionsAdapter?.items = list
            val submissionsCount = requireView().findViewById<AppCompatTextView>(R.id.eduExamSubmissionsCount)
            // The count reflects the filtered list, while the empty state below checks the
            // unfiltered one. With 3 submissions all seen, NEW shows a count of 0 and an empty but
            // visible list instead of the empty message.
            submissionsCount?.text = getString(R.string.count, list.size)

            if (submissions.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.eduExamSubmissionsRV)?.gone()
                requireView().findViewById<AppCompatTextView>(R.id.eduExamEmptySubmissionsTV)?.visible()
            } else {
                requireView().findViewById<RecyclerView>(R.id.eduExamSubmissionsRV)?.visible()
                requireView().findViewById<AppCompatTextView>(R.id.eduExamEmptySubmissionsTV)?.gone()
                // The flag is cleared before scheduling, so later updates from the same
                // subscription do not replay the animation.
                if (needCollectionAnimation) {
                    needCollectionAnimation = false
                    requireView().findViewById<RecyclerView>(R.id.eduExamSubmissionsRV).scheduleLayoutAnimation()
                }
            }
        }

    }

    // A submission is new when it was sent by someone else and not yet seen by me
    private fun filter(randomId: Long): Boolean {
        // The submission's randomId is looked up among the exam's child messages. If no message is
        // found, the elvis makes the result false, so the submission is not counted as new.
        return ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationChildEngine(peer, examId)
            .getValue(randomId)?.run {
            this.senderId != ActorSDKMessenger.myUid() && !this.isSeenByMe
        } ?: false
    }

    /**
     * The reload runs only while the fragment is visible and without animation. While the fragment
     * is hidden, changes are not reloaded until something else calls getSubmissions.
     */
    override fun onCollectionChanged() {
        if (isVisible) {
            getSubmissions(false)
        }
    }

    /**
     * ALL shows every submission; NEW keeps those for which filter returns true.
     */
    enum class SubmissionFilterType {
        ALL,
        NEW
    }

}
