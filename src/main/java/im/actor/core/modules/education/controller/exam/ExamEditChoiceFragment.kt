/*
 * Edits one exam answer choice held in the education module's temporary choice store, either
 * creating a new choice or changing the one named by the PARAM_1 extra. onCreate picks the mode
 * and loads the choice, and onCreateView fills the title field and the attachment button. The
 * document picker result sets the attached file id. The menu actions then write the choice back to
 * the store or delete it, and close the screen.
 */
package im.actor.core.modules.education.controller.exam

import android.app.Activity
import android.content.Context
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

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class ExamEditChoiceFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * Assigned in onCreate; onCreateView checks isInitialized because the edit path can close the
     * screen without assigning it.
     */
    private lateinit var choice: EduExamChoice
    /**
     * Null or blank means create mode; the same test later picks add or update in next() and
     * decides whether the delete item is shown.
     */
    private var choiceId: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Without a choice id a new choice is created, otherwise the stored temp choice is edited
        choiceId = requireActivity().intent.getStringExtra("PARAM_1")
        if (choiceId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_add_choice)
            // A new choice gets a module-generated id and an empty title, which next() refuses to
            // save until a title is typed.
            val eId = module.generateId()
            choice = EduExamChoice(eId, "")
        } else {
            setTitle(R.string.exam_settings_edit_choice)
            // If the temp store is not set up or no longer holds this id, the screen closes, and
            // choice stays uninitialised; onCreateView then shows nothing.
            (if (module.isTempChoicesInitialized) module.getTempChoice(choiceId!!) else null)
                ?.let { choice = it } ?: finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::choice.isInitialized) return View(inflater.context)
        val res = inflater.inflate(R.layout.education_exam_choice_edit_fragment, container, false)
        res.findViewById<TextInputEditText>(R.id.eduExamChoiceTitleET).setText(choice.title)

        // For an attached file the button shows the document's name, or the attach hint if no
        // document content is found for that id.
        if (choice.f_id != null) {
            res.findViewById<Button>(R.id.eduExamChoiceAddFileBT).text =
                    module.getDocumentContent(peer, choice.f_id!!)?.name ?:
                            getString(R.string.exam_question_attach_file_hint)
        }

        res.findViewById<Button>(R.id.eduExamChoiceAddFileBT).setOnClickListener {
            val context: Context = requireContext()
            // Request code 1 is the one matched in onActivityResult; the picker is opened with the
            // "single" mode argument.
            startActivityForResult(DocumentPickerActivity.createIntent(context, peer, "single"), 1)
        }

        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val id = data?.getLongArrayExtra("RESULT")
            // Only the first returned id is kept; a missing RESULT array sets f_id to null, and
            // the button label is left as it was.
            choice.f_id = id?.first()

            choice.f_id?.let {
                requireView().findViewById<Button>(R.id.eduExamChoiceAddFileBT).text =
                        module.getDocumentContent(peer, it)?.name ?:
                                getString(R.string.exam_question_attach_file_hint)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is visible only in edit mode, which is what allows delete() to use choiceId!!
        // safely.
        menu.findItem(R.id.delete).isVisible = !choiceId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The field text is copied into the choice only here, so typed changes reach the store
        // only through the next action.
        choice.title = requireView().findViewById<TextInputEditText>(R.id.eduExamChoiceTitleET).text.toString()
        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }

        // Same test as in onCreate: a created choice is added to the store, and a loaded one is
        // replaced.
        if (choiceId.isNullOrBlank()) {
            module.addTempChoice(choice)
        } else {
            module.updateTempChoice(choice)
        }
        finishActivity()
    }

    private fun delete() {
        // Deletion happens only on the positive button; cancelling leaves the store unchanged and
        // the screen open.
        AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.exam_alert_delete_question))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteTempChoice(choiceId!!)
                    finishActivity()
                }.showSafe()
    }

}
