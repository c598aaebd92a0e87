/*
 * Lists dialogs for the signal source and adds a footer of groups under the current parent that
 * the user has not joined. Tapping a footer row starts a join for that group. updateFooter sorts
 * the parent's groups into two lists on the UI thread, then processNotMemberGroups syncs the
 * footer. Each footer row is a DialogView tagged with its Group, so rows are found by group id. A
 * long press on a group dialog opens a bottom sheet to view, rename, or leave or delete it after
 * confirmation.
 */
package im.actor.core.modules.signal.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import im.actor.core.entity.Dialog
import im.actor.core.entity.DialogBuilder
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.showSafe

class SignalFragment : BaseDialogFragment(DialogsSource.Signal) {

    /**
     * Groups under this parent that are not deleted, not joined and not of type OTHER or MAILBOX;
     * refilled on every updateFooter.
     */
    private val notMemberGroups = ArrayList<Group>()
    /**
     * Groups that are deleted or already joined, whose footer rows must be dropped; this includes
     * OTHER and MAILBOX groups in those states.
     */
    private val removeNotMemberGroups = ArrayList<Group>()
    /**
     * Holds a header TextView at index 0, then one DialogView per unjoined group; assigned in
     * onCreateView, so reading it earlier throws for an uninitialized lateinit.
     */
    private lateinit var notMemberLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = super.onCreateView(inflater, container, savedInstanceState)

        notMemberLayout = LinearLayout(context)
        notMemberLayout.orientation = LinearLayout.VERTICAL
        addFooterView(notMemberLayout)

