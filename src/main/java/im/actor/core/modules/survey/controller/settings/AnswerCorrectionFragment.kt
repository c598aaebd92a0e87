/*
 * Lets a user view one answer in one submission and set its score and comment. onCreate reads the
 * submission id ("PARAM_1") and the question id ("PARAM_2") from the host activity's intent.
 * onCreateView then loads the question, the submission and the matching answer in a coroutine and
 * fills the fields. Saving is offered from the "next" menu item, which is shown only when
 * groupVM.isCanEditAdmins is true. save writes the edited answer back into the submission's answer
 * list, sends it with updateSubmission, and closes the activity once that call completes.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

class AnswerCorrectionFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    private var submissionId: Long = 0L
    private lateinit var questionId: String
    private lateinit var submissionModel: SubmissionModel
    private lateinit var question: Question
    private lateinit var answer: Answer


    init {
        setTitle(R.string.survey_answer_correction)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        // The item is hidden for users without edit rights, so they cannot call save from the
        // menu.
        menu.findItem(R.id.next).isVisible = groupVM.isCanEditAdmins.get()
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    private fun save() {
        // Nothing is saved until the question, submission and answer have been loaded.
        if (!::answer.isInitialized) return
        // A save attempted while the app is still connecting is dropped with a toast, and the
        // edits stay in the fields.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val answers = submissionModel.answersList
        // Choice questions (type 1) are not scored by hand
        if (question.q_type != Question.TYPE_MULTIPLE_CHOICE) {
            // Unparsable or empty input becomes 0.0, so "7.5" saves 7.5 but "" or "abc" saves 0.0.
            answer.admin_score = requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionScoreET).text.toString().toDoubleOrNull() ?: 0.0
        }
        answer.admin_comment = requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionCommentET).text.toString()
        // The answer was found in this list by q_id during loading, so a match is expected here;
        // assigning the list back through the setter applies the change whether or not the getter
        // returned a copy.
        val index = answers.indexOfLast { it.q_id == answer.q_id }
        answers[index] = answer
        submissionModel.answersList = answers
        // The activity closes only after the update call completes.
        execute(module.updateSubmission(peer, submissionModel, true)).then { finishActivity() }
    }


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra falls back to 0L for the submission and "" for the question.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0L) ?: 0L
        questionId = requireActivity().intent?.getStringExtra("PARAM_2") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.survey_answer_correction_fragment, container, false)
        // The fields below are filled asynchronously, which is why save checks whether answer has
        // been set before using it.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Throws if the question is not found; the first call below also throws if the
            // submission has no answer for this question.
            question = module.getQuestion(peer, questionId)!!
            submissionModel = module.getSubmission(peer, submissionId)
            answer = submissionModel.answersList.first { it.q_id == questionId }
            requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionCommentET).setText(answer.admin_comment)
            requireView().findViewById<TextView>(R.id.surveyCorrectionQuestionTV).text = question.title
            // Users without edit rights get both inputs disabled and can only read.
            if (!groupVM.isCanEditAdmins.get()) {
                requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionScoreET).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionCommentET).isEnabled = false
            }
            // Any q_type other than the listed ones leaves the answer text unset.
            when (question.q_type) {
                Question.TYPE_MULTIPLE_CHOICE -> {
                    // The chosen choice is shown by title, or "-" if no choice has that id. The
                    // score field is locked because choice answers are not scored by hand.
                    answer.c_id?.let { cId ->
                        requireView().findViewById<TextView>(R.id.surveyCorrectionAnswerTV).text =
                                question.choices?.firstOrNull { it.id == cId }?.title ?: "-"
                        requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionScoreET).isEnabled = false
                    }
                    // An answer with no choice selected also shows "-".
                    if (answer.c_id == null) {
                        requireView().findViewById<TextView>(R.id.surveyCorrectionAnswerTV).text = "-"
                    }
                }
                Question.TYPE_RATE, Question.TYPE_YES_NO, Question.TYPE_DESCRIPTIVE -> {
                    // A missing score is displayed as "0.0".
                    requireView().findViewById<TextInputEditText>(R.id.surveyCorrectionScoreET).setText((answer.admin_score
                            ?: 0.0).toString())
                    visible(requireView().findViewById(R.id.surveyCorrectionAnswerTV))
                    requireView().findViewById<TextView>(R.id.surveyCorrectionAnswerTV).text = answer.text
                    // A lighter blue is used in night mode and a darker blue otherwise, so the
                    // answer text stays readable on either background.
                    if (LayoutUtil.inNightMode(requireContext())) {
                        requireView().findViewById<TextView>(R.id.surveyCorrectionAnswerTV).setTextColor(requireContext().resources.getColor(R.color.md_blue_500))
                    } else {
                        requireView().findViewById<TextView>(R.id.surveyCorrectionAnswerTV).setTextColor(requireContext().resources.getColor(R.color.md_blue_900))
                    }
                }
            }
        }
        return view
    }
}
