/*
 * Shows an exam's submissions for a peer, lets the user filter them and open one, and lets a
 * permitted user grade every uncorrected multiple-choice submission at once. ExamViewModel loads
 * and filters the submissions. The fragment observes its streams against the view lifecycle and
 * draws them into a RecyclerView, a count label, filter tabs and menu icons. A message DisplayList
 * listener reloads the list when the peer's messages change. Auto-correct takes two steps: a tap
 * asks for the uncorrected list, then that list's observer grades, saves and reports it.
 */
package im.actor.core.modules.exam.controller.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.SubmissionsAdapter
import im.actor.core.modules.exam.view.viewmodel.ExamFilter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogExamAutoCorrectResultBinding
import im.actor.sdk.databinding.ExamSettingSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts.bold
import im.actor.sdk.util.Fonts.light
import im.actor.sdk.util.Fonts.medium
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * The module handed to EntityFragment is the messenger's exam module, reached later through
 * module. As a DisplayList.Listener the fragment is told when the peer's message list changes.
 */
class SubmissionsFragment : EntityFragment<ExamModule>(messenger().examModule, true), DisplayList.Listener  {

    private var examViewModel: ExamViewModel? = null
    private var adapter: SubmissionsAdapter? = null
    private var displayList: DisplayList<Message>? = null
    /**
     * isMine comes from the activity intent and hides the filter bar and the auto-correct option.
     * needCollectionAnimation makes only the first non-empty list animate.
     */
    private var isMine = false
    private var needCollectionAnimation = false
    private var isFilterActive = false
    /**
     * canShowAutoCorrect is worked out once in onCreate. autoCorrectRequested lets the
     * uncorrected-list observer act only on a result that a tap asked for.
     */
    private var canShowAutoCorrect = false
    private var autoCorrectRequested = false
    private var _binding: ExamSettingSubmissionsFragmentBinding? = null
    /**
     * checkNotNull throws IllegalStateException if the binding is used before onCreateView or
     * after onDestroyView clears _binding.
     */
    private val binding get() = checkNotNull(_binding)

