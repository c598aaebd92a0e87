/*
 * Lists organ group dialogs through the base dialog list, which is fed from DialogsSource.Organs,
 * and adds actions for each item. A tap opens the dialog. A long press looks up the group's view
 * model and builds a three-entry bottom sheet whose labels and icons come from the group type and
 * the isCanLeave and isCanDelete flags. Choosing the third entry opens a confirmation that runs
 * leaveAndDeleteGroup, deleteGroup or deleteChat through execute with a progress message. It then
 * refreshes the footer on success or shows a toast on failure.
 */
package im.actor.core.modules.organ.controller

import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Dialog
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

class OrgansFragment : BaseDialogFragment(DialogsSource.Organs) {

    /**
     * Runs at construction, so the base fragment shows this list as a root screen with an up arrow
     * and the organs title.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setTitle(im.actor.sdk.R.string.organs)
    }

    override fun onItemClick(item: Dialog) {
        // When the fragment is detached, activity is null and the tap does nothing.
        activity?.let { startActivity(Intents.openDialog(item.peer, false, it)) }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        // The peer id is looked up among groups and cast to GroupVM; a value of another type would
        // throw here.
        val vm = ActorSDKMessenger.groups().get(dialog.peer.peerId) as GroupVM
        val menu = ContextMenu(requireContext())
        menu.addItem(
            getString(
                im.actor.sdk.R.string.dialogs_menu_group_view,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), im.actor.sdk.R.drawable.ic_settings)
        menu.addItem(
            getString(
                im.actor.sdk.R.string.dialogs_menu_group_rename,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), im.actor.sdk.R.drawable.ic_edit)
        // The delete label and icon appear only when the group can't be left but can be deleted:
        // isCanLeave false with isCanDelete true gives delete, and every other combination gives
        // leave.
        menu.addItem(
            getString(
                if (!vm.isCanLeave.get() && vm.isCanDelete.get())
                    im.actor.sdk.R.string.dialogs_menu_group_delete
                else
                    im.actor.sdk.R.string.dialogs_menu_group_leave,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ),
            if (!vm.isCanLeave.get() && vm.isCanDelete.get())
                im.actor.sdk.R.drawable.ic_delete
            else
                im.actor.sdk.R.drawable.ic_exit
        )
        // The sheet is dismissed before acting, so it doesn't stay open under the alert or the
        // started activity.
        menu.showBottomSheet { parent, view, position, id ->
            menu.btmSheetDlg.dismiss()
            // The item id selects the action: info, rename, leave/delete, open chat
            when (id.toInt()) {
                0 -> ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer)
                1 -> startActivity(Intents.editGroupTitle(dialog.peer.peerId, activity))
                // The message uses the same rule as the menu label, while the confirm button label
                // depends on isCanLeave alone, so with both flags false the button reads delete
                // and the message reads leave.
                2 -> AlertDialog.Builder(requireContext())
                    .setMessage(getString(if (!vm.isCanLeave.get() && vm.isCanDelete.get()) {
                        im.actor.sdk.R.string.alert_delete_group_title
                    } else {
                        im.actor.sdk.R.string.alert_leave_group_message
                    }, LayoutUtil.formatGroupType(context, vm.groupType), dialog.dialogTitle))
                    .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
                    .setPositiveButton(
                        if (vm.isCanLeave.get()) {
                            im.actor.sdk.R.string.alert_leave_group_yes
                        } else {
                            im.actor.sdk.R.string.dialog_delete
                        }
                    ) { _, _ ->
                        if (vm.isCanLeave.get()) {
                            // Leaving takes priority, so leaveAndDeleteGroup runs whenever the
                            // group can be left, even if deletion is also allowed.
                            execute(
                                ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                im.actor.sdk.R.string.progress_common
                            ).then { updateFooter() }
                                .failure { toastLong(requireActivity().getString(im.actor.sdk.R.string.toast_unable_leave, LayoutUtil.formatGroupType(context, vm.groupType))) }
                        } else if (vm.isCanDelete.get()) {
                            execute(
                                ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId),
                                im.actor.sdk.R.string.progress_common
                            ).then { updateFooter() }
                                .failure { toastLong(im.actor.sdk.R.string.toast_unable_delete_chat) }
                        } else {
                            // With neither flag set, only the chat is removed through deleteChat,
                            // and its result arrives through a callback object instead of then and
                            // failure.
                            execute(
                                ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                im.actor.sdk.R.string.progress_common, object : CommandCallback<im.actor.runtime.actors.messages.Void?> {

                                override fun onResult(res: im.actor.runtime.actors.messages.Void?) {
                                    // Each success path calls updateFooter, so the list footer
                                    // reflects the removed entry.
                                    updateFooter()
                                }

                                override fun onError(e: Exception) {
                                    toastLong(im.actor.sdk.R.string.toast_unable_delete_chat)
                                }
                            })
                        }
                    }.showSafe()
                3 -> startActivity(Intents.openChatDialog(dialog.peer, false, activity))
            }
        }
        // Returning true marks the long press as consumed.
        return true
        }
}
