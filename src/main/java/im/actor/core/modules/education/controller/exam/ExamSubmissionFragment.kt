/*
 * Shows one exam submission: a header with the sender, start time, score, percentage, status,
 * answering time and per-kind answer counts, followed by a list of the submitted answers. The two
 * ids come from the activity intent, and LiveData from EducationViewModel supplies the submission
 * model. Each emission loads the exam message and its questions in a coroutine, then rebuilds the
 * header and the list adapter. Group admins also get menu items that delete the submission or
 * grade it passed or failed. Grading writes status and passed into the same model that the header
 * reads.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionAnswersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter
import im.actor.sdk.view.avatar.AvatarView

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes the education module to EntityFragment together with a true flag, and sets the screen
 * title as soon as the fragment is constructed.
 */
class ExamSubmissionFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    init {
        setTitle(R.string.exam_result)
    }

    /**
     * Stays 0 until onCreateView reads the intent extras, and 0 counts as a missing id.
     */
    private var submissionId: Long = 0
    private var examId: Long = 0

    private lateinit var educationViewModel: EducationViewModel

    private lateinit var header: View
    /**
     * Assigned only by the submission LiveData observer, so the grading menu actions check
     * isInitialized before they touch it.
     */
    private lateinit var model: EduExamSubmissionModel

    /**
     * The passed, failed and delete items are made visible here only when the group view model
     * reports that the user can edit admins.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)
        if (groupVM.isCanEditAdmins.get()) {
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
            menu.findItem(R.id.delete).isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The info item only shows a toast. Delete asks for confirmation first. Passed and failed both
     * set status 2 and record the verdict in passed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            toast(R.string.coming_soon_in_future)
            return true
        }

        if (item.itemId == R.id.delete) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.exam_alert_delete_submission))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                    module.deleteExamSubmission(
                        peer,
                        submissionId,
                    )
                    // Closes the screen right after requesting the deletion, without waiting for
                    // any result from the module call.
                    finishActivity()
                }
                .show()
            return true
        }

        // Grading before the first LiveData emission would read an uninitialized lateinit, so the
        // click is consumed and nothing else happens.
        if ((item.itemId == R.id.passed || item.itemId == R.id.failed) && !::model.isInitialized) return true

        if (item.itemId == R.id.passed) {

            // While the client is still connecting, no grading is sent and the model is left
            // unchanged.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }

            // In the header, status 2 falls to the else branch, which picks the success or failure
            // label from passed.
            model.passed = true
            model.status = 2
            // The false argument is passed through to the module as given. The screen closes only
            // once the update promise resolves.
            execute(
                module.updateExamSubmissionPromise(
                    peer,
                    model,
                    false
                )
            ).then {
                finishActivity()
            }
        } else if (item.itemId == R.id.failed) {

            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }

            // Mirrors the passed branch but records passed = false, which the header shows as
            // failure.
            model.passed = false
            model.status = 2
            execute(
                module.updateExamSubmissionPromise(
                    peer,
                    model,
                    false
                )
            ).then {
                finishActivity()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // param
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        // finishActivity is requested when either id is missing, but the method still carries on
        // and inflates the views.
        if (submissionId == 0L || examId == 0L) {
            finishActivity()
        }

        // mark the submission message as seen when it was sent by someone else
        val message =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(
                peer,
                examId
            ).getValue(submissionId)
        // The submission message is looked up among the exam's child messages by submissionId. A
        // seen mark is sent only for someone else's message that this user has not yet seen.
        if (message != null && message.senderId != ActorSDKMessenger.myUid()) {
            if (!message.isSeenByMe)
                module.seenMessage(peer, message)
        }

        val view = inflater.inflate(
            R.layout.exam_setting_submission_fragment,
            container, false
        )
        // One header instance is inflated here and reused, so every LiveData emission rewrites the
        // fields of the same header view.
        header = inflater.inflate(
            R.layout.exam_setting_submission_fragment_header,
            container, false
        )


        val rv = view.findViewById<RecyclerView>(R.id.examSubmissionAnswersRV)
        rv.layoutManager = LinearLayoutManager(requireContext())

        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        // A null emission means the submission no longer exists, so the screen closes.
        educationViewModel.getExamSubmissionLive(peer, submissionId)
            .observe(viewLifecycleOwner, {
                if (it == null) {
                    finishActivity()
                    return@observe
                }
                model = it

                // This runs in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed. The UI work happens on the main dispatcher.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val examMessage = educationViewModel.getItem(peer, examId)
                    if (examMessage == null) {
                        finishActivity()
                        return@launch
                    }

                    // The exam's ext JSON is parsed into Exam.Ext. Only deny_submission_result is
                    // read from it, when the header decides whether to show the result rows.
                    val examExtModel = Gson().fromJson(
                        examMessage.ext,
                        Exam.Ext::class.java
                    )

                    val questions = educationViewModel.getExamQuestions(peer, examId)

                    // Tapping an answer opens the correction screen for that question, keyed by
                    // the submission id and the question's randomId.
                    val rvAdapter =
                        EduExamSubmissionAnswersAdapter(peer, model.answers, questions) { question ->
                            // click item
                            startActivity(
                                EducationIntents.openAnswerCorrection(
                                    requireActivity(),
                                    submissionId,
                                    question.randomId
                                )
                            )
                        }

                    // Wraps the answers adapter so the header becomes the first row, and replaces
                    // the RecyclerView's adapter on every emission.
                    val rv = HeaderViewRecyclerAdapter(rvAdapter)
                    rv.addHeaderView(createHeaderView(header, model, examExtModel, questions.toMutableList()))
                    requireView().findViewById<RecyclerView>(R.id.examSubmissionAnswersRV)
                        .adapter = rv
                }
            })

        return view
    }

    /**
     * Fills the header's views from the submission, the questions and the exam settings, and
     * returns the same view it was given.
     */
    private fun createHeaderView(
        header: View,
        model: EduExamSubmissionModel,
        examModel: Exam.Ext,
        questions: MutableList<EduExamQuestionModel>
    ): View {

        // Sender
        val userModel =
            ActorSDKMessenger.users().get(model.senderId) as UserVM
        header.findViewById<AvatarView>(R.id.examSubmissionSenderAV).init(
            Screen.dp(40F),
            18F
        ).bind(userModel)
        header.findViewById<AvatarView>(R.id.examSubmissionSenderAV).setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, model.senderId)
        }
        header.findViewById<TextView>(R.id.examSubmissionSenderTV).text =
            userModel.completeName.get()

        header.findViewById<TextView>(R.id.examSubmissionStartTimeTV).text =
            ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)


        // Shows earned over total as formatted numbers. For example, earning 3.5 out of 10 passes
        // "3.5" and "10" into the string resource.
        header.findViewById<TextView>(R.id.examSubmissionTotalScoreTV).text =
            header.context.getString(
                R.string.exam_total_score_from,
                LayoutUtil.formatNumber(getTotalScoreEarned(model, questions).toString()),
                LayoutUtil.formatNumber(getExamTotalScore(questions).toString())
            )


        // A null percent, meaning not every question has q_type 1, hides the percent view.
        val percent = getPercent(model, questions)
        if (percent != null) {
            header.findViewById<TextView>(R.id.examSubmissionPercentTV).text = "$percent%"
            header.findViewById<TextView>(R.id.examSubmissionPercentTV).visible()
        } else {
            header.findViewById<TextView>(R.id.examSubmissionPercentTV).gone()
        }


        val isAdmin = groupVM.isCanEditAdmins.get()
        val status: String
        val statusIcon: Int
        // Status 0 uses the doing label, and status 1 uses the finish label for admins or the
        // waiting-correction label for others. Any other value shows success or failure from
        // passed, and a null passed counts as failure.
        when (model.status) {
            0 -> {
                statusIcon = R.drawable.task_status_doing
                status = getString(R.string.exam_status_doing)
            }
            1 -> {
                statusIcon = R.drawable.task_status_stopped
                status =
                    if (isAdmin) getString(R.string.exam_status_finish) else getString(R.string.exam_status_waiting_correction)
            }
            else -> {
                if (model.passed == true) {
                    statusIcon = R.drawable.task_status_done
                    status = getString(R.string.exam_status_success)
                } else {
                    statusIcon = R.drawable.task_status_canceled
                    status = getString(R.string.exam_status_failure)
                }

            }
        }
        header.findViewById<TextView>(R.id.examSubmissionStatusTV).text = status
        header.findViewById<TextView>(R.id.examSubmissionStatusTV)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(resources, statusIcon, null),
                null
            )



        // Answering Time
        if (model.endTime != null) {
            // The answering time is endTime minus startTime, and the row is hidden while endTime
            // is null.
            header.findViewById<LinearLayout>(R.id.examSubmissionAnsweringTimeLL).visibility =
                View.VISIBLE
            header.findViewById<TextView>(R.id.examSubmissionAnsweringTimeTV).text =
                Formatter.formatDuration(requireContext(), model.endTime!! - model.startTime)
        } else {
            header.findViewById<LinearLayout>(R.id.examSubmissionAnsweringTimeLL).visibility =
                View.GONE
        }


        // result Items

        if (examModel.deny_submission_result != false) {
            // A null or true deny_submission_result hides the three result rows for non-admins and
            // returns early, so the counts below are never filled in. Admins still see them.
            val isGroupAdmin = (ActorSDKMessenger.groups().get(peer.peerId) as GroupVM).isCanEditAdmins.get()
            if (!isGroupAdmin) {
                header.findViewById<TextView>(R.id.examSubmissionDescriptiveResultTV).visibility =
                    View.GONE
                header.findViewById<TextView>(R.id.examSubmissionTestResultTV).visibility =
                    View.GONE
                header.findViewById<TextView>(R.id.examSubmissionFileResultTV).visibility =
                    View.GONE
                return header
            }
        }

        // An answer counts as descriptive when its text is non-blank. It counts as a file answer
        // when f_id is set and non-zero. One answer can count in both.
        val descs = model.answers.filter {
            it.text != null && it.text!!.isNotBlank()
        }
        val files = model.answers.filter {
            it.f_id != null && it.f_id != 0L
        }

        // description results
        header.findViewById<TextView>(R.id.examSubmissionDescriptiveResultTV).text =
            LayoutUtil.formatNumber(
                getString(R.string.exam_report_answered_question_desc, descs.size),
            )

        // test results
        header.findViewById<TextView>(R.id.examSubmissionTestResultTV).text =
            Formatter.formatTestResults(requireContext(), model, questions, false)

        // file results
        header.findViewById<TextView>(R.id.examSubmissionFileResultTV).text =
            LayoutUtil.formatNumber(
                getString(R.string.exam_report_answered_question_file, files.size),
            )

        return header
    }

    /**
     * Returns a formatted percentage string, or null when the questions are empty or not all of
     * q_type 1.
     */
    private fun getPercent(
        model: EduExamSubmissionModel,
        questions: MutableList<EduExamQuestionModel>
    ): String? {

        val test = questions.filter {
            it.q_type == 1
        }

        // A percentage is shown only when every question has q_type 1. With any other type present
        // this returns null and the header hides the percent view. An empty question list also
        // returns null.
        if (questions.isNotEmpty() && test.size == questions.size) {
            // all question are test
            val selectedAnswers = model.answers.filter {
                // Only answers with a non-blank c_id count as selected, so unanswered test
                // questions add neither points nor penalty.
                it.c_id != null && it.c_id!!.isNotBlank()
            }


            // An answer counts as correct only when its c_id equals the first entry of the
            // matching question's correct_ids. If no question matches, the answer counts as wrong.
            val trueAnswers = selectedAnswers.filter { answer ->
                val q = questions.find { it.randomId == answer.q_id }
                answer.c_id == q?.correct_ids?.firstOrNull()
            }

            // Each correct answer earns 3 and each wrong one costs 1, against a maximum of 3 per
            // question. For example, with 10 questions, 6 selected and 4 correct: (12 − 2) × 100 /
            // 30 ≈ 33.3. With 0 correct out of 3 selected the result is −10.
            val percent =
                (((trueAnswers.size * 3) - (selectedAnswers.size - trueAnswers.size)) * 100).toFloat() / (test.size * 3)

            return LayoutUtil.formatNumber(
                getString(
                    R.string.exam_report_answered_question_test_percent,
                    percent
                ),
            )

        }

        return null
    }

    /**
     * Sums every question's score, whatever its type. Each score is built from its string form, so
     * a value such as 0.1 stays exact instead of carrying binary floating-point error.
     */
    private fun getExamTotalScore(questions: MutableList<EduExamQuestionModel>): BigDecimal {
        var scoreSum = BigDecimal.valueOf(0)
        questions.forEach { question ->
            scoreSum = scoreSum.add(BigDecimal(question.score.toString()))
        }
        return scoreSum
    }

    /**
     * Earned score is the sum of admin_score over all answers, plus the full question score for
     * each test answer judged correct.
     */
    private fun getTotalScoreEarned(
        model: EduExamSubmissionModel,
        questions: MutableList<EduExamQuestionModel>
    ): BigDecimal {

        var scoreSum = BigDecimal.valueOf(0)
        model.answers.forEach { answer ->
            val adminScore = answer.admin_score?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
            scoreSum = scoreSum.add(adminScore)
        }


        val selectedAnswers = model.answers.filter {
            it.c_id != null && it.c_id!!.isNotBlank()
        }


        // Uses the same correctness rule as getPercent. For example, with admin scores 2.5 and 0
        // and one correct test answer worth 1, the total is 3.5.
        val trueAnswers = selectedAnswers.filter { answer ->
            val q = questions.find { it.randomId == answer.q_id }
            answer.c_id == q?.correct_ids?.firstOrNull()
        }

        var testScoreSum = BigDecimal.valueOf(0)

        trueAnswers.forEach { answer ->
            val question = questions.find { it.randomId == answer.q_id }
            // A correct answer whose question cannot be found adds zero.
            val qScore = question?.let { BigDecimal(it.score.toString()) } ?: BigDecimal.ZERO
            testScoreSum = testScoreSum.add(qScore)
        }

        scoreSum = testScoreSum.add(scoreSum)

        return scoreSum
    }

}
