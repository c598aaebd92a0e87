/*
 * Shows the dialog list for one organization group, topped by a header of shortcuts and an unread
 * badge for the organization's mailbox group. onCreate reads the organization id from the
 * launching intent, and onCreateView inflates the header and attaches it through updateHeader.
 * onResume binds a global counter listener that refreshes the badge, and onPause releases it.
 * Tapping a dialog opens its chat. A long press opens a bottom sheet to view, rename, leave or
 * delete the group; the leave-or-delete choice comes from the group's permission values and is
 * confirmed in an alert before the messenger command runs.
 */
package im.actor.core.modules.organ.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Dialog
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void as VoidValue
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class OrganFragment : BaseDialogFragment(DialogsSource.Organ) {

    /**
     * Stays null until onCreateView inflates it, and updateHeader passes it to addHeaderView.
     */
    private var header: View? = null
    /**
     * The organization's group id. Mailbox lookup uses it as the parent id, and it stays 0 when
     * the intent has no "group_id" extra.
     */
    private var organId: Int = 0
    /**
     * Holds the global counter binding, created in onResume and released in onPause.
     */
    private val counterBinder = ActorBinder()
    private var mailboxCounter: TextView? = null

    init {
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        organId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = super.onCreateView(inflater, container, savedInstanceState)

        header = inflater.inflate(R.layout.organ_header, container, false)

        header!!.findViewById<LinearLayout>(R.id.calendar).setOnClickListener { v : View ->
            startActivity(NetworkIntents.openCalendar(activity))
        }

        header!!.findViewById<LinearLayout>(R.id.performance).setOnClickListener { v : View ->
            startActivity(NetworkIntents.openPerformance(activity))
        }

        header!!.findViewById<LinearLayout>(R.id.inbox).setOnClickListener { v : View ->
            startActivity(OrganIntents.openMailbox(activity))
        }

        // The badge that updateMailboxCounter shows, hides and fills with the unread count.
        mailboxCounter = header!!.findViewById<TextView>(R.id.mailbox_counter)
        mailboxCounter!!.background = ActorStyle.getAccentRectangle18dp(requireContext())

        header!!.findViewById<LinearLayout>(R.id.notifications).setOnClickListener { v : View ->
            startActivity(NetworkIntents.openNotifications(activity))
        }

        // Only the inbox entry stays enabled. Android does not deliver clicks to disabled views,
        // so the calendar, performance and notifications listeners above do not fire.
        header!!.findViewById<LinearLayout>(R.id.calendar).setEnabled(false)
        header!!.findViewById<LinearLayout>(R.id.performance).setEnabled(false)
        header!!.findViewById<LinearLayout>(R.id.notifications).setEnabled(false)

        // Runs after the header is inflated, because updateHeader hands the header field to
        // addHeaderView.
        updateHeader()

        return res
    }

    override fun updateHeader(){
        super.updateHeader()
        addHeaderView(header)
    }

    /**
     * Scans the groups whose parent id is this organization and returns the first one of mailbox
     * type, or null when there is none.
     */
    private fun getMailboxGroup() : Group?{
        for (value in ActorSDKMessenger.groups().engine.getValuesWithParentId(organId.toLong())) {
            if (value.groupType == GroupType.MAILBOX) {
                return value
            }
        }
        return null
    }

    private fun updateMailboxCounter() {
        // When the organization has no mailbox group, the badge is left in whatever state it
        // already had.
        if (getMailboxGroup() != null){
            // The unread count comes from the conversation state stored under the mailbox peer's
            // unique id.
            val counter = ActorSDKMessenger.messenger().moduleContext.messagesModule.conversationStates.engine
                .getValue(getMailboxGroup()!!.peer().uniqueId)!!.unreadCount
            if (counter > 0) {
                mailboxCounter!!.visible()
                // Counts below 999 are shown as they are. Anything from 999 up is capped as
                // "+999", so 1500 displays "+999".
                mailboxCounter!!.setText(if (counter < 999) LayoutUtil.formatNumber(counter) else String.format("+%s", LayoutUtil.formatNumber(999)))
            } else {
                mailboxCounter!!.gone()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Every change of the global counter reruns updateMailboxCounter. The values passed to the
        // callback are ignored, and the mailbox count is read afresh instead.
        counterBinder.bindGlobalCounter { v1: Int?, v2: Value<Int>? ->
            updateMailboxCounter()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinding here stops counter callbacks from touching the badge while the fragment is
        // paused.
        counterBinder.unbindAll()
    }

    override fun onItemClick(item: Dialog) {
        val activity = getActivity()
        // The activity is null when the fragment is detached, and the tap is then ignored.
        if (activity != null){
            startActivity(Intents.openDialog(item.peer, false, activity))
        }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        val vm = ActorSDKMessenger.groups().get(dialog.peer.peerId.toLong())

        val menu = ContextMenu(requireContext())
        menu.addItem(getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(getContext(), vm.groupType)), R.drawable.ic_settings)
        menu.addItem(getString(R.string.dialogs_menu_group_rename, LayoutUtil.formatGroupType(getContext(), vm.groupType)), R.drawable.ic_edit)
        var title: String?
        var resource: Int
        // The third menu item offers delete only when the group cannot be left but can be deleted.
        // In every other case it offers leave.
        if (!vm.isCanLeave.get()) {
            if (vm.isCanDelete.get()) {
                title = getString(R.string.dialogs_menu_group_delete, LayoutUtil.formatGroupType(getContext(), vm.groupType))
                resource = R.drawable.ic_delete
            }else{
                title = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(getContext(), vm.groupType))
                resource = R.drawable.ic_exit
            }
        } else {
            title = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(getContext(), vm.groupType))
            resource = R.drawable.ic_exit
        }
        menu.addItem(title, resource)
        // The branches below follow the order in which the items were added: 0 views the group, 1
        // renames it and 2 leaves or deletes it.
        menu.showBottomSheet { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            menu.btmSheetDlg.dismiss()
            when (id.toInt()) {
                0 -> ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer)
                1 -> startActivity(
                    Intents.editGroupTitle(
                        dialog.getPeer().peerId, activity
                    )
                )
                2 -> {
                    // The message uses the same rule as the menu title: the delete text when the
                    // group cannot be left but can be deleted, otherwise the leave text. Both are
                    // filled with the group type and the dialog title.
                    val b: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
                        .setMessage(
                            getString(
                                if (!vm.isCanLeave.get()) if (vm.isCanDelete.get()) R.string.alert_delete_group_title else R.string.alert_leave_group_message else R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(getContext(), vm.groupType),
                                dialog.dialogTitle
                            )
                        )
                        .setNegativeButton(R.string.dialog_cancel, null).setPositiveButton(
                            if (vm.isCanLeave.get()) R.string.alert_leave_group_yes else R.string.dialog_delete,
                        ) { di: DialogInterface?, which: Int ->
                            if (vm.isCanLeave.get()) {
                                // The permission values are read again when the button is pressed.
                                // Leaving calls leaveAndDeleteGroup, and on success refreshes the
                                // footer; on failure it shows a long toast.
                                execute(
                                    ActorSDKMessenger.messenger().leaveAndDeleteGroup(
                                        dialog.getPeer().peerId
                                    ), R.string.progress_common
                                )
                                    .then { res: VoidValue? -> updateFooter() }
                                    .failure { e: Exception? ->
                                        toastLong(requireActivity().getString(R.string.toast_unable_leave, LayoutUtil.formatGroupType(getContext(), vm.groupType)))
                                    }
                            } else {
                                // When the group cannot be left but can be deleted, the whole
                                // group is deleted.
                                if (vm.isCanDelete.get()) {
                                    execute(
                                        ActorSDKMessenger.messenger().deleteGroup(
                                            dialog.getPeer().peerId
                                        ), R.string.progress_common
                                    )
                                        .then { r: VoidValue? -> updateFooter() }
                                        .failure { e: Exception? -> toastLong(R.string.toast_unable_delete_chat)}
                                } else {
                                    // When the group can be neither left nor deleted, only the
                                    // chat is deleted. This path uses the callback form of
                                    // execute, but its results match the branches above.
                                    execute(
                                        ActorSDKMessenger.messenger().deleteChat(dialog.getPeer()),
                                        R.string.progress_common,
                                        object : CommandCallback<VoidValue> {
                                            override fun onResult(res: VoidValue?) {
                                                updateFooter()
                                            }

                                            override fun onError(e: Exception) {
                                                toastLong(R.string.toast_unable_delete_chat)
                                            }
                                        })
                                }
                            }
                        }
                    // Shows the dialog through showSafe, not by calling show directly.
                    b.showSafe()
                }
                3 -> startActivity(
                    Intents.openChatDialog(
                        dialog.getPeer(),
                        false,
                        activity
                    )
                )
            }
        }
        // Returning true marks the long press as handled.
        return true
    }


}