    init {
        setTitle(R.string.exam_results)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The intent extra "PARAM_1" falls back to false when absent, so the list is then not
        // treated as the user's own.
        isMine = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        // Auto-correct is offered only to users who can edit admins, only outside the
        // own-submissions view, and only when every question is multiple choice.
        canShowAutoCorrect = groupVM.isCanEditAdmins.get() && !isMine && module.isAllQuestionsMultipleChoices(peer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExamSettingSubmissionsFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        displayList = messenger().getMessageDisplayList(peer)
        // The listener is removed again in onDestroyView, so onCollectionChanged fires only while
        // the view exists.
        displayList!!.addListener(this)
    }

    /**
     * This runs after each invalidateOptionsMenu call. The clear item and the active filter icon
     * both follow isFilterActive.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isFilterActive) {
            menu.findItem(R.id.exam_clear_filter).isVisible = true
            menu.findItem(R.id.filter_result).icon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_active)
        } else {
            menu.findItem(R.id.exam_clear_filter).isVisible = false
            menu.findItem(R.id.filter_result).icon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.exam_result_filter_menu, menu)
    }

    /**
     * The four filter items only ask the view model to filter. isFilterActive is set later, when
     * filterExamEvent reports a non-null statusExam. Clearing resets the flag here and redraws the
     * menu at once.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.exam_corrected -> {
                examViewModel?.correctedExamFilter()
                return true
            }
            R.id.exam_not_corrected -> {
                examViewModel?.notCorrectedExamFilter()
                return true
            }
            R.id.exam_accepted -> {
                examViewModel?.acceptedExamFilter()
                return true
            }
            R.id.exam_rejected -> {
                examViewModel?.rejectedExamFilter()
                return true
            }
            R.id.exam_clear_filter -> {
                examViewModel?.refresh()
                isFilterActive = false
                requireActivity().invalidateOptionsMenu()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun init() {
        // Scoped to this fragment, so the view model outlives view re-creation but not the
        // fragment itself.
        examViewModel = ViewModelProvider(this)[ExamViewModel::class.java]

        initRcy()
        if (isMine) binding.examSubmissionsFilterContainerLL.gone() else binding.examSubmissionsFilterContainerLL.visible()
        // Set before the first load so the first non-empty list gets the layout animation.
        needCollectionAnimation = true
        // Loading starts before the observers are attached, and each observer then receives the
        // latest value on subscription.
        examViewModel?.initialLoad(peer, isMine)
        updateFilterTextStyle(ExamFilter.ALL)
        subscribeObserverSubmission()
        subscribeObserverNotChangeFilter()
        setClickListenerFilterOption()
        binding.examSubmissionsCount.typeface = bold()
        binding.examAutoCorrectBT.setOnClickListener { correctAllSubmissions() }
        subscribeObserverCurrentFilter()
        subscribeObserverNotCorrectedSubmissions()
    }

    private fun initRcy() {
        // The adapter takes the same admin-edit permission that gates auto-correct.
        val isCanManageQuiz: Boolean = groupVM.isCanEditAdmins.get()
        adapter = SubmissionsAdapter(peer, isCanManageQuiz) { onSubmissionClick(it) }
        binding.examAnswerSubmissionRV.layoutManager = LinearLayoutManager(requireContext())
        binding.examAnswerSubmissionRV.adapter = adapter

        changeElevationDuringScroll(binding.examAnswerSubmissionRV)
    }

    private fun onSubmissionClick(item: SubmissionModel) {
        // own unfinished submissions can't be opened while the exam is still running
        val remainingTime = module.getRemainingTimeForSubmission(peer, item)
        // Only a remaining time of exactly 0 lets the user open their own unfinished, status-0
        // submission. A null or non-zero value blocks it.
        if (item.senderId == myUid() &&
            item.endTime == null &&
            item.status == 0 &&
            (remainingTime == null || remainingTime != 0L)
        ) {

            // A negative remaining time, say -5000, shows the error with the exam's formatted
            // start time. A positive one, say 120000, shows the generic view error.
            val msg = if (remainingTime != null && remainingTime < 0) {
                "${getString(R.string.error)}; ${
                    getString(
                        R.string.exam_error_start_time,
                        messenger().formatter.formatDateAndTimeFull(module.getStartTime(peer))
                    )
                }"

            } else {
                getString(R.string.exam_view_submission_error)
            }
            toast(msg)
        } else {
            requireActivity().startActivity(
                ExamIntents.openSubmission(
                    requireActivity(),
                    item.randomId
                )
            )
        }
    }

    private fun subscribeObserverSubmission() {
        examViewModel?.submissions?.observe(viewLifecycleOwner) { submissions ->
            if (submissions != null) updateList(submissions)
        }
    }

    /**
     * Each emitted list replaces the adapter's items, the count and the empty-state visibility
     * together.
     */
    private fun updateList(submissions: List<SubmissionModel>) {
        adapter?.setItems(submissions)
        setCountExam(submissions.size)
        setVisibilityExamAnswerSubmissionRV(submissions.isEmpty())
    }

    private fun setCountExam(count: Int) {
        binding.examSubmissionsCount?.text = getString(R.string.count, count)
    }

    private fun setVisibilityExamAnswerSubmissionRV(isEmptySubmission: Boolean) {
        if (isEmptySubmission) {
            binding.examAnswerSubmissionRV?.gone()
        } else {
            binding.examAnswerSubmissionRV?.visible()
            // The flag is cleared before the animation is scheduled, so later updates redraw
            // without animating.
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.examAnswerSubmissionRV.scheduleLayoutAnimation()
            }
        }
    }

    override fun onCollectionChanged() {
        // Changes that arrive while the fragment is hidden do not reload the list. The next change
        // that arrives while it is visible reloads it.
        if (isVisible) {
            examViewModel?.initialLoad(peer, isMine)
        }
    }

    private fun correctAllSubmissions() {
        // Grading needs every question to be multiple choice and a minimum pass score. A score
        // that equals -1 stops here with the not-set toast.
        if (!module.isAllQuestionsMultipleChoices(peer)) {
            toast(getString(R.string.exam_auto_correct_not_multi_error))
            return
        } else if (module.getMinPassScore(peer).compareTo(BigDecimal(-1.0)) == 0) {
            toast(getString(R.string.exam_auto_correct_min_pass_not_set_error))
            return
        }
        // The flag is set before the request, so the observer knows the next list comes from this
        // tap.
        autoCorrectRequested = true
        examViewModel?.getNotCorrectedSubmissions(peer)
    }

