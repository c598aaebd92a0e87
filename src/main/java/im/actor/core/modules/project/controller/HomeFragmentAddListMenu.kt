/*
 * Shows the options popup for a task list's header on the project board: edit the title, delete
 * the list, or archive or unarchive it. It first reloads the list by its random id and does
 * nothing if that list is missing or still pending. Edit and delete go through dialogs that check
 * the connection before changing anything. Archive marks the list and every task now in the
 * adapter as pending, then archives or unarchives all their ids in one messenger call.
 */
package im.actor.core.modules.project.controller

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

internal suspend fun HomeFragment.addListMenu(list: TaskListModel, view: View, listAdapter: ItemAdapter) {
    // The stored copy is read only for its pending flag; the passed list is the object that is
    // edited and sent below.
    val model = module.getTaskList(peer, list.randomId)
    if (model != null) {
        if (model.isPending) {
            return
        } else {
            PopupMenu(requireContext(), view).apply {
                menuInflater.inflate(R.menu.project_list_header_option, menu)
                // One item toggles: it reads unarchive for an archived list and archive otherwise,
                // and editing is hidden while the list is archived.
                menu.findItem(R.id.project_list_header_menu_archive).title = getString(if (list.isArchived) R.string.unarchive else R.string.archive)
                menu.findItem(R.id.project_list_header_menu_edit).isVisible = !list.isArchived
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.project_list_header_menu_edit -> {
                            val listDialogBinding = DialogWithEditTextBinding.inflate(layoutInflater)
                            // The field starts with the current title, so the user edits it rather
                            // than retyping it.
                            listDialogBinding.dialogTitle.setText(list.title)
                            AlertDialog.Builder(requireContext())
                                    .setPositiveButton(R.string.dialog_accept) { dialog, _ ->
                                        run {
                                            // While the connection is being re-established,
                                            // nothing is changed and only a toast is shown.
                                            if (GlobalUtils.isConnecting()) {
                                                toast(R.string.error_connection)
                                            } else {
                                                // The title is written into the shared list object
                                                // before the update is sent, so the object keeps the
                                                // new title even if the update fails.
                                                list.title = listDialogBinding.dialogTitle.text.toString()
                                                execute(module.updateTaskList(peer, list))
                                                        .failure {
                                                            // Only a failure whose message is exactly this text
                                                            // gets a toast; any other failure passes silently.
                                                            if (it.message == "Item was deleted") {
                                                                toast(R.string.error_deleted_item)
                                                            }
                                                        }
                                                        .after { result, ex ->
                                                            dialog.dismiss()
                                                        }
                                            }
                                        }
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setView(listDialogBinding.root)
                                    .setOnDismissListener { listDialogBinding.dialogTitle.post { KeyboardHelper.setImeVisibility(listDialogBinding.dialogTitle, false) } }
                                    .showSafe()
                            // The keyboard opens on the title field once the dialog is shown; the
                            // dismiss listener hides it again through a posted call.
                            KeyboardHelper.setImeVisibility(listDialogBinding.dialogTitle, true)
                            // Returning true marks the menu click as handled.
                            true
                        }
                        R.id.project_list_header_menu_delete -> {
                            AlertDialog.Builder(requireActivity())
                                    .setMessage(getString(R.string.project_alert_delete_list))
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setPositiveButton(R.string.dialog_delete) { dialog, _ ->
                                        run {
                                            if (GlobalUtils.isConnecting()) {
                                                toast(R.string.error_connection)
                                            } else {
                                                // The list is marked pending before deletion is
                                                // requested, so this menu returns early for it until
                                                // that flag is cleared.
                                                module.updateTaskListPending(peer, list.randomId, true)
                                                module.deleteMessages(peer, longArrayOf(list.randomId))
                                            }
                                        }
                                    }
                                    .show()
                            true
                        }
                        R.id.project_list_header_menu_archive -> {
                            // The pending flags are set first here too, so the menu is blocked
                            // while the archive change is under way.
                            module.updateTaskListPending(peer, list.randomId, true)
                            var listWithTaskRandomIds = ArrayList<Long>()
                            // Every task now held by the adapter is marked pending and collected.
                            // For example, tasks 5 and 9 in list 3 give [5, 9, 3], with the list
                            // id added last.
                            for (taskModel in listAdapter.itemList) {
                                module.updateTaskPending(peer, taskModel.randomId, true)
                                listWithTaskRandomIds.add(taskModel.randomId)
                            }
                            listWithTaskRandomIds.add(list.randomId)
                            // The same id array goes to unarchive or archive, chosen by the list's
                            // current state.
                            if (list.isArchived) {
                                messenger().unarchiveMessages(peer, listWithTaskRandomIds.toLongArray())
                            } else {
                                messenger().archiveMessages(peer, listWithTaskRandomIds.toLongArray())
                            }
                            true
                        }
                        else -> false
                    }
                }
                show()
            }
        }
    }
}
