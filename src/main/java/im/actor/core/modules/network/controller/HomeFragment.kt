package im.actor.core.modules.network.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.R.string as StringR
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.lang.reflect.Field

class HomeFragment : EntityFragment<NetworkModule>(ActorSDKMessenger.messenger().networkModule, false),
    FiltersEditModeCallBack {

    private val counterBinder = ActorBinder()
    private var isLeaveVisible = false
    private var isCalendarVisible = false
    private var isPerformanceVisible = false
    private var isMailboxVisible = false
    private var isNotificationsVisible = false

    private var networkId: Int = 0

    /**
     * Reads the group from the activity's intent extra on every call, so it always reflects the
     * current guest state.
     */
    private fun isGuest(): Boolean {
        return (ActorSDKMessenger.groups()[requireActivity().intent.getIntExtra(Intents.EXTRA_GROUP_ID, 0).toLong()] as GroupVM).isGuest.get()
    }

    /**
     * Like isGuest, this reads the live membership value each time instead of caching it.
     */
    private fun isMemberOfNetwork(): Boolean {
        return (ActorSDKMessenger.groups()[requireActivity().intent.getIntExtra(Intents.EXTRA_GROUP_ID, 0).toLong()] as GroupVM).isMember.get()
    }

    private val mailboxGroup: Group?
        private get() {
            // Returns the first child of this network whose type is MAILBOX. It is looked up fresh
            // on each call, so the null check and the later `!!` each run their own scan.
            for (g in ActorSDKMessenger.groups().engine.getValuesWithParentId(networkId.toLong())) {
                if (g.groupType == GroupType.MAILBOX) {
                    return g
                }
            }
            return null
        }

    private val networkPeer: Peer
        private get() = Peer.group(requireActivity().intent.getIntExtra(Intents.EXTRA_GROUP_ID, 0))

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Child fragments are added only on first creation. After a restore, the child fragment
        // manager brings them back itself, and adding them again would duplicate them.
        if (saveInstance == null) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.content, NetworkFragment())
            // The FAB fragment is attached only for users who can edit admins. Edit-mode callbacks
            // check its type before touching it, because it may be absent.
            if (groupVM.isCanEditAdmins.get()) transaction.replace(R.id.fab, NetworkFabFragment())
            transaction.commit()
        }
        // A missing EXTRA_GROUP_ID gives 0, which then serves as the network id for the mailbox
        // lookup and the leave call.
        networkId = requireActivity().intent.getIntExtra(Intents.EXTRA_GROUP_ID, 0)
    }

    override fun onResume() {
        super.onResume()
        bind(groupVM.isDeleted) { deleted: Boolean, valueModel: Value<Boolean?>? ->
            if (deleted) {
                finishActivity()
            }
        }
        // Any change to the global counters rebuilds the popup listener, so the mailbox badge
        // count is read again on the next open.
        counterBinder.bindGlobalCounter { counters, valueModel -> setMoreOptionPopUp() }
        // Leave visibility follows the live isCanLeave value. The popup is rebound so the flag is
        // current the next time it opens.
        bind(groupVM.isCanLeave) { canLeave: Boolean, valueModel: Value<Boolean?>? ->
            isLeaveVisible = canLeave
            setMoreOptionPopUp()
        }
        updateFeatures()
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        // Only the counter binder is released here. The bind() subscriptions made in onResume
        // belong to the base fragment.
        counterBinder.unbindAll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.network_home_fragment, container, false)
    }

    /**
     * Returns true for every item, including ids not listed here, so the event is always marked as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.network_calendar        -> {
                AnalyticsEvents.Network.networkTabCalendarClick()
                if (!isGuest() && isMemberOfNetwork()) {
                    startActivity(NetworkIntents.openCalendar(activity as Activity?))
                } else toast(StringR.not_access)
            }
            R.id.network_performance     -> {
                AnalyticsEvents.Network.networkTabPerformanceClick()
                if (!isGuest() && isMemberOfNetwork()) {
                    startActivity(NetworkIntents.openPerformance(activity as Activity?))
                } else toast(StringR.not_access)
            }
            R.id.network_mailbox         -> {
                AnalyticsEvents.Network.networkTabMailBoxClick()
                // Access to the mailbox needs three things: a mailbox child group, a non-guest
                // user and network membership. Any one missing shows the not-access toast.
                if (mailboxGroup == null || isGuest() || !isMemberOfNetwork()) {
                    toast(StringR.not_access)
                } else {
                    startActivity(Intents.openDialog(mailboxGroup!!.peer(), false, context))
                }
            }
            R.id.network_notifications   -> {
                if (!isGuest() && isMemberOfNetwork()) {
                    startActivity(NetworkIntents.openNotifications(activity as Activity?))
                } else toast(StringR.not_access)
            }
            R.id.network_help            -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
                HelpIntents.openSubSystemHelp(activity as Activity, GroupType.NETWORK)
            }
            R.id.network_leave           -> AlertDialog.Builder(requireActivity())
                .setMessage(
                    getString(StringR.alert_leave_group_message,
                        LayoutUtil.formatGroupType(context, groupVM.groupType),
                        groupVM.name.get())).setPositiveButton(StringR.alert_leave_group_yes) { dialog, which ->
                    execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(networkId)
                        .then { ActorSDK.returnToRoot(requireActivity()) })
                }.setNegativeButton(StringR.dialog_cancel, null).show()
                .setCanceledOnTouchOutside(true)
        }
        return true
    }

    private fun setMoreOptionPopUp() {
        // The toolbar fragment lives in the parent's fragment manager, not this fragment's
        // children. If it or its custom view is missing, no listener is set.
        val chatToolbarFragment: ChatToolbarFragment? =
            parentFragmentManager.fragments.firstOrNull { it is ChatToolbarFragment } as? ChatToolbarFragment
        chatToolbarFragment?.let { fragment: ChatToolbarFragment? ->
            fragment?.supportActionBar?.customView?.let {
                it.findViewById<FrameLayout>(R.id.networkMoreOptionsFL)?.let {
                    it.setOnClickListener { view ->
                        val popupMenu: PopupMenu = PopupMenu(requireContext(), view)
                        val inflater: MenuInflater = popupMenu.getMenuInflater()
                        inflater.inflate(R.menu.network, popupMenu.getMenu())
                        // Force the popup to show the menu item icons
                        try {
                            val field: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                            field.setAccessible(true)
                            val menuPopupHelper = field[popupMenu]
                            // Relies on the private PopupMenu field "mPopup" and its
                            // "setForceShowIcon" method. If either is missing, the exception is
                            // only logged and the menu still shows, just without icons.
                            val setForceIcons = menuPopupHelper.javaClass.getDeclaredMethod(
                                "setForceShowIcon",
                                java.lang.Boolean.TYPE)
                            setForceIcons.invoke(menuPopupHelper, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Each branch returns true once handled. Ids that no branch matches fall
                        // through to false.
                        popupMenu.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.network_calendar        -> {
                                    AnalyticsEvents.Network.networkTabCalendarClick()
                                    if (!isGuest() && isMemberOfNetwork()) {
                                        startActivity(NetworkIntents.openCalendar(activity as Activity?))
                                    } else toast(StringR.not_access)
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.network_performance     -> {
                                    AnalyticsEvents.Network.networkTabPerformanceClick()
                                    if (!isGuest() && isMemberOfNetwork()) {
                                        startActivity(NetworkIntents.openPerformance(activity as Activity?))
                                    } else toast(StringR.not_access)
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.network_mailbox         -> {
                                    AnalyticsEvents.Network.networkTabMailBoxClick()
                                    if (mailboxGroup == null || isGuest() || !isMemberOfNetwork()) {
                                        toast(StringR.not_access)
                                    } else {
                                        startActivity(Intents.openDialog(mailboxGroup!!.peer(), false, context))
                                    }
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.network_notifications   -> {
                                    if (!isGuest() && isMemberOfNetwork()) {
                                        startActivity(NetworkIntents.openNotifications(activity as Activity?))
                                    } else toast(StringR.not_access)
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.network_help            -> {
                                    AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
                                    HelpIntents.openSubSystemHelp(activity as Activity, GroupType.NETWORK)
                                    return@setOnMenuItemClickListener true
                                }
                                R.id.network_leave           -> {
                                    AlertDialog.Builder(requireActivity())
                                        .setMessage(
                                            getString(StringR.alert_leave_group_message,
                                                LayoutUtil.formatGroupType(context, groupVM.groupType),
                                                groupVM.name.get())).setPositiveButton(StringR.alert_leave_group_yes) { dialog, which ->
                                            execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(networkId)
                                                .then { ActorSDK.returnToRoot(requireActivity()) })
                                        }.setNegativeButton(StringR.dialog_cancel, null).show()
                                        .setCanceledOnTouchOutside(true)
                                    return@setOnMenuItemClickListener true
                                }
                            }

                            return@setOnMenuItemClickListener false
                        }
                        // Help is shown only when the brand provides it.
                        popupMenu.menu.findItem(R.id.network_help)
                            .setVisible(Brand.hasHelp())
                        popupMenu.menu.findItem(R.id.network_notifications)
                            .setVisible(isNotificationsVisible)

                        val itemMailbox: MenuItem =
                            popupMenu.menu.findItem(R.id.network_mailbox)
                        itemMailbox.setVisible(isMailboxVisible)
                        // The unread badge is filled only when a mailbox child group exists.
                        // Otherwise the action view is left as inflated.
                        if (mailboxGroup != null) {
                            val state =
                                ActorSDKMessenger.messenger().moduleContext.messagesModule.conversationStates.engine
                                    .getValue(mailboxGroup!!.peer().uniqueId)
                            val count = state.unreadCount
                            val mailboxLayout: View? =
                                itemMailbox.actionView
                            val counterTV =
                                mailboxLayout?.findViewById<AppCompatTextView>(R.id.networkMailboxCounterTV)
                            counterTV?.let { counter ->
                                if (count > 0) {
                                    counter.visible()
                                    // Counts above 999 are capped, e.g. 1500 unread shows as
                                    // "999+" when LayoutUtil.isFA() is true and as "+999"
                                    // otherwise. The plus sign moves side so it reads correctly in
                                    // each layout direction.
                                    val text: String = if (count > 999) {
                                        if (LayoutUtil.isFA()) LayoutUtil.formatNumber(
                                            "999+") else LayoutUtil.formatNumber(
                                            "+999")
                                    } else {
                                        LayoutUtil.formatNumber(count)
                                    }
                                    counter.text = text
                                } else counter.gone()
                            }

                        }
                        popupMenu.menu.findItem(R.id.network_performance)
                            .setVisible(isPerformanceVisible)
                        popupMenu.menu.findItem(R.id.network_calendar)
                            .setVisible(isCalendarVisible)
                        popupMenu.menu.findItem(R.id.network_leave)
                            .setVisible(isLeaveVisible)
                        popupMenu.show()
                    }
                }
            }
        }
    }

    override fun canGoBack(): Boolean {
        // Back handling goes to the first child BaseDialogFragment found, and its answer is final.
        // The base class is asked only when there is none.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseDialogFragment) {
                return fragment.canGoBack()
            }
        }
        return super.canGoBack()
    }

    override fun onGoToEditMode() {
        val activity = activity as Activity?
        if (activity is BaseActivity) {
            (activity as BaseActivity?)!!.setCanSwipe(false)
        }
        // Hiding the FAB during edit mode is skipped when the user cannot edit admins, since no
        // NetworkFabFragment was attached in that case.
        val fragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fragment is NetworkFabFragment) {
            (fragment as NetworkFabFragment?)!!.goneFab()
        }
    }

    override fun onExitFromEditMode() {
        val activity = activity as Activity?
        if (activity is BaseActivity) {
            (activity as BaseActivity?)!!.setCanSwipe(true)
        }
        val fragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fragment is NetworkFabFragment) {
            (fragment as NetworkFabFragment?)!!.showFab()
        }
    }

    private fun updateFeatures() {
        val networkFeatures: ArrayList<NetworkConstants.Features>? =
            ActorSDKMessenger.messenger().networkModule.getNetworkFeatures(networkPeer)
        // A null feature list counts as "all features on", so calendar, performance, mailbox and
        // notifications stay visible. An empty list hides all four.
        isCalendarVisible = (networkFeatures == null) || networkFeatures.contains(
            NetworkConstants.Features.CALENDAR)
        isPerformanceVisible = (networkFeatures == null) || networkFeatures.contains(
            NetworkConstants.Features.PERFORMANCE)
        isMailboxVisible = (networkFeatures == null) || networkFeatures.contains(
            NetworkConstants.Features.MAILBOX)
        isNotificationsVisible = (networkFeatures == null) || networkFeatures.contains(
            NetworkConstants.Features.NOTIFICATIONS)
        // The click listener reads the visibility flags only when the popup opens. Rebinding here
        // means the next open picks up the new values without recreating the toolbar.
        setMoreOptionPopUp()
    }

}
