/*
 * Edits one survey question held in the module's temporary questions, creating a new one when the
 * activity has no PARAM_1. onCreate loads or builds the question and prepares the module's
 * temporary choices for it. onViewCreated fills the form. Choices are edited on the choice screen
 * and reread from the module in onResume. The next action copies the form into the question,
 * checks it, and adds or updates it in the temporary questions, while delete removes it.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.ChoicesAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.SurveyQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

/**
 * Adds a question (no PARAM_1) or edits the one whose id is PARAM_1, in the module's temporary
 * questions: title, type, whether an answer is required, an attached file and, for a multiple
 * choice question, its choices (edited in the choice screen, kept in the temporary choices).
 */
class EditQuestionFragment :
    EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Null or blank means a new question. This also decides between add and update in next, and
     * whether delete is offered in the menu.
     */
    private var questionId: String? = null
    /**
     * Stays uninitialized when the id is not found, which onViewCreated checks before touching it.
     */
    private lateinit var question: Question
    private var binding: SurveyQuestionEditFragmentBinding? = null
    private var choicesAdapter: ChoicesAdapter? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        // The temporary questions are loaded from the peer only when not yet initialized, so an
        // existing temporary list is reused rather than reloaded.
        if (!module.isTempQuestionsInitialized()) {
            module.initTempQuestions(peer)
        }
        questionId = requireActivity().intent.getStringExtra("PARAM_1")
        if (questionId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_questions)
            // A new question starts with an id from generateId with prefix q, an empty title, no
            // file, rate type and no choices. initTempChoice(null) then prepares the temporary
            // choices for a question without an id.
            question = Question(module.generateId("q"), "", null, null, Question.TYPE_RATE, arrayListOf())
            module.initTempChoice(null)
        } else {
            setTitle(R.string.survey_settings_questions)
            // An unknown id closes the screen and returns early, leaving question uninitialized.
            question = module.getTempQuestion(questionId!!) ?: run {
                finishActivity()
                return
            }
            module.initTempChoice(questionId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SurveyQuestionEditFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::question.isInitialized) return
        val b = binding ?: return
        b.surveyQuestionTitleET.setText(question.title)
        b.surveyQuestionRequiredCB.isChecked = question.isRequired

        b.surveyQuestionTypesSP.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.survey_question_types)
        )
        // The spinner position is used as q_type directly, so the order of the
        // survey_question_types entries must match the Question type values.
        b.surveyQuestionTypesSP.setSelection(question.q_type)
        b.surveyQuestionTypesSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                question.q_type = position
                updateChoicesVisibility()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        bindFileButton()
        b.surveyQuestionAddFileBT.setOnClickListener {
            // Request code 1 is matched in onActivityResult, and the picker is asked for a single
            // document.
            startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
        }

        // Deleting a choice removes it from the temporary choices and reloads the list. Tapping a
        // choice opens it in the choice screen by its id.
        choicesAdapter = ChoicesAdapter(peer) { choice, isDeleted ->
            if (isDeleted) {
                module.deleteTempChoice(choice.id)
                choicesAdapter?.setItems(module.tempChoices)
            } else {
                startActivity(SurveyIntents.openEditChoice(requireActivity(), choice.id))
            }
        }
        b.surveyQuestionChoicesRV.setLayoutManager(LinearLayoutManager(requireContext()))
        b.surveyQuestionChoicesRV.setAdapter(choicesAdapter, false)
        b.surveyQuestionAddChoiceIV.setOnClickListener {
            startActivity(SurveyIntents.openEditChoice(requireActivity()))
        }
        // Runs once on creation so that the choices block matches the loaded type before any
        // selection event.
        updateChoicesVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Choices added or edited in the choice screen show when coming back
        choicesAdapter?.setItems(module.tempChoices)
    }

    private fun updateChoicesVisibility() {
        binding?.surveyQuestionChoicesRootLL?.visibility =
            if (question.q_type == Question.TYPE_MULTIPLE_CHOICE) View.VISIBLE else View.GONE
    }

    private fun bindFileButton() {
        val b = binding ?: return
        // Shows the attached document's name on the button. When there is no file or its content
        // is not found, the hint is shown instead.
        b.surveyQuestionAddFileBT.text = question.f_id?.let { module.getDocumentContent(peer, it)?.name }
            ?: getString(R.string.survey_question_attach_file_hint)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The first id of the picked document ids becomes the attachment. A result without
            // data clears it.
            question.f_id = data?.getLongArrayExtra("RESULT")?.first()
            bindFileButton()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only for an existing question.
        menu.findItem(R.id.delete).isVisible = !questionId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next -> {
                next()
                true
            }
            R.id.delete -> {
                delete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        val b = binding ?: return
        question.title = b.surveyQuestionTitleET.text.toString()
        // A blank title is refused before anything else is stored in the question.
        if (question.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }
        question.isRequired = b.surveyQuestionRequiredCB.isChecked
        if (question.q_type == Question.TYPE_MULTIPLE_CHOICE) {
            // A multiple choice question needs at least one choice. Other types store an empty
            // list, so choosing another type drops the choices from the question.
            if (module.tempChoices.isEmpty()) {
                toast(R.string.choices_is_empty)
                return
            }
            // A copy, so later changes to the module's temporary choice list do not change this
            // question's list.
            question.choices = ArrayList(module.tempChoices)
        } else {
            question.choices = arrayListOf()
        }

        if (questionId.isNullOrBlank()) {
            module.addTempQuestion(question)
        } else {
            module.updateTempQuestion(question)
        }
        finishActivity()
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.survey_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->
                module.deleteTempQuestion(questionId)
                finishActivity()
            }
            .showSafe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released together with the view. The methods that use binding return early when it is
        // null.
        binding = null
    }
}
