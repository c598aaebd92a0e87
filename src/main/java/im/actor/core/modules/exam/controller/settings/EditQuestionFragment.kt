/*
 * Edits one question inside the module's temporary questions and choices; nothing is saved to the
 * exam here. onCreate makes sure the temporary questions exist, then picks either a new question
 * or the one named by PARAM_1, and loads that question's temporary choices. onViewCreated fills
 * the title, score, type, file and choice widgets. onResume refreshes the choices after a return
 * from the choice screen. next validates the input and writes the question back through
 * addTempQuestion or updateTempQuestion, and delete removes it after confirmation. The binding
 * exists only between onCreateView and onDestroyView, so helpers that use it return early outside
 * that window.
 */
package im.actor.core.modules.exam.controller.settings

import android.app.Activity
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
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.ChoicesAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.ExamQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

/**
 * Adds a question (no PARAM_1) or edits the one whose id is PARAM_1, in the module's temporary
 * questions that the questions screen saves: title, type (exam_question_types: 0 descriptive,
 * 1 multiple choice, 2 numeric, 3 file), score, an attached file and, for a multiple choice
 * question, its choices (edited in the choice screen, kept in the temporary choices) and the right
 * one.
 */
class EditQuestionFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    /**
     * Null outside the view lifecycle; every method that uses it checks for null first.
     */
    private var binding: ExamQuestionEditFragmentBinding? = null
    /**
     * Null or blank means add mode. It also decides whether the delete menu item is shown and
     * whether next adds or updates.
     */
    private var questionId: String? = null
    private lateinit var question: Question
    private lateinit var choicesAdapter: ChoicesAdapter
    private lateinit var answerAdapter: ArrayAdapter<String>

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        // The temporary questions are initialised only once, so reopening this screen does not
        // reset them.
        if (!module.isTempQuestionsInitialized()) {
            module.initTempQuestions(peer)
        }
        questionId = requireActivity().intent.getStringExtra("PARAM_1")
        if (questionId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_add_question)
            // A new question gets a fresh id with the "q" prefix, an empty title, type 0
            // (descriptive) and a score of 0.0.
            question = Question(module.generateId("q"), "", null, null, null, 0, 0.0, null)
            // A null id starts the choices of a new question; a question id loads that question's
            // choices.
            module.initTempChoice(null)
        } else {
            setTitle(R.string.exam_settings_edit_question)
            // An unknown id closes the screen and leaves question unset, which is why
            // onViewCreated checks isInitialized.
            question = module.getTempQuestion(questionId!!) ?: run {
                finishActivity()
                return
            }
            module.initTempChoice(questionId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ExamQuestionEditFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        if (!::question.isInitialized) return
        b.examQuestionTitleET.setText(question.title)
        b.examQuestionScoreET.setText(question.score.toString())

        b.examQuestionTypesSP.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.exam_question_types)
        )
        // Spinner positions match q_type values, so type 1 selects the multiple choice entry.
        b.examQuestionTypesSP.setSelection(question.q_type)
        b.examQuestionTypesSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // The type is written into the question at once, and the choices section is shown
                // only for type 1.
                question.q_type = position
                updateChoicesVisibility()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        bindFileButton()
        b.examQuestionAddFileBT.setOnClickListener {
            // Request code 1 is the one onActivityResult matches; "single" asks the picker for one
            // document.
            startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
        }

        answerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
        b.examQuestionAnswerSP.adapter = answerAdapter

        // Deleting a choice removes it from the temporary choices and rebuilds the list and
        // spinner; tapping a choice opens its editor with its id.
        choicesAdapter = ChoicesAdapter(peer) { choice, isDeleted ->
            if (isDeleted) {
                module.deleteTempChoice(choice.id)
                updateChoiceItems()
            } else {
                startActivity(ExamIntents.openEditChoice(requireActivity(), choice.id))
            }
        }
        b.examQuestionChoicesRV.setLayoutManager(LinearLayoutManager(requireContext()))
        b.examQuestionChoicesRV.setAdapter(choicesAdapter, false)
        b.examQuestionChoicesRV.setCanDragHorizontally(false)
        // Once a drag ends, the list and the right-answer spinner are rebuilt from the temporary
        // choices.
        b.examQuestionChoicesRV.setDragListListener(object : DragListView.DragListListenerAdapter() {
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                updateChoiceItems()
            }
        })
        b.examQuestionAddChoiceIV.setOnClickListener {
            startActivity(ExamIntents.openEditChoice(requireActivity()))
        }
        updateChoicesVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Choices added or edited in the choice screen show when coming back
        updateChoiceItems()
    }

    private fun updateChoicesVisibility() {
        binding?.examQuestionChoicesRootLL?.visibility =
            if (question.q_type == 1) View.VISIBLE else View.GONE
    }

    /**
     * The right-answer spinner lists a prompt, then the temporary choices in their order, so
     * position n is choice n-1.
     */
    private fun updateChoiceItems() {
        val b = binding ?: return
        // Refreshing waits until the view is set up and the temporary choices are loaded.
        if (!::choicesAdapter.isInitialized || !module.isTempChoicesInitialized()) return
        // The current right answer is read before the spinner is cleared, so the selection can be
        // restored afterwards.
        val right = question.correct_ids?.firstOrNull()
        answerAdapter.clear()
        answerAdapter.add(getString(R.string.exam_select_right_answer))
        answerAdapter.addAll(module.tempChoices.map { it.title })
        answerAdapter.notifyDataSetChanged()
        b.examQuestionChoicesContainerLL.visibility =
            if (module.tempChoices.isEmpty()) View.GONE else View.VISIBLE
        choicesAdapter.setItems(module.tempChoices)
        // If the right id is the third choice, indexOfFirst gives 2 and the spinner selects 3. An
        // id that is absent gives -1, which selects 0, the prompt.
        b.examQuestionAnswerSP.setSelection(module.tempChoices.indexOfFirst { it.id == right } + 1)
    }

    private fun bindFileButton() {
        val b = binding ?: return
        // Shows the attached document's name, or the hint when there is no file or no document
        // content for it.
        b.examQuestionAddFileBT.text = question.f_id?.let { module.getDocumentContent(peer, it)?.name }
            ?: getString(R.string.exam_question_attach_file_hint)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Takes the first id of the picker's RESULT array; with no data, f_id becomes null.
            question.f_id = data?.getLongArrayExtra("RESULT")?.first()
            bindFileButton()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when editing an existing question.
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
        question.title = b.examQuestionTitleET.text.toString()
        if (question.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }
        // A score that does not parse becomes 0.0, so "abc" gives 0.0 while "2.5" gives 2.5.
        question.score = b.examQuestionScoreET.text.toString().toDoubleOrNull() ?: 0.0
        if (question.q_type == 1) {
            if (module.tempChoices.isEmpty()) {
                toast(R.string.choices_is_empty)
                return
            }
            // Position 0 is the prompt, so a multiple choice question needs a position of 1 or
            // more.
            val position = b.examQuestionAnswerSP.selectedItemPosition
            if (position < 1) {
                toast(R.string.right_choice_not_set)
                return
            }
            // The question keeps a copy of the temporary choices in their current order, and the
            // right id is that of choice position-1.
            question.choices = ArrayList(module.tempChoices)
            question.correct_ids = arrayListOf(module.tempChoices[position - 1].id)
        } else {
            // The other question types drop both choices and the right answer.
            question.choices = null
            question.correct_ids = null
        }

        // A blank questionId means the question is new and is added; otherwise the stored entry is
        // updated.
        if (questionId.isNullOrBlank()) {
            module.addTempQuestion(question)
        } else {
            module.updateTempQuestion(question)
        }
        finishActivity()
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.exam_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempQuestion(questionId)
                // The screen closes only after the user confirms the deletion.
                finishActivity()
            }
            .showSafe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no view after its view is destroyed.
        binding = null
    }
}
