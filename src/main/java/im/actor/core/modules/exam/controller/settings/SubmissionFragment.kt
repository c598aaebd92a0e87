/*
 * Shows one exam submission and lets group admins grade or delete it. init reads the submission id
 * from the activity intent, marks the matching message as seen, then observes the submission
 * through ExamViewModel. Each emission rebuilds the answer list with a header that holds sender,
 * start time, score, percent, status and answer counts. The menu handlers use the same
 * submissionId: they set passed and status 2 before saving, or delete after confirmation, then
 * close the activity. The view binding exists only between onCreateView and onDestroyView.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Message
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.adapter.SubmissionAnswersAdapter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSettingSubmissionFragmentBinding
import im.actor.sdk.databinding.ExamSettingSubmissionFragmentHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * peer, groupVM and module come from EntityFragment; every module call here is scoped to that
 * peer.
 */
class SubmissionFragment : EntityFragment<ExamModule>(
    messenger().examModule, true
) {

    /**
     * Set from the intent in init; 0 means the extra was missing. The menu actions and the answer
     * click handler both read it later.
     */
    var submissionId = 0L

    init {
        setTitle(R.string.exam_result)
    }

    private var _binding: ExamSettingSubmissionFragmentBinding? = null
    /**
     * The !! throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)
        // passed, failed and delete are made visible only here, for users who can edit admins;
        // otherwise they keep the visibility the menu resource gives them.
        if (groupVM.isCanEditAdmins.get()) {
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
            menu.findItem(R.id.delete).isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            startActivity(
                ExamIntents.openEntryInfoPage(requireActivity(), submissionId)
            )
            return true
        } else if (item.itemId == R.id.delete) {
            // Deletion needs confirmation; only the positive button deletes the submission and
            // closes the activity.
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.exam_alert_delete_submission))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { dialogInterface: DialogInterface, i: Int ->
                    module.deleteSubmission(peer, submissionId)
                    finishActivity()
                }.show()
            return true
        } else if (item.itemId == R.id.passed) {
            // When offline, a toast is shown and the item is consumed before any submission is
            // fetched.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }
            // Runs on the main dispatcher, so finishActivity in the then callback runs on the UI
            // thread after the update completes.
            GlobalScope.launch(Dispatchers.Main) {
                val model = module.getSubmission(peer, submissionId)
                model.passed = true
                // 2: finished (corrected)
                model.status = 2
                execute(module.updateSubmission(peer, model, false)).then {
                    finishActivity()
                }
            }
        } else if (item.itemId == R.id.failed) {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }
            // Same as the passed branch but stores passed = false; with status 2, the header then
            // shows the failure status.
            GlobalScope.launch(Dispatchers.Main) {
                val model = module.getSubmission(peer, submissionId)
                model.passed = false
                // 2: finished (corrected)
                model.status = 2
                execute(module.updateSubmission(peer, model, false)).then {
                    finishActivity()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ExamSettingSubmissionFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // A missing intent or missing PARAM_1 extra both yield 0.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0) ?: 0

        if (submissionId == 0L) {
            finishActivity()
        }

        // The submission id doubles as the message key in the conversation engine; the safe cast
        // leaves msg null when no Message is stored there.
        val msg = messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getValue(submissionId) as? Message

        msg?.let {
            // Only other users' unseen messages are marked seen, so the sender opening their own
            // submission sends nothing.
            if (it.senderId != myUid() && !it.isSeenByMe)
                module.seenMessage(peer, it)
        }

        binding.examSubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())
        val viewModel = ViewModelProvider(this)[ExamViewModel::class.java]
        // Each emission replaces the adapter and header, so the screen always reflects the latest
        // model; observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.getSubmissionLive(peer, submissionId).observe(viewLifecycleOwner) { model ->
            val answers = model.answersList

            // Tapping an answer opens the correction screen for that submission and question id.
            val adapter = SubmissionAnswersAdapter(peer, answers) { question ->
                startActivity(
                    ExamIntents.openAnswerCorrection(requireActivity(), submissionId, question.id)
                )
            }
            // The wrapper places the header above the answer rows.
            val wrapperAdapter = HeaderViewRecyclerAdapter(adapter)
            wrapperAdapter.addHeaderView(createHeaderView(model))
            binding.examSubmissionAnswersRV.adapter = wrapperAdapter
        }
    }

    private fun createHeaderView(model: SubmissionModel): View {
        val headerBinding = ExamSettingSubmissionFragmentHeaderBinding.inflate(layoutInflater)
        val vm = users().get(model.senderId)
        headerBinding.examSubmissionSenderAV.init(Screen.dp(40f), 18f).bind(vm)
        // Tapping the avatar opens the sender's profile.
        headerBinding.examSubmissionSenderAV.setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, model.senderId)
        }
        headerBinding.examSubmissionSenderTV.text = vm.completeName.get()
        headerBinding.examSubmissionStartTimeTV.text =
            messenger().formatter.formatDateFull(model.startTime)

        // Questions are read once per header build and shared by the total score, the percent and
        // the test result text.
        val questionList = module.getQuestions(peer)
        val totalScoreEarned = getTotalScoreEarned(model, questionList)
        val examTotalScore = getExamTotalScore(questionList)
        headerBinding.examSubmissionTotalScoreTV.text =
            getString(
                R.string.exam_total_score_from,
                LayoutUtil.formatNumber(totalScoreEarned.toString()),
                LayoutUtil.formatNumber(examTotalScore.toString())
            )

        // A null percent hides the percent text instead of leaving old text in it.
        getPercent(model, questionList)?.let {
            headerBinding.examSubmissionPercentTV.text = "$it%"
            headerBinding.examSubmissionPercentTV.visible()
        } ?: kotlin.run {
            headerBinding.examSubmissionPercentTV.gone()
        }

        // Admin status only changes the wording for status 1.
        val isAdmin = groupVM.isCanEditAdmins.get()
        val icon: Int
        val status: String
        // 0: answering, 1: answered and waiting for correction, otherwise finished
        when (model.status) {
            0 -> {
                icon = R.drawable.task_status_doing
                status = getString(R.string.exam_status_doing)
            }

            1 -> {
                icon = R.drawable.task_status_stopped
                status = if (isAdmin) {
                    getString(R.string.exam_status_finish)
                } else {
                    getString(R.string.exam_status_waiting_correction)
                }
            }

            else -> {
                // Any status other than 0 or 1 with passed null or false shows failure; for
                // example, status 2 with passed null shows the failure icon and text.
                val passed = model.passed
                if (passed == true) {
                    icon = R.drawable.task_status_done
                    status = getString(R.string.exam_status_success)
                } else {
                    icon = R.drawable.task_status_canceled
                    status = getString(R.string.exam_status_failure)
                }
            }
        }

        headerBinding.examSubmissionStatusTV.text = status
        // The relative end slot puts the icon after the text in both LTR and RTL layouts.
        headerBinding.examSubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(resources, icon, null),
            null
        )

        // A null endTime hides the whole answering-time row; otherwise the duration is endTime
        // minus startTime.
        model.endTime?.let {
            headerBinding.examSubmissionAnsweringTimeTV.text =
                Formatter.formatDuration(requireContext(), it - model.startTime)
        } ?: kotlin.run {
            headerBinding.examSubmissionAnsweringTimeLL.visibility = View.GONE
        }

        // When results are denied, non-admins see only sender, time, score and status. The file
        // result line is hidden on this path as well.
        if (module.getDenySubmissionResult(peer) && !groups().get(peer.peerId).isCanEditAdmins.get()) {
            headerBinding.examSubmissionDescriptiveResultTV.visibility = View.GONE
            headerBinding.examSubmissionTestResultTV.visibility = View.GONE
            headerBinding.examSubmissionFileResultTV.visibility = View.GONE
            return headerBinding.root
        }

        // Despite the name, this is a list of answers whose text is non-blank; null text counts as
        // not answered. Only its size is shown.
        val descQuesCount = model.answersList.filter {
            it.text?.isNotBlank() ?: false
        }
        // Counts answers with an attached file id; null and 0 both mean no file.
        val fileQuesCount = model.answersList.filter {
            it.f_id != null && it.f_id != 0L
        }

        headerBinding.examSubmissionDescriptiveResultTV.text =
            LayoutUtil.formatNumber(
                getString(
                    R.string.exam_report_answered_question_desc,
                    descQuesCount.size
                )
            )

        headerBinding.examSubmissionTestResultTV.text =
            Formatter.formatTestResults(requireContext(), model, questionList, false)

        headerBinding.examSubmissionFileResultTV.text =
            LayoutUtil.formatNumber(
                getString(
                    R.string.exam_report_answered_question_file,
                    fileQuesCount.size
                )
            )

        return headerBinding.root
    }

    private fun getPercent(
        model: SubmissionModel,
        list: ArrayList<Question>
    ): String? {
        // percent is only shown when every question is a test question (q_type 1)
        val questionList = list.filter { q -> q.q_type == 1 }
        if (questionList.size != list.size || questionList.isEmpty()) {
            return null
        }

        // Answers with a blank or null c_id are dropped, so skipped questions neither add nor
        // subtract.
        val answers = model.answersList.filter { !it.c_id.isNullOrBlank() }
        val correctAnswers = answers.filter {
            val question = list.find { q -> q.id == it.q_id }
            // An answer matching any entry of correct_ids counts as right. A missing question
            // counts it as wrong.
            question?.correct_ids?.contains(it.c_id) == true
        }
        // a correct answer counts 3, a wrong one subtracts 1
        val percent = (
                ((correctAnswers.size * 3) - (answers.size - correctAnswers.size)) * 100f
                        / (questionList.size * 3)
                )
        // For 10 test questions with 7 right and 2 wrong answers: (7*3 - 2) * 100 / (10*3) = 1900
        // / 30 ≈ 63.33. With 0 right and 3 wrong it becomes -300 / 30 = -10, so the value can go
        // below zero.
        return LayoutUtil.formatNumber(
            getString(R.string.exam_report_answered_question_test_percent, percent)
        )
    }

    /**
     * Sums every question's score, whatever its type; each BigDecimal is built from the score's
     * printed digits, and an empty list gives 0.
     */
    private fun getExamTotalScore(questionList: ArrayList<Question>): BigDecimal {
        var totalScore = BigDecimal.valueOf(0)

        questionList.forEach { q ->
            totalScore = totalScore.add(BigDecimal(q.score.toString()))
        }

        return totalScore
    }

    /**
     * Earned score is the sum of every admin_score plus the full score of each question whose
     * chosen option is one of its correct ids; for example, admin scores 1.5 and 2 plus correct
     * questions worth 3 and 4 give 10.5.
     */
    private fun getTotalScoreEarned(
        model: SubmissionModel,
        questionList: ArrayList<Question>
    ): BigDecimal {
        var totalPoints = BigDecimal.valueOf(0)
        // An answer with no admin_score adds zero.
        model.answersList.forEach { answer ->
            totalPoints = totalPoints.add(
                answer.admin_score?.let { BigDecimal(it.toString()) } ?: run { BigDecimal.ZERO })
        }

        val correctAnswers = model.answersList
            .filter { !it.c_id.isNullOrBlank() }
            .filter {
                val question = questionList.find { q -> q.id == it.q_id }
                question?.correct_ids?.contains(it.c_id) == true
            }

        // Each correct answer's question is looked up again; if none is found, or its score is
        // null, that answer adds zero.
        var questionsPoints = BigDecimal.valueOf(0)
        correctAnswers.forEach { answer ->
            val question = questionList.find { q -> q.id == answer.q_id }
            questionsPoints =
                questionsPoints.add(question?.score?.let { BigDecimal(it.toString()) }
                    ?: run { BigDecimal.ZERO })
        }
        return questionsPoints.add(totalPoints)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to drop view
        // references.
        _binding = null
    }
}
