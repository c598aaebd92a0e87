/*
 * Shows the dialogs of one network group, picked by the activity's "group_id" extra, and adds a
 * footer that lists child groups of that network the user has not joined, each with a join button.
 * updateFooter rebuilds the footer on resume. It also rebuilds it on every change or removal in
 * the messenger's group collection while the fragment is resumed, and after a successful leave or
 * delete from the long-press menu. onCreateView binds the network group's ext map, so changes to
 * its custom filter or pinned dialog keys reload the filters or the pinned list. Each footer row
 * is tagged with its Group so it can be found again by group id.
 */
package im.actor.core.modules.network.controller

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.Dialog
import im.actor.core.entity.DialogBuilder
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.mvvm.MVVMCollection
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.dialogs.filter.FilterVM
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.showSafe

class NetworkFragment : BaseDialogFragment(DialogsSource.Network), MVVMCollection.MVVMCollectionListener<Any> {
    /**
     * Turns off unbinding on pause, so the ext binding made in onCreateView stays active while
     * paused; onDestroyView releases the bindings instead.
     */
    init {
        unbindOnPause = false
    }

    /**
     * Children of the network that are neither deleted nor joined and not of OTHER or MAILBOX
     * type; refilled from scratch on every updateFooter pass.
     */
    private val notMemberGroups: MutableList<Group> = ArrayList<Group>()

    /**
     * Id of the network group whose dialogs and children are shown; stays 0 when the activity was
     * started without the "group_id" extra.
     */
    private var networkId: Int = 0
    /**
     * Children that are deleted or already joined; any footer row tagged with one of them is
     * removed.
     */
    private val removeNotMemberGroups: MutableList<Group> = ArrayList()

    /**
     * Vertical footer container holding a separator, a spacer, then one tagged row per listed
     * group. It is null until onCreateView, and every !! access below relies on that order.
     */
    private var notMemberLayout: LinearLayout? = null
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read here so networkId is set before onCreateView looks up the network group.
        networkId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val res = super.onCreateView(inflater, container, savedInstanceState)
        notMemberLayout = LinearLayout(context)
        notMemberLayout!!.orientation = LinearLayout.VERTICAL
        // Attached at once even while empty; processNotMemberGroups later clears the footers and
        // adds it again.
        addFooterView(notMemberLayout!!)
        // If the network group isn't loaded, no ext binding is made, so this view does not react
        // to filter or pin changes.
        val groupVM = ActorSDKMessenger.groups().getOrNull(networkId.toLong())
        if (groupVM != null) {
            // Runs on each ext value change, and a null value returns from the lambda with no
            // action. Every item key is checked, so a map holding both keys reloads the filters
            // and the pinned list.
            bind(
                groupVM.ext
            ) { value: ApiMapValue?, valueModel: Value<ApiMapValue>? ->
                for (item in value?.items
                    ?: return@bind) {

                    if (item.key.equals("dialogs_custom_filter")){
                        reloadFilters()
                    }
                    if (item.key.equals("pinned_dialogs")){
                        // The pinned list is regenerated before the current list reloads, so the
                        // reload sees the new pins.
                        generatePinnedDialogsList()
                        reloadCurrentList()
                    }
                }
            }
        }
        return res
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the footer right away, because group changes made while paused were not
        // received.
        updateFooter()

