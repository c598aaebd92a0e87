/*
 * Edits one exam choice held in the module's temporary choice store. When the activity intent has
 * no "PARAM_1" it builds a new choice with a generated id; otherwise it loads that temp choice and
 * closes if none exists. The view shows the title and lets the user attach one document through
 * the document picker, whose returned id goes into f_id. The next action checks the title and then
 * adds or updates the temp choice. Delete, shown only for existing choices, removes it after a
 * confirmation dialog.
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
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.ExamChoiceEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class EditChoiceFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {
    private var _binding: ExamChoiceEditFragmentBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding: ExamChoiceEditFragmentBinding get() = _binding!!

    /**
     * Null or blank means add mode; this choice drives the title, delete visibility and
     * add-versus-update in next().
     */
    private var choiceId: String? = null

    private lateinit var choice: Choice

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        choiceId = requireActivity().intent.getStringExtra("PARAM_1")
        if (choiceId.isNullOrBlank()) {
            setTitle(R.string.exam_settings_add_choice)
            choice = Choice(module.generateId("c"), "", null, null)
        } else {
            setTitle(R.string.exam_settings_edit_choice)
            val tempChoice = module.getTempChoice(choiceId!!)
            if (tempChoice == null) {
                // Returning here leaves choice uninitialized, which is why init() checks it before
                // touching it.
                finishActivity()
                return
            }
            choice = tempChoice
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ExamChoiceEditFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        if (!::choice.isInitialized) return
        binding.examChoiceTitleET.setText(choice.title)
        choice.f_id?.apply {
            // Falls back to the attach hint when the module returns no content or name for the
            // stored id.
            binding.examChoiceAddFileBT.text = module.getDocumentContent(peer, this)?.name ?: getString(R.string.exam_question_attach_file_hint)
        }
        binding.examChoiceAddFileBT.setOnClickListener {
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(DocumentPickerActivity.createIntent(requireContext(), peer, "single"), 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only the first id of the returned array is kept. A missing extra sets f_id to null,
            // and the button label is then left as it was.
            choice.f_id = data?.getLongArrayExtra("RESULT")?.first()
            choice.f_id?.apply {
                binding.examChoiceAddFileBT.text = module.getDocumentContent(peer, this)?.name ?: getString(R.string.exam_question_attach_file_hint)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when editing an existing choice.
        menu.findItem(R.id.delete).isVisible = !choiceId.isNullOrBlank()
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
        // The entered text is written into choice before validation, so a blank title still
        // overwrites the in-memory value.
        choice.title = binding.examChoiceTitleET.text.toString()
        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }
        if (choiceId.isNullOrBlank())
            module.addTempChoice(choice)
        else
            module.updateTempChoice(choice)

        finishActivity()
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.exam_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempChoice(choiceId!!)
                finishActivity()
            }.showSafe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no view after destruction.
        _binding = null
    }


}
