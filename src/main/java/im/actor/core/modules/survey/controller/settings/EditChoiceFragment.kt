/*
 * Adds a new answer choice to a survey question, or edits or deletes an existing one, working on
 * the module's temporary choice list. onCreate picks the mode from the "PARAM_1" extra: a blank or
 * absent id builds a fresh Choice, and any other id loads the temp choice or closes the screen.
 * The view fills the title field and a file button whose label is the attached document's name,
 * and the picker result updates the choice's f_id. The menu's next action validates the title and
 * then adds or updates, while delete asks for confirmation first. Both end by finishing the
 * activity.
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
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class EditChoiceFragment :
    EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    private var choiceId: String? = null
    private lateinit var choice: Choice

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        choiceId = requireActivity().intent.getStringExtra("PARAM_1")
        if (choiceId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_add_choice)
            // A new choice gets an id from generateId("c"), an empty title and no file. It only
            // reaches the module when next succeeds.
            choice = Choice(module.generateId("c"), "", null, null)
        } else {
            setTitle(R.string.survey_settings_edit_choice)
            // When the id is unknown, the activity is finished and choice stays uninitialized.
            // onCreateView guards against that case.
            choice = module.getTempChoice(choiceId!!) ?: run {
                finishActivity()
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.survey_choice_edit_fragment, container, false)
        // This guard covers an edit id whose temp choice was not found. It returns the bare layout
        // so nothing touches the lateinit field.
        if (!::choice.isInitialized) return res
        res.findViewById<TextInputEditText>(R.id.surveyChoiceTitleET).setText(choice.title)
        // The label falls back to the attach hint when the module has no document content for the
        // stored f_id.
        choice.f_id?.apply {
            res.findViewById<Button>(R.id.surveyChoiceAddFileBT).text =
                module.getDocumentContent(peer, this)?.name
                    ?: getString(R.string.survey_question_attach_file_hint)
        }
        res.findViewById<Button>(R.id.surveyChoiceAddFileBT).setOnClickListener {
            // Request code 1 is the only code handled in onActivityResult, and "single" is passed
            // to the picker.
            startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
        }

        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The first id in the "RESULT" long array becomes the file. A null intent sets
                    // f_id to null and leaves the button label unchanged.
                    choice.f_id = data?.getLongArrayExtra("RESULT")?.first()
                    choice.f_id?.apply {
                        view!!.findViewById<Button>(R.id.surveyChoiceAddFileBT).text =
                            module.getDocumentContent(peer, this)?.name
                                ?: getString(R.string.survey_question_attach_file_hint)
                    }
                }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is shown only in edit mode, which is why delete() can assert that choiceId is
        // non-null.
        menu.findItem(R.id.delete).isVisible = !choiceId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.next -> {
                next()
                true
            }
            item.itemId == R.id.delete -> {
                delete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        // The title is copied from the field before validation, so a blank entry is kept on the
        // choice even when saving is refused.
        choice.title = view!!.findViewById<TextInputEditText>(R.id.surveyChoiceTitleET).text.toString()
        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }

        // This uses the same blank-id test as onCreate, so a choice built there is added and a
        // loaded one is updated.
        if (choiceId.isNullOrBlank()) {
            module.addTempChoice(choice)
        } else {
            module.updateTempChoice(choice)
        }
        finishActivity()
    }

    private fun delete() {
        (
            AlertDialog.Builder(activity!!)
                .setMessage(getString(R.string.survey_alert_delete_question))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->
                    module.deleteTempChoice(choiceId!!)
                    // The choice is removed from the temp list only after the user confirms.
                    // Cancel leaves it and the screen as they were.
                    finishActivity()
                }
        ).showSafe()
    }
}