        // Registration is paired with the removal in onPause, so onChanged and onRemoved fire only
        // while resumed.
        ActorSDKMessenger.groups().addListener(this)
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.groups().removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ext binding, which survives pause because unbindOnPause is false.
        BINDER.unbindAll()
    }

    override fun updateFooter() {
        super.updateFooter()
        // Skips when detached or hidden; the next onResume rebuilds the footer.
        if (activity == null || !isVisible) return
        // Both lists and all footer views are touched only inside this runnable on the UI thread,
        // so collection callbacks never change views from another thread.
        requireActivity().runOnUiThread {
            notMemberGroups.clear()
            removeNotMemberGroups.clear()
            val groups = ActorSDKMessenger.groups().engine.getValuesWithParentId(networkId.toLong())
            for (g in groups) {
                // Example: a child that is neither joined nor deleted but has MAILBOX type lands
                // in neither list, so it never gets a join row.
                val mailInProject = (g.groupType == GroupType.OTHER ||
                        g.groupType == GroupType.MAILBOX)
                if (!g.isDeleted && !g.isMember && !mailInProject) {
                    notMemberGroups.add(g)
                } else if (g.isDeleted || g.isMember) {
                    removeNotMemberGroups.add(g)
                }
            }
            processNotMemberGroups()
        }
    }

    private fun processNotMemberGroups() {
        // Starts from an empty footer each time, so rows never pile up across calls.
        notMemberLayout!!.removeAllViews()
        // With nothing to list, the footer stays empty and hasFooter reports false.
        if (notMemberGroups.isEmpty()) {
            checkEmpty()
            return
        }
        val separator = View(context)
        separator.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                im.actor.sdk.R.color.grey_border_night_support
            )
        )
        separator.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            Screen.dp(1f)
        )
        val space = View(context)
        space.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                im.actor.sdk.R.color.grey_with_night_support
            )
        )
        space.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Screen.dp(7f))
        notMemberLayout!!.addView(separator)
        notMemberLayout!!.addView(space)
        // Example: with the ALL filter, every listed group gets a row. With any other filter, only
        // groups whose type equals FilterVM's type for that filter get a row.
        for (g in notMemberGroups) {
            if (currentFilterType != FilterType.ALL && g.groupType != FilterVM.getGroupTypeFromFilterType(
                    currentFilterType
                )
            ) continue
            addNotMemberDialog(g)
        }
        for (g in removeNotMemberGroups) {
            removeNotMemberDialog(g)
        }
        // Only the separator and spacer are left, so nothing to show
        if (notMemberLayout!!.childCount <= 2) {
            notMemberLayout!!.removeAllViews()
        }
        // The layout is registered again as the only footer once its content has been rebuilt.
        clearFooters()
        addFooterView(notMemberLayout!!)
        checkEmpty()
    }

    /**
     * Scans the footer children for a row whose Group tag has the same groupId. The separator and
     * spacer are plain Views and are skipped. Returns the child index, or -1 when no row matches.
     */
    private fun getNotMemberDialogIndex(g: Group): Int {
        val count = notMemberLayout!!.childCount
        for (i in 0 until count) {
            val v = notMemberLayout!!.getChildAt(i)
            if (v is LinearLayout) {
                val tag = v.tag
                if (tag is Group) {
                    if (tag.groupId == g.groupId) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    private fun addNotMemberDialog(g: Group) {
        // Prevents a second row for the same group id.
        if (getNotMemberDialogIndex(g) != -1) return
        // The row is built from a synthetic Dialog holding the group's peer, avatar, title, type,
        // parent and access. A placeholder string stands in for the last message text.
        val builder: DialogBuilder = DialogBuilder()
            .setPeer(g.peer())
            .setDialogAvatar(g.avatar)
            .setDialogTitle(g.title)
            .setGroupType(g.groupType)
            .setText(getString(im.actor.sdk.R.string.placeholder))
            .setParentId(g.parentId)
            .setShortName(g.shortName)
            .setAccessInParent(g.accessInParent)
        val dialog = builder.createDialog()

        val view = getNotMemberDialogView(dialog)
        // getNotMemberDialogIndex matches rows by this tag.
        view.tag = g
        notMemberLayout!!.addView(view)
    }

    private fun getNotMemberDialogView(dialog: Dialog): View {
        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.HORIZONTAL
        ll.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Width 0 with weight 1 lets the dialog view take all the width the join button leaves
        // free.
        val dialogViewParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialogViewParams.weight = 1f
        dialogViewParams.gravity = Gravity.CENTER_VERTICAL
        val dialogLayout = LinearLayout(context)
        ll.addView(dialogLayout, dialogViewParams)


        val v = DialogView(context)
        // Drops the DialogView's own background resource.
        v.setBackgroundResource(0)
        val dialogViewLayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )
        dialogLayout.addView(v, dialogViewLayoutParams)


        val pp
                = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        pp.gravity = Gravity.CENTER_VERTICAL
        pp.marginEnd = Screen.dp(16f)
        pp.marginStart = Screen.dp(8f)
        val btn = AppCompatTextView(requireContext())
        btn.typeface = Fonts.regular()
        btn.setPadding(Screen.dp(8f), 0, Screen.dp(8f), 0)
        btn.setTextColor(
            btn.context.getColorCompat(
                im.actor.sdk.R.color.material_blue_primary
            )
        )
        btn.text = getString(im.actor.sdk.R.string.join)
        btn.background = ActorStyle.tintDrawableColorRes(
            im.actor.sdk.R.drawable.round_background,
            im.actor.sdk.R.color.grey_with_night_support,
            btn.context
        )
        // Joins by the synthetic dialog's peer id, which is the group's id. If the activity isn't
        // a BaseActivity, null is passed.
        btn.setOnClickListener { Intents.join(activity as? BaseActivity, dialog.peer.peerId) }
        btn.minWidth = Screen.dp(76f)
        btn.minHeight = Screen.dp(32f)
        btn.gravity = Gravity.CENTER
        ll.addView(btn, pp)
        // Binding with DialogsSource.Network renders the synthetic dialog the same way as the list
        // rows.
        v.bind(dialog, DialogsSource.Network)
        return ll
    }

    /**
     * Does nothing if no row is tagged with this group.
     */
    private fun removeNotMemberDialog(g: Group) {
        val index = getNotMemberDialogIndex(g)
        if (index != -1) {
            notMemberLayout!!.removeViewAt(index)
        }
    }

    /**
     * Ignored while the fragment is detached from an activity.
     */
    protected override fun onItemClick(item: Dialog) {
        val activity: Activity? = activity
        if (activity != null) {
            startActivity(Intents.openDialog(item.peer, false, activity))
        }
    }

    /**
     * Builds a bottom sheet for a network dialog. Items are added in a fixed order: pin or unpin,
     * view, rename, then leave or delete. The id branches in the click handler follow that order.
     */
    protected override fun onItemLongClick(dialog: Dialog): Boolean {
        // Uses get rather than getOrNull, so the dialog's peer must be a group known to the groups
        // module.
        val vm = ActorSDKMessenger.groups().get(dialog.peer.peerId)


        val activity: Activity? = activity
        val menu = ContextMenu(requireContext())
        val isPinned = isDialogPinned(dialog)

        if(isPinned){
            menu.addItem(im.actor.sdk.R.string.unpin,im.actor.sdk.R.drawable.ic_unpin)
        }else{
            menu.addItem(im.actor.sdk.R.string.pin,im.actor.sdk.R.drawable.ic_pin)
        }

        // Pinning is allowed only for users who can edit admins of the network group; this is
        // false when that group isn't loaded.
        val isCanEditAdmins = ActorSDKMessenger.groups()
            .getOrNull(networkId.toLong())?.isCanEditAdmins?.get() ?: false

        // The pin item is always added and only hidden, so the later items keep their positions.
        // It is hidden when pinning isn't allowed or the UNREAD filter is active.
        menu.getItem(0).setVisible(isCanEditAdmins && this.currentFilterType != FilterType.UNREAD)
        menu.addItem(
            getString(
                im.actor.sdk.R.string.dialogs_menu_group_view,
                LayoutUtil.formatGroupType(
                    context,
                    vm.groupType
                )
            ),
            im.actor.sdk.R.drawable.ic_settings
        )
        menu.addItem(
            getString(
                im.actor.sdk.R.string.dialogs_menu_group_rename,
                LayoutUtil.formatGroupType(
                    context,
                    vm.groupType
                )
            ),
            im.actor.sdk.R.drawable.ic_edit
        )
        // Leave takes precedence over delete. When neither is allowed, a leave item is still
        // shown, and confirming it falls back to deleting the chat.
        if (vm.isCanLeave.get()) {
            menu.addItem(
                getString(
                    im.actor.sdk.R.string.dialogs_menu_group_leave,
                    LayoutUtil.formatGroupType(
                        context,
                        vm.groupType
                    )
                ),
                im.actor.sdk.R.drawable.ic_exit
            )
        } else if (vm.isCanDelete.get()) {
            menu.addItem(
                getString(
                    im.actor.sdk.R.string.dialogs_menu_group_delete,
                    LayoutUtil.formatGroupType(
                        context,
                        vm.groupType
                    )
                ),
                im.actor.sdk.R.drawable.ic_delete
            )
        } else {
            menu.addItem(
                getString(
                    im.actor.sdk.R.string.dialogs_menu_group_leave,
                    LayoutUtil.formatGroupType(
                        context,
                        vm.groupType
                    )
                ),
                im.actor.sdk.R.drawable.ic_exit
            )
        }

        menu.showBottomSheet { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            when (id.toInt()) {
                0 -> {

                    // Uses the pin state read when the menu was built.
                    if(isPinned){
                        unpinDialog(dialog)
                    }else{
                        pinDialog(dialog)
                    }

                }
                // Fetches the group again to branch on type: PROJECT groups open project info, all
                // others open the standard group info screen.
                1 -> if ((ActorSDKMessenger.groups()
                        .get(dialog.peer.peerId) as GroupVM).groupType == GroupType.PROJECT
                ) {
                    requireActivity().startActivity(
                        ProjectIntents.openProjectInfo(
                            requireActivity(),
                            dialog.peer,
                        )
                    )
                } else {
                    ActorSDK.sharedActor().startGroupInfoActivity(requireActivity(), dialog.peer)
                }

                2 -> startActivity(Intents.editGroupTitle(dialog.peer.peerId, activity))
                3 -> {
                    val langBuilder = AlertDialog.Builder(requireActivity())
                    // The message and the positive button follow the same order as the menu label:
                    // leave, then delete, then the leave fallback.
                    var builder = langBuilder
                        .setMessage(
                            getString(
                                if (vm.isCanLeave.get()) im.actor.sdk.R.string.alert_leave_group_message else if (vm.isCanDelete.get()) im.actor.sdk.R.string.alert_delete_group_title else im.actor.sdk.R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(
                                    context,
                                    vm.groupType
                                ),
                                dialog.dialogTitle
                            )
                        )
                        .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
                    builder = builder.setPositiveButton(
                        if (vm.isCanLeave.get()) im.actor.sdk.R.string.alert_leave_group_yes else im.actor.sdk.R.string.dialog_delete
                    ) { dialog1: DialogInterface?, which: Int ->
                        if (vm.isCanLeave.get()) {
                            // On success updateFooter rebuilds the footer. On failure a toast
                            // names the group type.
                            execute(
                                ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                im.actor.sdk.R.string.progress_common
                            ).then { updateFooter() }.failure { e: Exception? ->
                                toastLong(
                                    requireActivity().getString(
                                        im.actor.sdk.R.string.toast_unable_leave,
                                        LayoutUtil.formatGroupType(
                                            context,
                                            vm.groupType
                                        )
                                    )
                                )
                            }
                        } else if (vm.isCanDelete.get()) {
                            execute(
                                ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId),
                                im.actor.sdk.R.string.progress_common
                            ).then { updateFooter() }.failure { e: Exception? ->
                                toastLong(
                                    im.actor.sdk.R.string.toast_unable_delete_chat
                                )
                            }
                        } else {
                            // Fallback when neither leave nor delete is allowed: deletes the chat
                            // for the peer, reporting through a CommandCallback.
                            execute(
                                ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                im.actor.sdk.R.string.progress_common,
                                object : CommandCallback<im.actor.runtime.actors.messages.Void?> {
                                    override fun onResult(res: im.actor.runtime.actors.messages.Void?) {
                                        updateFooter()
                                    }

                                    override fun onError(e: Exception) {
                                        toastLong(
                                            im.actor.sdk.R.string.toast_unable_delete_chat
                                        )
                                    }
                                })
                        }
                    }
                    builder.showSafe()
                }

                4 -> startActivity(Intents.openChatDialog(dialog.peer, false, activity))
            }
        }
        return true
    }

    /**
     * Any change in the group collection rebuilds the whole footer rather than patching single
     * rows.
     */
    override fun onChanged(items: List<*>) {
        updateFooter()
    }

    override fun onRemoved(ids: LongArray) {
        updateFooter()
    }

    /**
     * Before onCreateView this defers to super. After that, a footer exists only when the layout
     * has children, and processNotMemberGroups never leaves just the separator and spacer.
     */
    override fun hasFooter(): Boolean {
        return if (notMemberLayout != null) {
            notMemberLayout!!.childCount > 0
        } else super.hasFooter()
    }
}