        return res
    }

    /*-----------------Not member layout-------------------*/
    override fun updateFooter() {
        super.updateFooter()

        // Both lists are cleared and refilled inside the same UI-thread block that changes the
        // layout, so the views are rebuilt from one consistent pass.
        requireActivity().runOnUiThread {
            notMemberGroups.clear()
            removeNotMemberGroups.clear()

            for (g in groups().engine.getValuesWithParentId(id.toLong())) {
                // An unjoined, undeleted MAILBOX group matches neither branch below, so it is
                // neither shown nor removed.
                val isChild = g.groupType == GroupType.OTHER || g.groupType == GroupType.MAILBOX
                if (!g.isDeleted && !g.isMember && !isChild) {
                    notMemberGroups.add(g)
                } else if (g.isDeleted || g.isMember) {
                    removeNotMemberGroups.add(g)
                }
            }
            processNotMemberGroups()
        }
    }

    private fun processNotMemberGroups() {
        // With nothing to show, the header and all rows go at once, so the remove list has nothing
        // left to act on.
        if (notMemberGroups.isEmpty()) {
            notMemberLayout.removeAllViews()
        } else {
            // The header is built only while the layout is empty, which keeps it first and single.
            if (notMemberLayout.childCount == 0) {
                val v = TextView(context)
                v.gravity = Gravity.CENTER_HORIZONTAL
                v.setPadding(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))
                v.typeface = Fonts.light()
                v.setBackgroundColor(ActorStyle.getBackgroundColor(context))
                v.setTextColor(ActorStyle.getTextSecondaryColor(context))
                v.setLayoutParams(FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                v.setText(getString(R.string.net_not_member_of_dialogs))
                notMemberLayout.addView(v)
            }

            // Additions run before removals; since the lists are disjoint, the order cannot remove
            // a row just added.
            for (g in notMemberGroups) {
                addNotMemberDialog(g)
            }
            for (g in removeNotMemberGroups) {
                removeNotMemberDialog(g)
            }
        }
        checkEmpty()
    }

    /**
     * Scans the children linearly and compares the groupId of each DialogView's Group tag; the
     * header is skipped by the type check. Example: children [header, group 5, group 9] with
     * groupId 9 gives 2; an absent id gives -1.
     */
    private val notMemberDialogIndex: (Group) -> Int = { g: Group ->
        val count = notMemberLayout.childCount
        var res = -1
        for (i in 0 until count) {
            val v = notMemberLayout.getChildAt(i)
            if (v is DialogView) {
                if ((v.tag as Group).groupId == g.groupId) {
                    res = i
                    break
                }
            }
        }
        res
    }

    private fun addNotMemberDialog(g: Group) {
        // An existing row is left alone, so repeated updateFooter calls do not duplicate rows.
        if (notMemberDialogIndex(g) != -1) {
            //empty
        } else {
            val builder = DialogBuilder()
            builder.setPeer(g.peer())
                    .setDialogAvatar(g.avatar)
                    .setDialogTitle(g.title)
                    .setGroupType(g.groupType)
                    .setText(getString(R.string.placeholder))
                    .setParentId(g.parentId)
                    .setShortName(g.shortName)
                    .setAccessInParent(g.accessInParent)
            val v = DialogView(context)
            // notMemberDialogIndex casts this tag to Group, so every DialogView added here must
            // carry one.
            v.tag = g
            // Tapping starts a join for the group rather than opening its dialog.
            v.setOnClickListener { Intents.join(activity as BaseActivity, g.groupId) }
            v.bind(builder.createDialog(), DialogsSource.Network)

            notMemberLayout.addView(v)
        }
    }

    private fun removeNotMemberDialog(g: Group) {
        // The index is looked up fresh because earlier removals shift later rows.
        val index = notMemberDialogIndex(g)
        if (index != -1) {
            notMemberLayout.removeViewAt(index)
        }
    }

    override fun onItemClick(item: Dialog) {
        // Once the fragment is detached, activity is null and the click does nothing.
        val activity = activity
        if (activity != null) {
            startActivity(Intents.openDialog(item.peer, false, activity))
        }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        // For non-group peers this returns false, so the long click is not consumed.
        if (dialog.peer.peerType != PeerType.GROUP) return false

        val groupVM = groups()[dialog.peer.peerId] as GroupVM

        val menu = ContextMenu(requireContext())
        // The handler below treats ids 0, 1 and 2 as view, rename and leave/delete, so these items
        // must stay in this order.
        menu.addItem(getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(context, groupVM.groupType)), R.drawable.ic_settings)
        menu.addItem(getString(R.string.dialogs_menu_group_rename, LayoutUtil.formatGroupType(context, groupVM.groupType)), R.drawable.ic_edit)

        val text: String
        val icon: Int

        // Leaving wins over deleting; if neither is allowed, the item still reads as leave.
        if (groupVM.isCanLeave.get()) {
            text = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))
            icon = R.drawable.ic_exit
        } else if (groupVM.isCanDelete.get()) {
            text = getString(R.string.dialogs_menu_group_delete, LayoutUtil.formatGroupType(context, groupVM.groupType))
            icon = R.drawable.ic_delete
        } else {
            text = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))
            icon = R.drawable.ic_exit
        }
        menu.addItem(text, icon)

        menu.showBottomSheet { _, _, _, itemId: Long ->
            menu.btmSheetDlg.dismiss()
            when (itemId.toInt()) {
                0 -> {
                    ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer)
                }
                1 -> {
                    startActivity(
                            Intents.editGroupTitle(dialog.peer.peerId, activity)
                    )
                }
                2 -> {
                    // The message and the confirm button follow the same leave-first choice as the
                    // menu text. Example: isCanLeave false and isCanDelete true gives the
                    // delete-group message with a delete button.
                    showSafe(
                            AlertDialog.Builder(requireContext())
                                    .setMessage(getString(if (groupVM.isCanLeave.get())
                                        R.string.alert_leave_group_message
                                    else if (groupVM.isCanDelete.get())
                                        R.string.alert_delete_group_title
                                    else
                                        R.string.alert_leave_group_message,
                                            LayoutUtil.formatGroupType(context, groupVM.groupType),
                                            dialog.dialogTitle))
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setPositiveButton(if (groupVM.isCanLeave.get())
                                        R.string.alert_leave_group_yes
                                    else
                                        R.string.dialog_delete) { _: DialogInterface, _: Int ->
                                        if (groupVM.isCanLeave.get()) {
                                            // The state is read again at confirm time, so a change
                                            // after the menu opened picks the matching action; a
                                            // failure shows a toast.
                                            execute(messenger().leaveAndDeleteGroup(dialog.peer.peerId), R.string.progress_common)
                                                    .failure {
                                                        toastLong(R.string.toast_unable_leave)
                                                    }
                                        } else if (groupVM.isCanDelete.get()) {
                                            execute(messenger().deleteGroup(dialog.peer.peerId), R.string.progress_common)
                                                    .failure {
                                                        toastLong(R.string.toast_unable_delete_chat)
                                                    }
                                        } else {
                                            // With neither leave nor delete allowed, the chat
                                            // itself is deleted; success is ignored and only an
                                            // error shows a toast.
                                            execute(messenger().deleteChat(dialog.peer), R.string.progress_common,
                                                    object : CommandCallback<Void> {
                                                override fun onResult(res: Void) {
                                                }

                                                override fun onError(e: Exception) {
                                                    toastLong(R.string.toast_unable_delete_chat)
                                                }
                                            })
                                        }
                                    })
                }
                3 -> {
                    startActivity(
                            Intents.openChatDialog(dialog.peer, false, activity))
                }
            }
        }
        return true
    }

    override fun hasFooter(): Boolean {
        // The header exists exactly when the last pass found unjoined groups, so any child means a
        // non-empty footer.
        return notMemberLayout.childCount > 0
    }
}
