/*
 * Shows one survey question with any attached photo, video, audio or file, plus the input widget
 * for its type, and saves the user's answer into the shared submission. onCreateView loads the
 * question from the fragment arguments and wires listeners that report each change through
 * answerChangeListener. onResume then loads the submission and restores an earlier answer into the
 * widgets, so submitAnswer must run only after that coroutine has set submission. submitAnswer
 * reads the current value, addOrUpdateAnswer merges it into the answer list, and submit saves
 * through the module when finishing or when the value changed. When finishing with unanswered
 * questions, a bottom sheet is shown instead unless time is over.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.view.adapter.AnswerChoicesAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.MediaViewFlexible
import im.actor.sdk.controllers.pickers.file.util.FileTypes
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import im.actor.sdk.view.MaxHeightNestedScrollView
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnswerItemFragment : EntityFragment<SurveyModule>(messenger().surveyModule, false) {

    /**
     * Holds the stored answer for this question when onResume finds one.
     */
    private var oldAnswer: Answer? = null
    /**
     * Set only when the question id argument is not blank; onResume checks isInitialized before
     * using it.
     */
    private lateinit var currentQuestion: Question
    /**
     * Id of the chosen option, set by an adapter click or restored from the saved answer.
     */
    private var selectedChoiceId: String? = null
    /**
     * Holds "true", "false" or null, which is the string form kept in Answer.is_yes.
     */
    private var isYesSelected: String? = null
    private var questionId: String? = null
    /**
     * Assigned inside the onResume coroutine; reading it earlier throws.
     */
    private lateinit var submission: SubmissionModel

    /**
     * Receives the question and the new value as a string, for example a rating of 4 stars as
     * "4.0".
     */
    var answerChangeListener: ((Question, String) -> Unit)? = null
    private var adapter: AnswerChoicesAdapter? = null
    /**
     * Reset to false after each successful save in submit.
     */
    private var isFileChanged = false

    /**
     * Not called when the required-questions dialog stops a finish, nor when a connection error
     * aborts the save.
     */
    var submitCallback: ((goNext: Boolean, isFinish: Boolean) -> Unit)? = null
    /**
     * Called at the start of each onResume with this fragment.
     */
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null
    /**
     * Called when the restore coroutine ends, whether or not a saved answer was found.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.survey_answer_item_fragment, container, false)

        // The submission id is read separately from "PARAM_2" in onResume.
        questionId = arguments?.getString("PARAM_3")

        // A blank id closes the activity and stops the setup here, before the non-null assertions
        // below.
        if (questionId.isNullOrBlank()) {
            finishActivity()
            return view
        }

        // Throws if the module has no question for this id.
        currentQuestion = module.getQuestion(peer, questionId!!)!!

        val questionTV = view.findViewById<AppCompatTextView>(R.id.surveyAnswerQuestionTV)
        questionTV.text = currentQuestion.title
        questionTV.typeface = Fonts.bold()

        val requiredTV = view.findViewById<AppCompatTextView>(R.id.surveyAnswerRequiredTV)

        if (currentQuestion.isRequired) {
            requiredTV.visible()
        } else {
            requiredTV.gone()
        }

        // add photo and files
        currentQuestion.f_id?.also {
            val fId = it
            // The attachment is looked up as a message in this peer's conversation; if it is not
            // found, no media view is shown.
            val f_message = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fId)
            if (f_message != null) {
                when (val f_content = f_message.content) {
                    is PhotoContent, is VideoContent -> {
                        view.findViewById<MediaViewFlexible>(R.id.surveyAnswerQuestionMV).visible()
                        view.findViewById<MediaViewFlexible>(R.id.surveyAnswerQuestionMV).setPhoto(peer, fId, false, false)
                    }
                    is DocumentContent -> {
                        val fileType = FileTypes.getType(f_content.source.fileExtension)
                        // When getType returns -1 the attachment plays in the audio view; any
                        // other type shows the generic file view.
                        if (fileType == -1) {
                            view.findViewById<AudioView>(R.id.surveyAnswerQuestionAV).apply {
                                visible()
                                setMusic(this@AnswerItemFragment.peer, fId, false, "im.actor.sdk.controllers.media.controller.SURVEY_ANSWER", true)
                                setStaticBackgroundColor(R.color.material_item_background)
                            }
                        } else {
                            view.findViewById<FileView>(R.id.surveyAnswerQuestionFV).apply {
                                visible()
                                setDocument(peer, fId, false)
                            }
                        }
                    }
                }
            }
        }

        // question types: 0 rating, 1 choices, 2 yes/no, 3 text
        when (currentQuestion.q_type) {
            Question.TYPE_RATE -> {
                val rb = view.findViewById<AppCompatRatingBar>(R.id.surveyAnswerRB)
                rb.visible()
                // The float rating is passed as its string form, so 3.5 stars becomes "3.5".
                rb.setOnRatingBarChangeListener { _, p1, _ ->
                    answerChangeListener?.invoke(currentQuestion, p1.toString())
                }
            }
            Question.TYPE_MULTIPLE_CHOICE -> {
                // The selection is stored before the listener is called, so submitAnswer later
                // sends the same id.
                adapter = AnswerChoicesAdapter(peer) { selectedAnsId, _ ->
                    selectedChoiceId = selectedAnsId
                    answerChangeListener?.invoke(currentQuestion, selectedChoiceId!!)
                }.also { it.setItems(currentQuestion.choices) }

                val recyclerView = view.findViewById<RecyclerView>(R.id.surveyAnswerChoicesRV)
                recyclerView.visible()
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = adapter
            }
            Question.TYPE_YES_NO -> {
                val rg = view.findViewById<RadioGroup>(R.id.surveyAnswerRG)
                rg.visible()
                rg.setOnCheckedChangeListener { _, checkedId ->
                    isYesSelected = when (checkedId) {
                        R.id.surveyAnswerYesRB -> "true"
                        R.id.surveyAnswerNoRB -> "false"
                        else -> null
                    }

                    if (!isYesSelected.isNullOrBlank()) {
                        answerChangeListener?.invoke(currentQuestion, isYesSelected!!)
                    }
                }
            }
            // No change listener is attached; the text is read only when submitAnswer runs.
            Question.TYPE_DESCRIPTIVE -> {
                val editText = view.findViewById<AppCompatEditText>(R.id.surveyAnswerET)
                editText.visible()
            }
        }

        return view
    }

    /**
     * Rating and text values are read from the widgets, while choice and yes/no values come from
     * the fields set by the listeners; any other type does nothing and so never calls
     * submitCallback.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean, timeIsOver: Boolean) {
        when (currentQuestion.q_type) {
            Question.TYPE_RATE -> addOrUpdateAnswer(
                Question.TYPE_RATE,
                requireView().findViewById<AppCompatRatingBar>(R.id.surveyAnswerRB).rating.toString(),
                goNext, isFinish, timeIsOver
            )
            Question.TYPE_MULTIPLE_CHOICE -> addOrUpdateAnswer(Question.TYPE_MULTIPLE_CHOICE, selectedChoiceId, goNext, isFinish, timeIsOver)
            Question.TYPE_YES_NO -> addOrUpdateAnswer(Question.TYPE_YES_NO, isYesSelected, goNext, isFinish, timeIsOver)
            Question.TYPE_DESCRIPTIVE -> addOrUpdateAnswer(
                Question.TYPE_DESCRIPTIVE,
                requireView().findViewById<AppCompatEditText>(R.id.surveyAnswerET)?.text?.toString(),
                goNext, isFinish, timeIsOver
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A blank question id closed the activity in onCreateView, so there is nothing to load.
        if (!::currentQuestion.isInitialized) return
        currentFragmentCallback?.invoke(this)

        GlobalScope.launch(Dispatchers.Main) {
            val submissionId = arguments?.getLong("PARAM_2")
            // Bundle.getLong returns 0 for a missing key, so the assertion fails only when the
            // arguments are missing.
            submission = module.getSubmission(peer, submissionId!!)

            // restore the previously given answer of this question
            submission.answersList.firstOrNull { it.q_id == currentQuestion.id }?.let { answer ->
                oldAnswer = answer
                when (currentQuestion.q_type) {
                    Question.TYPE_RATE -> {
                        val rb = requireView().findViewById<AppCompatRatingBar>(R.id.surveyAnswerRB)
                        // A null rate shows zero stars; a rate such as "3.5" is parsed back to
                        // 3.5f. Setting the rating also fires the listener from onCreateView.
                        rb.rating = answer.rate?.toFloat() ?: 0f
                    }
                    Question.TYPE_MULTIPLE_CHOICE -> {
                        selectedChoiceId = answer.c_id
                        // The adapter exists only for multiple-choice questions.
                        adapter?.setSelectedId(selectedChoiceId)
                    }
                    Question.TYPE_YES_NO -> {
                        isYesSelected = answer.is_yes
                        isYesSelected?.let {
                            // Only "true", in any letter case, checks Yes; any other non-null
                            // value checks No. Either check fires the group listener, so the
                            // restored value also reaches answerChangeListener.
                            if (it.toBoolean()) {
                                requireView().findViewById<RadioGroup>(R.id.surveyAnswerRG).check(R.id.surveyAnswerYesRB)
                            } else {
                                requireView().findViewById<RadioGroup>(R.id.surveyAnswerRG).check(R.id.surveyAnswerNoRB)
                            }
                        } ?: requireView().findViewById<RadioGroup>(R.id.surveyAnswerRG).clearCheck()
                    }
                    Question.TYPE_DESCRIPTIVE -> {
                        requireView().findViewById<AppCompatEditText>(R.id.surveyAnswerET).setText(answer.text)
                    }
                }
            }

            choiceAnswerLoadedCallback?.invoke()
        }
    }

    private fun addOrUpdateAnswer(qType: Int, answer: String?, goNext: Boolean, isFinish: Boolean, timeIsOver: Boolean) {
        // While connecting, only a toast is shown: nothing is stored and submitCallback is not
        // called.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val qId = currentQuestion.id
        GlobalScope.launch(Dispatchers.Main) {
            val answers = submission.answersList
            // This is the existing Answer object for the question, not an index; it is changed in
            // place.
            val answerIndex = answers.firstOrNull { it.q_id == qId }

            // Each branch updates an existing answer and compares the old and new values, or
            // appends a new answer and counts it as a change. For example, a stored rate "3.0"
            // resubmitted as "3.0" gives true, so submit skips the save.
            val isEqual = when (qType) {
                Question.TYPE_RATE -> {
                    if (answerIndex != null) {
                        val oldRate = answerIndex.rate
                        answerIndex.rate = answer
                        oldRate == answer
                    } else {
                        answers.add(Answer(qId, rate = answer))
                        false
                    }
                }
                Question.TYPE_MULTIPLE_CHOICE -> {
                    if (answerIndex != null) {
                        val oldCId = answerIndex.c_id
                        answerIndex.c_id = answer
                        oldCId == answer
                    } else {
                        answers.add(Answer(qId, c_id = answer))
                        false
                    }
                }
                Question.TYPE_YES_NO -> {
                    if (answerIndex != null) {
                        val oldValue = answerIndex.is_yes
                        answerIndex.is_yes = answer
                        oldValue == answer
                    } else {
                        answers.add(Answer(qId, is_yes = answer))
                        false
                    }
                }
                Question.TYPE_DESCRIPTIVE -> {
                    if (answerIndex != null) {
                        val oldText = answerIndex.text
                        // Text is trimmed before it is stored and compared, so "hi " after a
                        // stored "hi" counts as unchanged.
                        answerIndex.text = answer?.trim()
                        oldText == answer?.trim()
                    } else {
                        answers.add(Answer(qId, text = answer?.trim()))
                        false
                    }
                }
                else -> false
            }

            submit(answers, submission, goNext, isFinish, isEqual, timeIsOver)
        }
    }

    private fun submit(answers: ArrayList<Answer>, submission: SubmissionModel,
                       goNext: Boolean, isFinish: Boolean, isSameAnswer: Boolean, timeIsOver: Boolean) {
        // The list passed in is the submission's own list, so this keeps the same object.
        submission.answersList = answers
        if (isFinish) {
            val notAnsweredQuestions = module.getNotAnsweredQuestions(peer, answers)

            // If unanswered questions remain and time is not over, only the dialog is shown:
            // nothing is saved and no callback runs.
            if (notAnsweredQuestions.isNotEmpty() && !timeIsOver) {
                showRequiredDialog(notAnsweredQuestions)
                return
            }

            // When time is over, the submission is saved without setting status 1 or endTime.
            if (!timeIsOver) {
                submission.status = 1
                submission.endTime = Date().time
            }
        }

        // A save runs when finishing or when the value changed, and the callback runs after it
        // completes; otherwise the callback runs at once.
        if (isFinish || !isSameAnswer) {
            execute(module.updateSubmission(peer, submission, true))
                .then {
                    submitCallback?.invoke(goNext, isFinish)
                    isFileChanged = false
                }
        } else {
            submitCallback?.invoke(goNext, isFinish)
        }
    }

    private fun showRequiredDialog(notAnswerQuestions: List<Question>) {
        val dlg = BottomSheetDialog(requireContext())
        dlg.setContentView(R.layout.survey_require_questions_error_dialog)

        dlg.findViewById<AppCompatTextView>(R.id.reqQueErTitleTV)?.apply {
            typeface = Fonts.bold()
        }

        dlg.findViewById<MaxHeightNestedScrollView>(R.id.reqQueErItemsContainerMHNSV)?.apply {
            // The list area is capped at half the screen height.
            setMaxHeight((Screen.getHeight() * 0.5).toInt())
        }

        val builder = StringBuilder()
        for (q in notAnswerQuestions) {
            // Each title takes its own line after a bullet; the trim below removes the last
            // newline.
            builder.append("•").append("    ").append(q.title).append("\n")
        }

        dlg.findViewById<AppCompatTextView>(R.id.reqQueErItemsTV)?.apply {
            text = builder.toString().trim()
        }

        // Skip only closes the sheet; nothing is submitted and submitCallback is not called.
        dlg.findViewById<AppCompatTextView>(R.id.reqQueErSkipTV)?.apply {
            typeface = Fonts.bold()
            setOnClickListener {
                dlg.dismiss()
            }
        }

        dlg.show()
    }
}
