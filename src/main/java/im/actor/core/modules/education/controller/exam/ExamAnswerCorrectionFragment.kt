/*
 * Shows one answer from an exam submission beside its question and lets a group member with
 * admin-edit rights score and comment on it. onCreate reads the submission and question ids from
 * the hosting activity's intent. onCreateView then loads the question, the submission and the
 * matching answer through EducationViewModel in a lifecycle coroutine and fills the form according
 * to the question type. The menu's next item, shown only when isCanEditAdmins is true, calls save.
 * save writes the score and comment back into the submission's answer list and sends the whole
 * submission, closing the activity once that succeeds.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView

class ExamAnswerCorrectionFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {
    /**
     * Both ids stay 0L when the intent lacks them, and onCreate treats 0L as missing.
     */
    private var submissionId = 0L
    private var questionId = 0L

    /**
     * These three are assigned only inside the coroutine started in onCreateView, so reading them
     * in save before that load finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var answer: EduExamAnswer
    private lateinit var question: EduExamQuestionModel
    private lateinit var submissionModel: EduExamSubmissionModel

    init {
        setTitle(R.string.exam_answer_correction)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        val nextMenuItem = menu.findItem(R.id.next)

        // The !! throws if the observable holds null, so group permissions must be known before
        // the menu is built.
        val isVisible = groupVM.isCanEditAdmins.get()!!
        nextMenuItem.isVisible = isVisible

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * save refuses to run while the connection is still being established, updates the in-memory
     * answer from the two input fields, and sends the complete submission rather than just this
     * answer.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val answers = submissionModel.answers

        // For type 1 the score shown in the form is never written back, so admin_score keeps its
        // stored value. For other types, empty or non-numeric input becomes 0.0. For example, with
        // question.score 5, entering 6 shows the invalid-score toast and nothing is sent.
        if (question.q_type != 1) {
            val score = requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).text.toString().toDoubleOrNull()
            answer.admin_score = score ?: 0.0
            if (answer.admin_score!! > question.score) {
                toast(R.string.exam_toast_invalid_score)
                return
            }
        }

        answer.admin_comment = requireView().findViewById<TextInputEditText>(R.id.examCorrectionCommentET).text.toString()

        // The answer was taken from this same list by q_id in onCreateView, so a match is expected
        // here and the index is not -1.
        val answerIndex = answers.indexOfLast { it.q_id == answer.q_id }

        answers[answerIndex] = answer

        submissionModel.answers = answers

        // The activity finishes only in the promise's success callback, so a failed update leaves
        // the form open.
        execute(module.updateExamSubmissionPromise(peer, submissionModel, true)).then {
            finishActivity()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // PARAM_1 carries the submission id and PARAM_2 the question id.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        questionId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        // finishActivity does not return from onCreate, so the fragment may still go on to create
        // its view.
        if (submissionId == 0L || questionId == 0L) {
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.exam_answer_correction_fragment, container, false)

        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]

        // The coroutine is tied to the view lifecycle, so the loads are dropped if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            question = viewModel.getExamQuestion(peer, questionId)!!

            submissionModel = viewModel.getExamSubmission(peer, submissionId)

            // The !! throws if the submission holds no answer for this question.
            answer = submissionModel.answers.firstOrNull { it.q_id == questionId }!!

            requireView().findViewById<TextInputEditText>(R.id.examCorrectionCommentET).setText(answer.admin_comment)

            requireView().findViewById<TextView>(R.id.examCorrectionQuestionTV).text = question.title
            requireView().findViewById<TextInputLayout>(R.id.examCorrectionScoreIL).apply {
                hint = getString(R.string.exam_question_score_from_hint, LayoutUtil.formatNumber(question.score.toString()))
            }

            val isCanEditAdmins = groupVM.isCanEditAdmins.get()!!

            // Users without admin-edit rights see the answer read-only, matching the hidden next
            // menu item.
            if (!isCanEditAdmins) {
                requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.examCorrectionCommentET).isEnabled = false
            }

            // Types 0 and 2 show a text answer, 1 a chosen option, and 3 an attached file. Any
            // other value leaves the form without an answer and skips the colour step.
            when (question.q_type) {
                0 -> {
                    requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).setText((answer.admin_score ?: 0.0).toString())
                    requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).visible()
                    requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).text = answer.text
                }
                1 -> {
                    val choiceId = answer.c_id
                    // The score is derived, not typed. It equals question.score when the chosen id
                    // equals the first entry of correct_ids, and is 0 otherwise. A missing choice
                    // shows "-" and leaves the score field empty.
                    if (choiceId != null) {
                        requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).text = question.choices?.firstOrNull { it.id == choiceId }?.title ?: "-"

                        requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).isEnabled = false

                        if (choiceId == question.correct_ids?.firstOrNull()) {
                            requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).setText(question.score.toString())
                        } else {
                            requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).setText("0")
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).text = "-"
                    }
                    // Choice answers keep the default answer text color
                    return@launchWhenCreated
                }
                2 -> {
                    requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).setText((answer.admin_score ?: 0.0).toString())
                    requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).visible()
                    requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).text = answer.text
                }
                // File answers are shown through FileView from f_id, and the text answer view is
                // hidden.
                3 -> {
                    requireView().findViewById<TextInputEditText>(R.id.examCorrectionScoreET).setText((answer.admin_score ?: 0.0).toString())
                    requireView().findViewById<FileView>(R.id.examCorrectionFileAnswerFV).setDocument(peer, answer.f_id, false)
                    requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).gone()
                }
                else -> return@launchWhenCreated
            }

            // Only types 0, 2 and 3 reach this point; type 1 returns early so choice answers keep
            // the default colour.
            if (LayoutUtil.inNightMode(requireContext())) {
                requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_500))
            } else {
                requireView().findViewById<TextView>(R.id.examCorrectionAnswerTV).setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_900))
            }
        }

        return v
    }
}
