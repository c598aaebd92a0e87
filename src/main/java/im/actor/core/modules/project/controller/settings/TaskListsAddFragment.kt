/*
 * Form for creating or editing one task list, chosen by the list id passed in the activity intent.
 * In edit mode the list is loaded asynchronously on the main dispatcher, its title fills the text
 * field, and the menu shows a delete action. Saving validates the title and refuses while the
 * client is connecting, then updates the loaded list or adds a new one. Deleting asks for
 * confirmation and deletes by the list's random id.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TaskListsAddFragment : EntityFragment<ProjectModule>(
    ActorSDKMessenger.messenger().projectModule, true
) {
    /**
     * Set in onCreateView when a non-zero list id arrives. It controls whether the delete item is
     * visible and whether saving may create a new list.
     */
    private var isEditMode = false
    /**
     * The loaded list in edit mode. It stays null in create mode, until loading finishes, or when
     * no list is returned.
     */
    private var model: TaskListModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.project_settings_list_add_fragment,
            container, false
        )

        // 0 means no id was passed, so the form creates a new list.
        val listId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        if (listId != 0L) {
            isEditMode = true

            GlobalScope.launch(Dispatchers.Main) {
                model = module.getTaskList(peer, listId)
                model?.let {
                    // Finds the field through the fragment's current view. If that view is gone
                    // when loading completes, no text is set.
                    this@TaskListsAddFragment.view?.findViewById<TextInputEditText>(R.id.titleET)?.setText(it.title)
                }
            }
        }

        setTitle(if (listId != 0L) R.string.project_settings_list_edit else R.string.project_settings_list_add)

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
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
        if (!validate(
                requireView().findViewById<TextInputEditText>(R.id.titleET),
                R.string.entity_req_title
            )
        ) {
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val title: String = requireView().findViewById<TextInputEditText>(R.id.titleET).text.toString()
        // There are three outcomes: a loaded model is updated, create mode adds a new list, and
        // edit mode whose model has not loaded yet does nothing.
        if (model != null) {
            model?.title = title

            execute(module.updateTaskList(peer, model!!))
                .failure {
                    // Only a failure with this exact message shows a toast. The after block
                    // finishes the activity whether the update succeeded or failed.
                    if (it.message == "Item was deleted") {
                        toast(R.string.error_deleted_item)
                    }
                }
                .after { _, _ ->
                    finishActivity()
                }
        } else if (!isEditMode) {
            // A new list gets its sort key from JavaUtil.getSortKey(0L). The activity closes at
            // once without waiting for the add to complete.
            module.addTaskList(peer, TaskList(title, JavaUtil.getSortKey(0L)))
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_list))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                if (GlobalUtils.isConnecting()) {
                    // The connection is checked when the user confirms, not when the dialog opens;
                    // without a loaded model, confirming does nothing.
                    toast(R.string.error_connection)
                } else if (model != null) {
                    // Send action to delete
                    module.deleteMessages(peer, longArrayOf(model!!.randomId))
                    // Finish activity
                    finishActivity()
                }
            }
            .show()
    }
}