    private fun subscribeObserverNotCorrectedSubmissions() {
        // Each list loaded by a tap is graded and saved in full, once; the list kept from an
        // earlier tap is not graded again. An empty or null list shows the nothing-to-correct
        // toast.
        examViewModel?.notCorrectedSubmissions?.observe(viewLifecycleOwner) { submissions ->
            if (!autoCorrectRequested) return@observe
            // The flag is reset before grading, so a value delivered again when the view is
            // recreated is not graded a second time.
            autoCorrectRequested = false
            if (submissions != null && submissions.isNotEmpty()) {
                val promises = arrayListOf<Promise<Void?>>()
                var numberOfPassed = 0
                var numberOfFailed = 0
                var grade = ZERO
                submissions.forEach { submission ->
                    grade = ZERO
                    submission.answersList.forEach {
                        module.getQuestion(peer, it.q_id)?.apply {
                            if (correct_ids?.contains(it.c_id) == true) {
                                // The score is built from its text form, so a value such as 0.1
                                // stays exact in BigDecimal. Example: correct answers to questions
                                // worth 2 and 3 give a grade of 5.
                                grade = grade.add(BigDecimal(this.score.toString()))
                            }
                        }
                    }
                    // Continuing the example, a grade of 5 against a minimum of 4 passes and adds
                    // one to numberOfPassed. A minimum of 6 would fail it.
                    submission.passed = grade >= module.getMinPassScore(peer)
                    if (submission.passed!!) numberOfPassed++ else numberOfFailed++
                    submission.status = if (submission.passed!!) 2 else 2
                    promises.add(module.updateSubmission(peer, submission, false))
                }
                // zip waits for every submission update. The dialog therefore appears only once
                // all of them succeed, and any failure shows the error toast instead.
                execute(PromisesArray.ofPromises(promises).zip()).then {
                    // This local binding for the dialog layout shadows the fragment's own binding
                    // inside the callback.
                    val binding = DialogExamAutoCorrectResultBinding.inflate(layoutInflater)
                    binding.examAutoCorrectDialogTitleTV.text = getString(
                        R.string.exam_auto_correct_result_title,
                        LayoutUtil.formatNumber((numberOfPassed + numberOfFailed).toString())
                    )
                    binding.examAutoCorrectDialogMinPassScoreTV.text = getString(
                        R.string.exam_auto_correct_result_min_pass_score,
                        LayoutUtil.formatNumber(module.getMinPassScore(peer).toDouble())
                    )
                    binding.examAutoCorrectDialogPassedTV.text = getString(
                        R.string.exam_auto_correct_result_pass,
                        LayoutUtil.formatNumber(numberOfPassed.toString())
                    )
                    binding.examAutoCorrectDialogFailedTV.text = getString(
                        R.string.exam_auto_correct_result_failed,
                        LayoutUtil.formatNumber(numberOfFailed.toString())
                    )
                    val builder = AlertDialog.Builder(requireContext())
                        .setCancelable(true)
                        .setView(binding.root)
                    // showSafe can yield null, hence the safe call when the OK button dismisses
                    // the dialog.
                    val dialog = builder.showSafe()
                    binding.examAutoCorrectDialogOkBT.setOnClickListener {
                        dialog?.dismiss()
                    }
                }.failure {
                    toast(R.string.error)
                    it.printStackTrace()
                }
            } else {
                toast(getString(R.string.exam_auto_correct_not_found_error))
            }
        }
    }

    private fun subscribeObserverNotChangeFilter() {
        examViewModel?.notChangeFilter?.observe(viewLifecycleOwner) {
            // A true value scrolls the list back to the top. False or null does nothing.
            if (it != null && it) {
                binding.examAnswerSubmissionRV.smoothScrollToPosition(0)
            }
        }
    }

    private fun subscribeObserverCurrentFilter() {
        examViewModel?.filterExamEvent?.observe(viewLifecycleOwner) {
            if (it != null) {
                // The auto-correct bar shows only under the ALL filter, and only when onCreate
                // allowed auto-correct.
                binding.examAutoCorrectLL.visibility =
                    if (it.filterType == ExamFilter.ALL &&
                        canShowAutoCorrect
                    ) View.VISIBLE
                    else View.GONE
                // A non-null statusExam means a menu filter is in force, so the menu is redrawn to
                // show the clear item and the active icon.
                if (it.statusExam != null) {
                    isFilterActive = true
                    requireActivity().invalidateOptionsMenu()
                } else {
                    isFilterActive = false
                }
            }
        }
    }

    private fun setClickListenerFilterOption() {
        binding.examSubmissionsFilterAllTV.setOnClickListener {
            examViewModel?.allExamFilter()
            updateFilterTextStyle(ExamFilter.ALL)
        }
        binding.examSubmissionsFilterNewTV.setOnClickListener {
            examViewModel?.newExamFilter()
            updateFilterTextStyle(ExamFilter.NEW)
        }
    }

    /**
     * The chosen tab gets the primary color and a medium font, and the other is greyed and light.
     * Any value other than ALL highlights the New tab.
     */
    private fun updateFilterTextStyle(filterType: ExamFilter) {
        if (filterType == ExamFilter.ALL) {
            binding.examSubmissionsFilterAllTV.apply {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = medium()
            }
            binding.examSubmissionsFilterNewTV.apply {
                setTextColor(Color.GRAY)
                typeface = light()
            }
        } else {
            binding.examSubmissionsFilterNewTV.apply {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = medium()
            }
            binding.examSubmissionsFilterAllTV.apply {
                setTextColor(Color.GRAY)
                typeface = light()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        displayList?.removeListener(this)
        // The adapter is detached and _binding cleared after the listener is removed, so the
        // RecyclerView and binding are not held past the view.
        binding.examAnswerSubmissionRV.adapter = null
        _binding = null
    }
}
