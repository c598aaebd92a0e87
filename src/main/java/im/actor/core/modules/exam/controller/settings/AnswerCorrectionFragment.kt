/*
 * Shows one submitted answer to an exam question and, when the user may edit, lets them set its
 * score and comment. onCreate reads the submission and question ids from the host activity's
 * intent; after the view exists, init loads the question and submission from the module and fills
 * the fields by question type. save writes the edited answer back into the submission's answer
 * list, sends the whole submission through module.updateSubmission and closes the activity once
 * that completes. The lateinit question, submissionModel and answer fields are set only inside
 * init's coroutine, so save relies on that load having finished.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamAnswerCorrectionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AnswerCorrectionFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    private var _binding: ExamAnswerCorrectionFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, the span in which _binding is non-null.
     */
    private val binding get() = _binding!!

    private lateinit var questionId: String
    private lateinit var question: Question
    private lateinit var submissionModel: SubmissionModel
    private lateinit var answer: Answer
    private var submissionId: Long = 0L

    init {
        setTitle(R.string.exam_answer_correction)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        // The save action appears only when groupVM.isCanEditAdmins is true, the same check init
        // uses to disable the inputs.
        menu.findItem(R.id.next).isVisible = groupVM.isCanEditAdmins.get()!!
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                save()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // While GlobalUtils reports a connecting state nothing is changed or sent, and the user
        // only sees a connection error toast.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val qId = answer.q_id
        val answers = submissionModel.answersList
        // choice questions (type 1) are scored automatically
        if (question.q_type != 1) {
            // Empty or unparseable input counts as 0.0. With a question score of 5, input 7 aborts
            // the save with a toast, while 4.5 passes.
            answer.admin_score = binding.examCorrectionScoreET.text.toString().toDoubleOrNull() ?: 0.0
            if (answer.admin_score!! > question.score) {
                toast(R.string.exam_toast_invalid_score)
                return
            }
        }
        answer.admin_comment = binding.examCorrectionCommentET.text.toString()
        // Replaces the last entry with this question id; if the list held duplicates for the
        // question, only that last one is updated.
        val index = answers.indexOfLast { it.q_id == qId }
        answers[index] = answer

        submissionModel.answersList = answers
        // The full submission, not just this answer, is sent; the activity finishes only after the
        // returned promise resolves.
        execute(module.updateSubmission(peer, submissionModel, true)).then {
            finishActivity()
        }
    }


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The submission id arrives as PARAM_1 and the question id as PARAM_2; missing extras fall
        // back to 0 and an empty string.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0L) ?: 0L
        questionId = requireActivity().intent?.getStringExtra("PARAM_2") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ExamAnswerCorrectionFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Runs on the view lifecycle scope, so it belongs to this view; the non-null assertions
        // below expect the question to exist and the submission to hold an answer for it.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            question = module.getQuestion(peer, questionId)!!
            submissionModel = module.getSubmission(peer, submissionId)
            val answers = submissionModel.answersList
            answer = answers.firstOrNull { it.q_id == questionId }!!
            binding.examCorrectionCommentET.setText(answer.admin_comment)

            binding.examCorrectionQuestionTV.text = question.title
            binding.examCorrectionScoreIL.hint =
                getString(R.string.exam_question_score_from_hint, LayoutUtil.formatNumber("${question.score}"))

            // Users without the admin-edit right get a read-only view with both inputs disabled.
            if (groupVM.isCanEditAdmins.get()!! == false) {
                binding.examCorrectionScoreET.isEnabled = false
                binding.examCorrectionCommentET.isEnabled = false
            }
            // 0, 2: text answers, 1: choice, 3: file
            when (question.q_type) {
                0, 2 -> {
                    binding.examCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())
                    visible(binding.examCorrectionAnswerTV)
                    binding.examCorrectionAnswerTV.text = answer.text
                }
                1 -> {
                    if (answer.c_id != null) {
                        binding.examCorrectionAnswerTV.text = question.choices?.firstOrNull { it.id == answer.c_id }?.title ?: "-"
                        binding.examCorrectionScoreET.isEnabled = false
                        // Every correct id is compared, so a question with several correct
                        // choices gives full score for any of them. Example: score 5, chosen id
                        // is in correct_ids, field shows 5.0; any other choice shows
                        // 0.
                        if (question.correct_ids?.any { it == answer.c_id } == true)
                            binding.examCorrectionScoreET.setText(question.score.toString())
                        else
                            binding.examCorrectionScoreET.setText(0.toString())
                    } else
                        binding.examCorrectionAnswerTV.text = "-"
                    // Choice questions return here, so the tint below applies only to text and
                    // file answers.
                    return@launchWhenCreated
                }
                3 -> {
                    binding.examCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())
                    binding.examCorrectionFileAnswerFV.setDocument(peer, answer.f_id, false)

                    gone(binding.examCorrectionAnswerTV)
                }
                else -> return@launchWhenCreated
            }

            // Night mode uses the lighter blue 500 for the answer text; day mode uses the darker
            // blue 900.
            if (LayoutUtil.inNightMode(requireContext()))
                binding.examCorrectionAnswerTV.setTextColor(
                    requireContext().resources.getColor(
                        R.color.md_blue_500
                    )
                )
            else
                binding.examCorrectionAnswerTV.setTextColor(
                    requireContext().resources.getColor(
                        R.color.md_blue_900
                    )
                )

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding with the destroyed view, so the binding accessor must not be used
        // after this.
        _binding = null

    }

}
