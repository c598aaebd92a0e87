/*
 * Adds a new exam question or edits an existing one. onCreate reads the exam and question ids from
 * the hosting activity's intent. onCreateView then either builds a blank question or loads one
 * through the view model, and bindQuestionDataToView fills the form and seeds the module's shared
 * temp choice list. updateChoiceItems rebuilds the right-answer spinner and the draggable choice
 * list from that list whenever it may have changed. next() copies the form back into the question,
 * validates it and saves it, and onDestroy clears the temp choices.
 */
package im.actor.core.modules.education.controller.exam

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
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputEditText
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExamEditQuestionFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * Both ids come from the intent and are 0 when absent; a questionId of 0 means a new question
     * is being added.
     */
    private var examId = 0L
    private var questionId = 0L
    private lateinit var question: EduExamQuestion
    private lateinit var choiceAdapter: EduExamChoicesAdapter
    private lateinit var answerAdapter: ArrayAdapter<String>
    private lateinit var examViewModel: EducationViewModel

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        questionId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        // Without an exam id there is nothing to attach the question to, so the screen is closed.
        if (examId == 0L) finishActivity()

        examViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.education_exam_question_edit_fragment, container, false)
        if (questionId == 0L) {
            //Adding question
            setTitle(R.string.exam_settings_add_question)
            //Initializing new question
            question = EduExamQuestion(examId, "", null, null, null, 1, 0.0, null)
            bindQuestionDataToView(res)

        } else {
            //Editing exist question
            setTitle(R.string.exam_settings_edit_question)

            //Getting from model
            GlobalScope.launch(Dispatchers.Main) {
                // The suspend lookup runs on the main dispatcher, so the form is bound on the UI
                // thread once the stored question arrives.
                val questionModel = examViewModel.getExamQuestion(peer, questionId)
                // The fragment may be detached by the time the lookup returns, and binding would
                // then touch a missing context and views.
                if (!isAdded || view == null) return@launch
                if (questionModel != null) {
                    question = EduExamQuestion.create(questionModel)
                    bindQuestionDataToView(res)
                } else finishActivity()
            }

        }
        res.findViewById<AppCompatSpinner>(R.id.eduExamQuestionTypesSP).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Spinner positions match q_type values, because bind calls
                    // setSelection(q_type) and next() reads selectedItemPosition back. Type 1 is
                    // the one that shows the choice section, and next() also requires choices for
                    // it.
                    if (position == 1) {
                        res.findViewById<LinearLayout>(R.id.eduExamQuestionChoicesRootLL).visibility = View.VISIBLE
                    } else res.findViewById<LinearLayout>(R.id.eduExamQuestionChoicesRootLL).visibility = View.GONE
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }

            }
        }

        res.findViewById<DragListView>(R.id.eduExamQuestionChoicesRV).apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {
                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
                }

                // After a drop the answer spinner and the list are rebuilt from the module's temp
                // choices, so spinner positions keep matching the choice order.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    updateChoiceItems(res)
                }

            })
        }

        res.findViewById<AppCompatImageView>(R.id.eduExamQuestionAddChoiceIV)
                .setOnClickListener {
                    startActivity(EducationIntents.openEditChoice(requireActivity()))
                }

        res.findViewById<Button>(R.id.eduExamQuestionAddFileBT).apply {
            setOnClickListener {
                // Request code 1 is the one onActivityResult handles to store the picked document.
                startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
            }
        }
        return res
    }

    private fun bindQuestionDataToView(root: View) {
        // A fresh adapter is made on every bind; updateChoiceItems fills it afterwards.
        answerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
        root.findViewById<AppCompatSpinner>(R.id.eduExamQuestionAnswerSP).apply {
            adapter = answerAdapter
        }

        // The callback's flag selects the action: true removes the choice from the temp list and
        // refreshes, and false opens the choice editor for that choice's id.
        choiceAdapter = EduExamChoicesAdapter(
                peer,
                { choiceEnt, deleteItem ->
                    if (deleteItem) {
                        module.deleteTempChoice(choiceEnt.id)
                        updateChoiceItems(root)
                    } else startActivity(EducationIntents.openEditChoice(requireActivity(), choiceEnt.id))
                }
        )

        root.findViewById<DragListView>(R.id.eduExamQuestionChoicesRV).apply {
            setAdapter(choiceAdapter, false)
        }

        //Binding model
        root.findViewById<TextInputEditText>(R.id.eduExamQuestionTitleET).apply {
            setText(question.title)
        }

        root.findViewById<TextInputEditText>(R.id.eduExamQuestionScoreET).apply {
            setText(question.score.toString())
        }

        root.findViewById<AppCompatSpinner>(R.id.eduExamQuestionTypesSP).apply {
            setSelection(question.q_type)
        }

        // The button label is only replaced when a file is attached, and it falls back to the hint
        // when no document name is found.
        question.f_id?.also { fileId ->
            root.findViewById<Button>(R.id.eduExamQuestionAddFileBT).apply {
                text = module.getDocumentContent(peer, fileId)?.name
                        ?: getString(R.string.exam_question_attach_file_hint)
            }
        }

        // This must come before updateChoiceItems, which does nothing until the temp choices are
        // initialized.
        module.initTempChoice(question)
        updateChoiceItems(root)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current attachment unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1 -> {
                // Only the first picked id is kept; with no data or no "RESULT" extra, f_id
                // becomes null.
                question.f_id = data?.getLongArrayExtra("RESULT")?.first()
                //Set file name
                question.f_id?.also { fileId ->
                    requireView().findViewById<Button>(R.id.eduExamQuestionAddFileBT).apply {
                        text = module.getDocumentContent(peer, fileId)?.name
                                ?: getString(R.string.exam_question_attach_file_hint)
                    }
                }


            }
        }
    }


    private fun getRightAnswerPosition(): Int {
        // The lookup uses choiceAdapter positions, so it is only valid after setItems has loaded
        // the same list into the adapter.
        return choiceAdapter.getPositionForItemId(getRightAnswerId())
    }

    private fun getRightAnswerId(): Long {
        // Stored ids carry a "c" prefix that is stripped: ["c12"] gives 12. A null or empty list
        // gives 0.
        return question.correct_ids?.let { list ->
            if (list.isEmpty()) 0L
            else list.first().replace("c", "").toLong()
        } ?: 0L
    }

    private fun getSelectedAnswerChoice(): EduExamChoice? {
        val spinner = requireView().findViewById<AppCompatSpinner>(R.id.eduExamQuestionAnswerSP)
        // Position 0 is the placeholder, so spinner position 3 maps to tempChoices[2]. This relies
        // on updateChoiceItems listing the titles in tempChoices order.
        return if (spinner.selectedItemPosition > 0) module.tempChoices[spinner.selectedItemPosition - 1]
        else null
    }

    private fun updateChoiceItems(root: View) {
        // onResume and drag events can arrive before the async load has set the question or seeded
        // the temp choices.
        if (!module.isTempChoicesInitialized || !::question.isInitialized) return
        val spinnerItems = arrayListOf<String>()
        // The placeholder always sits at position 0, which is why answer positions are shifted by
        // one elsewhere.
        spinnerItems.add(getString(R.string.exam_select_right_answer))

        // With no choices the container is hidden, while the spinner still holds just the
        // placeholder.
        if (module.tempChoices.isEmpty()) {
            root.findViewById<LinearLayout>(R.id.eduExamQuestionChoicesContainerLL).visibility = View.GONE
        } else {
            spinnerItems.addAll(module.tempChoices.map { it.title })
            root.findViewById<LinearLayout>(R.id.eduExamQuestionChoicesContainerLL).visibility = View.VISIBLE
        }

        answerAdapter.clear()
        answerAdapter.addAll(spinnerItems)
        answerAdapter.notifyDataSetChanged()

        // The adapter is given the items first so that getRightAnswerPosition resolves against the
        // current order. For example, if the right choice sits at adapter position 2, the spinner
        // selects item 3.
        choiceAdapter.setItems(module.tempChoices)
        root.findViewById<AppCompatSpinner>(R.id.eduExamQuestionAnswerSP).apply {
            setSelection(getRightAnswerPosition() + 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on return from the choice editor so that changes to the temp choices show up.
        updateChoiceItems(requireView())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only for a question that already exists.
        menu.findItem(R.id.delete).isVisible = questionId != 0L
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)

    }

    private fun next() {
        // Saving is refused while the connection is still being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // Nothing can be saved until a new question is built or the stored one has loaded.
        if (!::question.isInitialized) return
        question.title = requireView().findViewById<TextInputEditText>(R.id.eduExamQuestionTitleET)
                .text.toString()
        question.q_type = requireView().findViewById<AppCompatSpinner>(R.id.eduExamQuestionTypesSP)
                .selectedItemPosition
        // An unparsable score becomes 0.0 instead of failing.
        question.score = requireView().findViewById<TextInputEditText>(R.id.eduExamQuestionScoreET)
                .text.toString().toDoubleOrNull() ?: 0.0

        // An empty choice list is stored as null.
        question.choices = if (module.tempChoices.isEmpty()) null
        else module.tempChoices


        // The right answer is re-read from the spinner each time; the placeholder leaves
        // correct_ids null.
        question.correct_ids = getSelectedAnswerChoice()?.let {
            arrayListOf(it.id)
        }

        //Validating data
        if (question.title.isBlank()) {
            toast(getString(R.string.title_is_empty))
            return
        }
        // Type 1 questions must have at least one choice.
        if (question.q_type == 1 && (question.choices == null || question.choices.isNullOrEmpty())) {
            toast(getString(R.string.choices_is_empty))
            return
        }

        // Whenever choices exist, whatever the type, a right answer must be picked.
        if (!(question.choices == null || question.choices.isNullOrEmpty())) {
            if (question.correct_ids == null || question.correct_ids.isNullOrEmpty()) {
                toast(getString(R.string.right_choice_not_set))
                return
            }
        }




        // A new question is added and the screen closes at once. An edit closes only after the
        // update promise succeeds.
        if (questionId == 0L) {
            module.addQuestion(peer, question)
            finishActivity()
        } else
        //If editing
            execute(module.updateQuestionPromise(peer, questionId, question)).then {
                finishActivity()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The temp list is held by the module and outlives this fragment, so it is cleared here
        // and the next question starts empty.
        if (module.isTempChoicesInitialized) module.tempChoices.clear()
    }

    private fun delete() {
        // Asks for confirmation before removing the stored question and closing the screen.
        AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.exam_alert_delete_question))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteQuestion(peer, questionId)
                    finishActivity()
                }
                .show()
    }

}
