/*
 * Handles taps and long-presses on rows of the home dialog list, and saves a short list of recent
 * chats as direct-share targets. A tap logs an analytics event for a few recognised peers and then
 * opens the chat. A long-press builds a bottom-sheet menu, one for private chats and one for
 * groups, and its handler maps each clicked id back to an action in the order the items were
 * added. When the fragment pauses, the shown dialog list is copied, sorted and filtered, then
 * written as JSON to shared preferences together with the current user id.
 */
package im.actor.sdk.controllers.dialogs

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.share.DirectShareDialogModel
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getAdjustedAvatarImage
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.sortDialogByDate
import java.util.ArrayList
import java.util.Locale

/**
 * Built on BaseDialogFragment with DialogsSource.Home; this class adds tap, long-press,
 * tab-reselect and pause behaviour.
 */
class DialogsDefaultFragment : BaseDialogFragment(DialogsSource.Home) {

    /**
     * Ignores the tap when no activity is attached, because the chat is opened with startActivity
     * and needs that activity.
     */
    override fun onItemClick(item: Dialog) {
        if (activity != null) {
            val peer = item.peer
            // A private chat with the peer that GlobalUtils.isBalome recognises gets its own
            // event; all other chats go to the group checks, and in every case the chat is opened
            // below.
            if (peer.peerType == PeerType.PRIVATE && GlobalUtils.isBalome(peer.peerId)) {
                AnalyticsEvents.Balome.openBalomeFromDialogs()
            } else {
                // For groups, the short name is lower-cased with the default locale and compared
                // with fixed names; the names differ, so at most one event is logged per tap, and
                // a group with no short name logs nothing.
                if (peer.peerType == PeerType.GROUP) {
                    // Example: short name "BaloNext" lower-cases to "balonext" and logs the
                    // Balonext event; the null check comes first so lowercase is never called on a
                    // missing name.
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(Locale.getDefault()) == "balonext") {
                        AnalyticsEvents.BalonextGroup.openBalonextFromDialogs()
                    }
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(Locale.getDefault()) == "balonetsurvey") {
                        AnalyticsEvents.BalonetSurvey.openBalonetSurveyFromDialogs()
                    }
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(
                            Locale.getDefault()
                        ) == "balonews"
                    ) {
                        AnalyticsEvents.BalonewsChannel.openBalonewsFromDialogs()
                    }
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(
                            Locale.getDefault()
                        ) == "balohelp"
                    ) {
                        AnalyticsEvents.BalohelpChannel.openBalohelpFromDialogs()
                    }
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(
                            Locale.getDefault()
                        ) == "userchannel"
                    ) {
                        AnalyticsEvents.UserChannel.openUserChannelFromDialogs()
                    }
                    if ((ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get() != null && (ActorSDKMessenger.groups().get(peer.peerId.toLong()) as GroupVM).shortName.get().lowercase(
                            Locale.getDefault()
                        ) == "requestchannelintro"
                    ) {
                        AnalyticsEvents.RequestChanelIntroForm.openRequestChanelIntroFromDialogs()
                    }
                }
            }
            // Runs after the analytics step for every peer type; the false flag is passed
            // unchanged to Intents.openDialog.
            startActivity(
                Intents.openDialog(
                    peer, false,
                    activity
                )
            )
        }
    }

    /**
     * Shows a menu for private and group chats and returns true to consume the long-press. In both
     * menus the handler reads the clicked id as the position at which the item was added, so any
     * change to the add order must be matched by the id checks.
     */
    override fun onItemLongClick(dialog: Dialog): Boolean {
        if (dialog.peer.peerType == PeerType.PRIVATE) {
            val menu = ContextMenu(context)
            // Pinned state is read once here, so the menu label and the later pin or unpin action
            // agree even if the state changes while the sheet is open.
            val isPinned = isDialogPinned(dialog)
            if (isPinned) {
                menu.addItem(R.string.unpin, R.drawable.ic_unpin)
            } else {
                menu.addItem(R.string.pin, R.drawable.ic_pin)
            }
            // The pin item is always at position 0, and it is hidden while the unread filter is
            // active.
            if (currentFilterType != FilterType.UNREAD) {
                menu.getItem(0).isVisible = true
            } else {
                menu.getItem(0).isVisible = false
            }
            // Ids for private chats: 0 pin or unpin, 1 view contact, 2 rename, 3 delete, and 4
            // clear cache for developers only.
            menu.addItem(R.string.dialogs_menu_contact_view, R.drawable.ic_contact)
            menu.addItem(R.string.dialogs_menu_contact_rename, R.drawable.ic_edit)
            // Renaming is hidden when the chat is with the current user.
            menu.getItem(2).isVisible = dialog.peer.peerId != ActorSDKMessenger.myUid()
            menu.addItem(R.string.dialogs_menu_conversation_delete, R.drawable.ic_delete)
            if (GlobalUtils.isDeveloper()) {
                menu.addItem(R.string.settings_clear_cache, R.drawable.ic_broom)
            }
            // The sheet is dismissed first, then the action is chosen by the clicked id.
            menu.showBottomSheet { parent, view, position, id ->
                menu.btmSheetDlg.dismiss()
                val itemId = id.toInt()
                if (itemId == 0) {
                    if (isPinned) {
                        unpinDialog(dialog)
                    } else {
                        pinDialog(dialog)
                    }
                } else if (itemId == 1) {
                    ActorSDKLauncher.startProfileActivity(activity, dialog.peer.peerId)
                } else if (itemId == 2) {
                    startActivity(
                        Intents.editUserName(
                            dialog.peer.peerId,
                            activity
                        )
                    )
                } else if (itemId == 3) {
                    // Deletion needs confirmation, and only the positive button runs deleteChat;
                    // on failure a long toast is shown, and success needs no further step.
                    val dlg = AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.alert_delete_chat_message, dialog.dialogTitle))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(
                            R.string.dialog_delete
                        ) { dialog1, which ->
                            execute(
                                ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                R.string.progress_common,
                                object : CommandCallback<Void> {
                                    override fun onResult(res: Void) {}
                                    override fun onError(e: Exception) {
                                        toastLong(R.string.toast_unable_delete_chat)
                                    }
                                }
                            )
                        }
                    dlg.showSafe()
                } else if (itemId == 4) {
                    // Developer-only: clears the stored history for this peer through its history
                    // actor.
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.messagesModule
                            .getHistoryActor(dialog.peer)
                            .clear()
                    )
                }
            }
            return true
        } else if (dialog.peer.peerType == PeerType.GROUP) {
            // The view model is cast to GroupVM, and its type and permission flags drive the
            // labels and actions below.
            val groupVM = ActorSDKMessenger.groups().get(dialog.peer.peerId.toLong())
            // isChannel is true only when the type is neither GROUP nor CHANNEL; it controls the
            // developer-only show-content and clone items.
            val isChannel =
                (groupVM as GroupVM).groupType != GroupType.GROUP && groupVM.groupType != GroupType.CHANNEL
            val menu = ContextMenu(context)
            val isPinned = isDialogPinned(dialog)
            if (isPinned) {
                menu.addItem(R.string.unpin, R.drawable.ic_unpin)
            } else {
                menu.addItem(R.string.pin, R.drawable.ic_pin)
            }
            // The view, rename and delete/leave labels embed the group type as
            // LayoutUtil.formatGroupType formats it.
            menu.addItem(
                getString(
                    R.string.dialogs_menu_group_view,
                    LayoutUtil.formatGroupType(context, groupVM.groupType)
                ),
                R.drawable.ic_settings
            )
            menu.addItem(
                getString(
                    R.string.dialogs_menu_group_rename,
                    LayoutUtil.formatGroupType(context, groupVM.groupType)
                ),
                R.drawable.ic_edit
            )
            // Position 3 is always present. It reads delete when the user cannot leave but can
            // delete, and leave otherwise. Example: isCanLeave false with isCanDelete true gives
            // delete, and isCanLeave true gives leave whatever isCanDelete is.
            if (!groupVM.isCanLeave.get()) {
                //Delete
                if (groupVM.isCanDelete.get()) {
                    menu.addItem(
                        getString(
                            R.string.dialogs_menu_group_delete,
                            LayoutUtil.formatGroupType(context, groupVM.groupType)
                        ),
                        R.drawable.ic_delete
                    )
                } else {
                    menu.addItem(
                        getString(
                            R.string.dialogs_menu_group_leave,
                            LayoutUtil.formatGroupType(context, groupVM.groupType)
                        ),
                        R.drawable.ic_exit
                    )
                }
            } else {
                menu.addItem(
                    getString(
                        R.string.dialogs_menu_group_leave,
                        LayoutUtil.formatGroupType(context, groupVM.groupType)
                    ),
                    R.drawable.ic_exit
                )
            }

            // Developer extras: 4 clear cache, then 5 show content and 6 clone, but only when
            // isChannel holds, and 6 only for FORM groups. Without developer mode the menu has ids
            // 0 to 3 only.
            if (GlobalUtils.isDeveloper()) {
                menu.addItem(R.string.settings_clear_cache, R.drawable.ic_broom)
                if (isChannel) {
                    menu.addItem(R.string.dialogs_menu_show_content, R.drawable.ic_incognito_black_18dp)
                    if (groupVM.groupType == GroupType.FORM) {
                        menu.addItem(R.string.form_settings_clone, R.drawable.ic_copy)
                    }
                }
            }


            menu.showBottomSheet { parent, view, position, id ->
                menu.btmSheetDlg.dismiss()
                val itemId = id.toInt()
                if (itemId == 0) {
                    if (isPinned) {
                        unpinDialog(dialog)
                    } else {
                        pinDialog(dialog)
                    }
                } else if (itemId == 1) {
                    // Project groups open their own info screen; every other group type opens the
                    // SDK's group info activity.
                    if ((ActorSDKMessenger.groups()
                            .get(dialog.peer.peerId.toLong()) as GroupVM).groupType === GroupType.PROJECT
                    ) {
                        requireActivity().startActivity(
                            ProjectIntents.openProjectInfo(
                                requireActivity(), dialog.peer
                            )
                        )
                    } else {
                        ActorSDK.sharedActor().startGroupInfoActivity(
                            activity,
                            dialog.peer
                        )
                    }
                } else if (itemId == 2) {
                    startActivity(
                        Intents.editGroupTitle(
                            dialog.peer.peerId,
                            activity
                        )
                    )
                } else if (itemId == 3) {
                    // The message follows the same choice as the menu label: delete text when
                    // leaving is not allowed but deleting is, and leave text otherwise. The
                    // formatted group type and the chat title fill the format arguments.
                    val dlg = AlertDialog.Builder(requireContext())
                        .setMessage(
                            getString(
                                if (!groupVM.isCanLeave.get())
                                    if (groupVM.isCanDelete.get())
                                        R.string.alert_delete_group_title
                                    else
                                        R.string.alert_leave_group_message
                                else
                                    R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(context, groupVM.groupType),
                                dialog.dialogTitle
                            )
                        )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(
                            if (groupVM.isCanLeave.get()) R.string.alert_leave_group_yes else R.string.dialog_delete
                        ) { dialog1, which ->
                            if (groupVM.isCanLeave.get()) {
                                // Permissions are read again when the button is pressed, not when
                                // the menu was built. A user who can leave leaves and deletes the
                                // group, and a failure shows a long toast.
                                execute(
                                    ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                    R.string.progress_common
                                )
                                    .failure {
                                        toastLong(R.string.toast_unable_leave)
                                    }
                            } else if (groupVM.isCanDelete.get()) {
                                // Otherwise, when deleting is allowed, the group is deleted and on
                                // success an analytics event records its type. An RpcException
                                // whose tag contains GROUP_HAS_CHILD gets its own short toast, and
                                // any other failure gets the generic long one.
                                execute(
                                    ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId),
                                    R.string.progress_common
                                )
                                    .then {
                                        AnalyticsEvents.Subsystems.deleteSubsystem(
                                            groupVM.groupType
                                        )
                                    }
                                    .failure { e ->
                                        if (e is RpcException && e.tag.contains("GROUP_HAS_CHILD")) {
                                            toast(R.string.toast_unable_delete_network)
                                        } else {
                                            toastLong(R.string.toast_unable_delete_chat)
                                        }
                                    }
                            } else {
                                // With neither permission only the chat is deleted, using the same
                                // call and error toast as for private chats.
                                execute(
                                    ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                    R.string.progress_common,
                                    object : CommandCallback<Void> {
                                        override fun onResult(res: Void) {}
                                        override fun onError(e: Exception) {
                                            toastLong(R.string.toast_unable_delete_chat)
                                        }
                                    }
                                )
                            }
                        }
                    dlg.showSafe()
                } else if (itemId == 4) {
                    execute(
                        ActorSDKMessenger.messenger().moduleContext.messagesModule.getHistoryActor(
                            dialog.peer
                        ).clear()
                    )
                } else if (itemId == 5) {
                    // Developer-only: opens the chat through openChatDialog instead of openDialog,
                    // with false passed as in a normal tap.
                    startActivity(
                        Intents.openChatDialog(
                            dialog.peer,
                            false,
                            activity
                        )
                    )
                } else if (itemId == 6 && activity != null) {
                    // This can only be reached for developer FORM groups; it also requires an
                    // attached activity, and it opens clone settings for this group id.
                    startActivity(
                        FormIntents.openSettingsClone(
                            requireActivity(), dialog.peer.peerId
                        )
                    )
                }
            }
            return true
        }
        // Peers that are neither private nor group leave the long-press unconsumed.
        return false
    }

    /**
     * Called when the tab is selected again; scrolls back to the top and does nothing while
     * collection is null.
     */
    fun tabReselect() {
        collection?.smoothScrollToPosition(0)
    }

    override fun onPause() {
        // Direct-share data is written only on API 23 (Android M) and newer, and before
        // super.onPause is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            storeDirectShareList()
        }
        super.onPause()
    }

    /**
     * Builds at most ten share targets: a fixed saved-messages entry for the current user, then up
     * to nine sorted dialogs that pass the filters. Any exception is printed and swallowed, so
     * this step never breaks pausing.
     */
    private fun storeDirectShareList() {
        if (context == null) return
        try {
            // Sorting works on a new ArrayList copy, so the list behind the screen is not
            // reordered here.
            val dialogsList = sortDialogByDate(ArrayList(displayList.list))
            val shareList: MutableList<DirectShareDialogModel> = ArrayList()

            // The saved-messages entry always comes first: it uses the user's own peer id,
            // GroupType.OTHER and no avatar path.
            shareList.add(
                DirectShareDialogModel(
                    Peer.user(ActorSDKMessenger.myUid()).uniqueId, GroupType.OTHER, getString(
                        R.string.saved_message
                    ), null
                )
            )
            // counter counts only the dialogs that were added, so skipped dialogs use no slots.
            // Example: if 3 of the first 12 sorted dialogs are filtered out, the other 9 are
            // added, and the loop breaks at the 13th, leaving 10 entries.
            var counter = 0
            for (dialog in dialogsList) {
                if (counter == 9) break
                val peer = dialog.peer
                // A group is kept only when its view model is loaded, its type is GROUP, WORKGROUP
                // or CHANNEL, and the user is not a guest; for a channel the user must also be
                // able to edit admins.
                if (peer.peerType == PeerType.GROUP) {
                    val groupVM =
                        ActorSDKMessenger.groups()
                            .getOrNull(peer.peerId.toLong()) ?: continue
                    val groupType = groupVM.groupType
                    if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP && groupType != GroupType.CHANNEL) continue
                    if (groupVM.isGuest.get()) continue
                    if (groupType == GroupType.CHANNEL && !groupVM.isCanEditAdmins.get()) continue
                } else {
                    // Every non-group peer is treated as a user. The user's own chat is skipped
                    // because the saved-messages entry covers it, and users that are not loaded or
                    // are blocked are skipped too.
                    if (peer.peerId == ActorSDKMessenger.myUid()) continue
                    val u = ActorSDKMessenger.users()
                        .getOrNull(peer.peerId.toLong()) ?: continue
                    if (u.isBlocked.get()) continue
                }
                // The path is null when the dialog has no avatar, no adjusted image or no file
                // reference; otherwise it is whatever getDownloadedPath returns for that file.
                val avatarPath = if (dialog.dialogAvatar != null)
                    getAdjustedAvatarImage(dialog.dialogAvatar)?.fileReference?.let {
                        getDownloadedPath(
                            it
                        )
                    }
                else
                    null

                // Each entry keys the dialog by peer.uniqueId and copies the dialog's group type
                // and title.
                shareList.add(
                    DirectShareDialogModel(
                        peer.uniqueId,
                        dialog.groupType,
                        dialog.dialogTitle,
                        avatarPath
                    )
                )

                ++counter
            }
            // Returns without saving if the context is gone by now or no editor is returned.
            val sharedPref = context?.getSharedPreferences(
                "direct_share_element_preference", Context.MODE_PRIVATE
            ) ?: return
            with(sharedPref.edit() ?: return) {
                // The list and the current user id are written together in one edit and saved with
                // apply, which writes in the background.
                putString("direct_share_list", Gson().toJson(shareList))
                putInt("direct_share_my_id", ActorSDKMessenger.myUid())
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
