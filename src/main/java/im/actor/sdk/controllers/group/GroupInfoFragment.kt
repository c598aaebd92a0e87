/*
 * Builds and maintains the group profile screen: avatar, title, subtitle, description, invite
 * link, parent group, notification switch, admin actions, shortcuts, extra admin data, a
 * voice-call entry and a shared-content or members area. init reads the group id from the activity
 * intent, looks up the group's view model, wires click handlers, and subscribes through bind to
 * the model's observable values so each view updates when its value changes. Shortcuts flagged for
 * unread badges attach the fragment as a listener to the group's message display list, and each
 * collection change recounts the badges on a background coroutine before posting the counts to the
 * main thread. Call starts go through a permission screen whose result re-enters startCall. The
 * binding lives only between onCreateView and onDestroyView, which also detaches the display-list
 * listener.
 */
package im.actor.sdk.controllers.group

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.function.Function
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.core.modules.project.controller.ProjectProgressFragment
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.controller.AudioFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.media.controller.VoiceFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentGroupInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fragment for one group's info page; it also implements DisplayList.Listener so message list
 * changes can refresh the shortcut unread badges.
 */
class GroupInfoFragment : BaseFragment(), DisplayList.Listener {

    /**
     * Non-null only from onCreateView until onDestroyView; cleared there so the view hierarchy is
     * not held after the view is destroyed.
     */
    private var _binding: FragmentGroupInfoBinding? = null

    /**
     * Throws if read outside the view lifecycle, so callbacks that can fire after onDestroyView
     * must not touch it.
     */
    private val binding: FragmentGroupInfoBinding
        get() {
            return _binding!!
        }

    /**
     * Kept so a successful add-member result can ask the members list to reload; stays null when
     * the user cannot view members.
     */
    private var memberFragment: MemberFragment? = null
    private lateinit var groupVM: GroupVM
    /**
     * Group id taken from the "group_id" intent extra; 0 when that extra is absent.
     */
    private var chatId: Int = 0
    /**
     * Created lazily only while at least one shortcut wants an unread badge, and released when
     * none does or the view is destroyed.
     */
    private var displayList: DisplayList<Message>? = null
    /**
     * Result of the permission disclosure screen launched by startCall; the call is retried only
     * when the returned granted list holds both CAMERA and RECORD_AUDIO, so granting just one does
     * nothing.
     */
    private val requestCallPermissions = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it?.resultCode == Activity.RESULT_OK) {
            val results = it.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
            if (results != null && results.contains(Manifest.permission.CAMERA) &&
                    results.contains(Manifest.permission.RECORD_AUDIO)) {
                startCall()
            }
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGroupInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // init runs from onViewCreated and again from every onResume, so every assignment and
        // listener below is set again on each resume.
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        groupVM = groups().get(chatId.toLong())
        AnalyticsEvents.Group.groupInfoOpened(groupVM.groupType)
        // Avatar drawn at 96dp; the second argument is passed through as given.
        binding.groupInfoAvatarAV.init(Screen.dp(96F), 40F)
        binding.groupInfoAvatarAV.bind(groupVM)

        when (groupVM.groupType) {
            GroupType.NETWORK -> binding.groupInfoParentIconIV.setImageResource(R.drawable.ic_organ)
            else -> binding.groupInfoParentIconIV.setImageResource(R.drawable.ic_google_circles_communities_white_24dp)
        }

        if (groupVM.groupType == GroupType.MAILBOX) {
            binding.groupInfoAdministrationTV.gone()
        }

        binding.groupInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        binding.groupInfoLeaveTV.text = getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        // Tapping opens the full-size avatar only when the group has one; with no avatar the tap
        // is ignored.
        binding.groupInfoAvatarAV.setOnClickListener {
            if (groupVM.avatar.get() != null) {
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.groupInfoShortNameContainerLL.setOnClickListener {
            val link = binding.groupInfoShortNameLinkTV.text.toString()
            val clip = ClipData.newPlainText(null, if (link.contains("://")) link else "https://$link")
            clipboard.setPrimaryClip(clip)
            toast(getString(R.string.invite_link_copied))
        }

        // Network groups get no parent-link handler; for the rest the !! assumes parentId is set,
        // which holds while the parent container is visible because the parentId binding below
        // shows it only for a known parent.
        if (groupVM.groupType != GroupType.NETWORK) binding.groupInfoParentLinkLL.setOnClickListener {
            startActivity(Intents.openDialog(Peer.group(groupVM.parentId.get()!!), false, context))
        }

        // Switch starts from the stored setting; the change listener then persists every toggle,
        // including toggles made through the row click below.
        binding.groupInfoEnableNotificationsSW.isChecked = ActorSDKMessenger.messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.groupInfoEnableNotificationsSW.setOnCheckedChangeListener { _, isChecked ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }
        binding.groupInfoNotificationsContLL.setOnClickListener {
            // Toggle whether checkbox is checked or not
            binding.groupInfoEnableNotificationsSW.isChecked = !binding.groupInfoEnableNotificationsSW.isChecked
        }

        // Launched through resultLauncher so the "ADD_MEMBER_KEY" result can trigger a member
        // reload.
        binding.groupInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            resultLauncher.launch(intent)
        }

        binding.groupInfoReportTV.isVisible = Brand.isReportEnabled()
        binding.groupInfoReportTV.setOnClickListener {
            // Rechecked on click as well as gating visibility.
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(), 0L, groupVM.id, ReportType.GROUP)
            }
        }

        // Project groups host a progress fragment in their own container; any other type hides
        // that section.
        if (groupVM.groupType == GroupType.PROJECT) {
            binding.groupInfoProjectProgressLL.visible()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.groupInfoProjectProgressContainerFL, ProjectProgressFragment())
                .commit()
        } else {
            binding.groupInfoProjectProgressLL.gone()
        }

        // Voice call is offered only when calls are enabled, the type is GROUP, the user is a
        // member allowed to call, and membersCount is at most 10; with 11 members the entry is
        // hidden.
        binding.groupInfoVoiceCallTV.isVisible = ActorSDK.sharedActor().isCallsEnabled &&
                groupVM.groupType == GroupType.GROUP && groupVM.isMember.get() && groupVM.isCanCall.get() &&
                groupVM.membersCount.get() <= 10

        binding.groupInfoVoiceCallTV.setOnClickListener {
            startCall()
        }

        // Project, finance, meeting and workgroup groups the user belongs to get a tabbed
        // shared-content area; other groups get at most a plain members list.
        if (listOf(GroupType.PROJECT, GroupType.FINANCE, GroupType.MEETING, GroupType.WORKGROUP).contains(groupVM.groupType) &&
            groupVM.isMember.get()) {

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Skips rebuilding when a TabsFragment already fills the container, which happens
                // when init runs again on resume.
                if (parentFragmentManager.findFragmentById(R.id.groupInfoSharedContentFL) !is TabsFragment) {
                    val tabs = arrayListOf(
                        Tab(getString(R.string.sharedContentTabs_media), MediaFragment()),
                        Tab(getString(R.string.sharedContentTabs_files), FilesFragment()),
                        Tab(getString(R.string.sharedContentTabs_audio), AudioFragment()),
                    )

                    // Tab order at this point is media, files, audio, voice.
                    tabs.add(Tab(getString(R.string.sharedContentTabs_voice), VoiceFragment()))

                    if (groupVM.isCanViewMembers.get()) {
                        memberFragment = MemberFragment()
                        // Members tab is inserted at index 0 so it comes first, shifting the
                        // others by one.
                        tabs.add(0, Tab(getString(R.string.group_members_header), memberFragment!!))
                    }

                    val adapter = ComposeTabAdapter(parentFragmentManager, tabs.toTypedArray())

                    val tabsFragment = TabsFragment.create(false, true,5)
                    // Tab positions index the same tabs list handed to the adapter, so each tab's
                    // fragment is found by position; the cast assumes every tab fragment extends
                    // BaseFragment.
                    tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            (tabs[tab.position].fragment as BaseFragment).onActiveFrag()
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {
                            (tabs[tab.position].fragment as BaseFragment).onReactiveFrag()
                        }
                    })
                    tabsFragment.setAdapter(adapter)
                    parentFragmentManager.beginTransaction().replace(R.id.groupInfoSharedContentFL, tabsFragment).commit()
                }
            }
        } else {
            // Reuses an existing memberFragment so the one resultLauncher reloads is the one on
            // screen.
            if (groupVM.isCanViewMembers.get()) {
                if (memberFragment == null) {
                    memberFragment = MemberFragment()
                }
                parentFragmentManager.beginTransaction().replace(R.id.groupInfoSharedContentFL, memberFragment!!).commit()
            } else {
                val params = binding.groupInfoCTL.layoutParams as AppBarLayout.LayoutParams
                // If we don't have the members, we remove the flags, to disable the ctl from collapsing...
                // So we can always see the full name in the toolbar
                params.scrollFlags = 0
                binding.groupInfoCTL.layoutParams = params
            }
        }

        // Elevation is on only while the app bar is partly collapsed: offset 0 (expanded) or minus
        // its full height (collapsed) turns it off; with height 300 and offset -150 it turns on.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (i != 0 && Math.abs(i) != appBarLayout.height) {
                changeElevation(true)
            } else {
                changeElevation(false)
            }
        })

        // Losing membership closes the screen.
        bind(groupVM.isMember) { isMember ->
            if (!isMember) {
                finishActivity()
            }
        }

        // Rebuilds the options menu so the edit item follows the permission.
        bind(groupVM.isCanEditInfo) { value ->
            requireActivity().invalidateOptionsMenu()
        }

        // Leave action shown only when allowed; confirming leaves and deletes the group, then
        // returns to the root screen after the request completes.
        bind(groupVM.isCanLeave) { value ->
            if (value) {
                binding.groupInfoLeaveTV.visible()
                binding.groupInfoLeaveTV.setOnClickListener {
                    AlertDialog.Builder(requireActivity())
                        .setMessage(getString(R.string.alert_leave_group_message, LayoutUtil.formatGroupType(context, groupVM.groupType), groupVM.name.get()))
                        .setPositiveButton(R.string.alert_leave_group_yes) { dialog, which ->
                            execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(chatId)
                                .then { ActorSDK.returnToRoot(requireActivity()) })
                        }
                        .setNegativeButton(R.string.dialog_cancel, null).show().setCanceledOnTouchOutside(true)
                }
            } else {
                binding.groupInfoLeaveTV.gone()
            }
        }

        // Mailbox groups always show the fixed mailbox title instead of their name; other names
        // get smiley replacement sized to the title's font metrics.
        bind(groupVM.name) { value ->
            if (groupVM.groupType == GroupType.MAILBOX) {
                binding.groupInfoTitleTV.setText(R.string.mailbox)
            } else {
                binding.groupInfoTitleTV.text = value.replaceSmiles(binding.groupInfoTitleTV.paint.fontMetricsInt)
            }
        }

        // Verified badge goes at the start of the title in RTL layouts and at the end otherwise;
        // unverified clears it.
        bind(groupVM.isVerified) { value, _ ->
            val drawable = tintDrawable(R.drawable.ic_check_decagram_black_18dp, ActorStyle.getGreyColor(context))
            if (LayoutUtil.isRTL())
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (value) drawable else null, null, null, null)
            else
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (value) drawable else null, null)
        }

        // Showcase groups hide the member count; every other type shows the formatted count.
        bind(groupVM.membersCount) { value ->
            if (groupVM.groupType != GroupType.SHOWCASE ) {
                binding.groupInfoSubtitleTV.visible()
                binding.groupInfoSubtitleTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatGroupMembers(value))
            } else {
                binding.groupInfoSubtitleTV.gone()
            }
        }

        // Null or empty about text hides the view.
        bind(groupVM.about) { value ->
            if (!value.isNullOrEmpty()) {
                binding.groupInfoAboutTV.spanLinks(value)
                binding.groupInfoAboutTV.visible()
            } else {
                binding.groupInfoAboutTV.gone()
            }
        }

        // If a parent id is set but that group is not found locally, the container keeps its
        // current visibility.
        bind(groupVM.parentId) { parentId ->
            if (parentId != null) {
                val parentGroup = groups().getOrNull(parentId.toLong())
                if (parentGroup != null) {
                    binding.groupInfoParentNameTV.text = parentGroup.name.get()
                    binding.groupInfoParentContainerLL.visible()
                }
            } else {
                binding.groupInfoParentContainerLL.gone()
            }
        }

        // Invite link text is prefix plus short name and shown only when an invite prefix is
        // configured; no short name hides the whole short-name row.
        bind(groupVM.shortName) { value ->
            if (value != null) {
                binding.groupInfoShortNameTV.text = String.format("@%s", value)
                val prefix = ActorSDK.sharedActor().groupInvitePrefix
                if (prefix != null) {
                    binding.groupInfoShortNameLinkTV.text = String.format("%s%s", prefix, value)
                    binding.groupInfoShortNameLinkTV.visible()
                } else {
                    binding.groupInfoShortNameLinkTV.gone()
                }
            }
            binding.groupInfoShortNameContainerLL.visibility = if (value == null) View.GONE else View.VISIBLE
        }

        // Container hides only when both values are null; an empty about string still keeps it
        // visible.
        bind(groupVM.about, groupVM.shortName) { about, shortName ->
            binding.groupInfoDescriptionContainerLL.visibility = if (about == null &&
                shortName == null)
                View.GONE else View.VISIBLE
        }

        // Besides admin links, this binding rebuilds the shortcut list, since admin-only shortcuts
        // depend on isCanEditAdmins.
        bind(groupVM.isCanEditAdmins) { value ->
            if (value) {
                binding.groupInfoAdministrationTV.setOnClickListener {
                    startActivity(Intent(requireActivity(), GroupAdminActivity::class.java)
                            .putExtra("group_id", chatId))
                }
                binding.groupInfoBlockedMembersTV.setOnClickListener {
                    startActivity(Intent(requireActivity(), GroupBlockedMembersActivity::class.java)
                            .putExtra("group_id", chatId)
                            .putExtra("show_blocked", true))
                }
                binding.groupInfoAdministrationTV.visible()
                binding.groupInfoBlockedMembersTV.visible()

            } else {
                binding.groupInfoAdministrationTV.gone()
                binding.groupInfoBlockedMembersTV.gone()
            }

            val shortcuts = ActorSDKMessenger.messenger().groupShortcuts.getShortcuts(requireActivity(), groupVM, "GROUP_INFO")
            // Old badge views are dropped before the views are rebuilt so updateUnreadBadge only
            // counts for rows now on screen.
            shortcutBadges.clear()
            binding.groupInfoShortcutContainerLL.removeAllViews()
            if (shortcuts != null && shortcuts.isNotEmpty()) {
                var badgeCallbackRegistered = false
                for (shortcut in shortcuts) {
                    // Brand-admin shortcuts are skipped only when brand rules restrict creation to
                    // admins and the current user's roles lack "admin".
                    if (shortcut.forBrandAdmin && Brand.isJustAdminPermittedToCreate() && !isAdmin) {
                        continue // Not an admin, and not allowed to create groups
                    }
                    if (shortcut.forAdmin && !groupVM.isCanEditAdmins.get()!!) {
                        continue
                    }

                    val shortcutItemBinding = GroupInfoShortcutItemContainerBinding.inflate(layoutInflater, binding.groupInfoShortcutContainerLL, false)
                    shortcutItemBinding.root.setOnClickListener {
                        // An explicit intent wins; the callback runs only when there is no intent.
                        if (shortcut.intent != null) {
                            startActivity(shortcut.intent)
                        } else if (shortcut.callback != null) {
                            shortcut.callback.apply(requireContext())
                        }
                    }

                    // With an icon the title gets 32dp start padding plus the icon and 24dp gap;
                    // without one it gets 80dp start padding.
                    if (shortcut.iconResId != 0) {
                        val drawable = AppCompatResources.getDrawable(requireContext(), shortcut.iconResId)
                        if (LayoutUtil.isRTL()) {
                            shortcutItemBinding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        } else {
                            shortcutItemBinding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        }
                        shortcutItemBinding.shortcutTitle.compoundDrawablePadding = Screen.dp(24F)
                        LayoutUtil.setPadding(shortcutItemBinding.shortcutTitle, Screen.dp(32F), 0, Screen.dp(8F), 0)
                    } else {
                        LayoutUtil.setPadding(shortcutItemBinding.shortcutTitle, Screen.dp(80F), 0, Screen.dp(8F), 0)
                    }

                    shortcutItemBinding.shortcutTitle.setText(shortcut.titleResId)
                    shortcutItemBinding.shortcutTitle.typeface = Fonts.light()
                    // Each badge pairs its view with the shortcut's message filter; a null filter
                    // means every conversation item counts.
                    if (shortcut.showUnreadBadge) {
                        shortcutBadges.add(Pair(shortcutItemBinding.unreadBadge, shortcut.filter))
                        badgeCallbackRegistered = true
                    }
                    binding.groupInfoShortcutContainerLL.addView(shortcutItemBinding.root)
                }

                // At least one badge needs counts, so the group's message display list is obtained
                // once and this fragment listens for changes; with no badge rows the listener is
                // removed and the list released.
                if (badgeCallbackRegistered) {
                    if (displayList == null) {
                        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(Peer.group(chatId)) as DisplayList<Message>
                    }
                    displayList!!.addListener(this)
                    updateUnreadBadge()
                } else {
                    displayList?.removeListener(this)
                    displayList = null
                }

                // Shown only if some shortcut survived the filters; when all were skipped the
                // container keeps its previous visibility.
                if (binding.groupInfoShortcutContainerLL.childCount > 0) {
                    binding.groupInfoShortcutContainerLL.visible()
                }
            } else binding.groupInfoShortcutContainerLL.gone()
        }

        // Add-member is shown only when the user is not a guest and can invite; this binding and
        // the next check both values so either change re-evaluates the same rule.
        bind(groupVM.isGuest) { value ->
            if (!value && groupVM.isCanInviteMembers.get()) {
                binding.groupInfoAddMemberTV.visible()
            } else {
                binding.groupInfoAddMemberTV.gone()
            }
        }

        bind(groupVM.isCanInviteMembers) { value ->
            if (value && !groupVM.isGuest.get()) {
                binding.groupInfoAddMemberTV.visible()
            } else {
                binding.groupInfoAddMemberTV.gone()
            }
        }

        // The "admin_data" ext entry holds a JSON array of title/value pairs; invalid JSON is
        // logged and treated as an empty list, which hides the container.
        bind(groupVM.ext) { value, valueModel ->
            val ext = getValueFromExt(value, "admin_data")
            val adminExt = ext as? ApiStringValue
            binding.groupInfoExtContainerLL.removeAllViews()
            if (adminExt != null && adminExt.text.isNotEmpty()) {
                val adminExtData: ArrayList<GroupExtAdminData> = try {
                    val typeToken = object : TypeToken<ArrayList<GroupExtAdminData?>?>() {}.type
                    Gson().fromJson<ArrayList<GroupExtAdminData>>(adminExt.text, typeToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                    arrayListOf<GroupExtAdminData>()
                }
                if (adminExtData.isNotEmpty()) {
                    binding.groupInfoExtContainerLL.visible()

                    // Destructuring takes GroupExtAdminData's first two components as title and
                    // value; value text gets link spans and bold type.
                    for ((title, value) in adminExtData) {
                        val itemBinding = ProfileExtItemBinding.inflate(layoutInflater)
                        itemBinding.profileExtTitleTV.text = title
                        itemBinding.profileExtValueTV.spanLinks(value)
                        itemBinding.profileExtValueTV.typeface = Fonts.bold()
                        binding.groupInfoExtContainerLL.addView(itemBinding.root)
                    }
                    // A 1dp divider inset 68dp on both sides and 8dp from above closes the list.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Screen.dp(1f))
                    params.setMargins(Screen.dp(68f), Screen.dp(8F), Screen.dp(68f), 0)
                    binding.groupInfoExtContainerLL.addView(DividerView(requireContext()), params)
                } else {
                    binding.groupInfoExtContainerLL.gone()
                }
            } else {
                binding.groupInfoExtContainerLL.gone()
            }
        }
    }

    /**
     * True when the current user's ext has a non-empty "admin_roles" string containing "admin";
     * roles text like "admin,editor" qualifies, a missing ext entry gives false.
     */
    private val isAdmin: Boolean
        get() {
            val ext = (users().get(myUid().toLong()) as UserVM).ext.get() as ApiMapValue?
            val adminRoles = getValueFromExt(ext, "admin_roles") as ApiStringValue?
            return if (adminRoles != null && !StringUtil.isNullOrEmpty(adminRoles.text)) {
                adminRoles.text.contains("admin")
            } else false
        }

    /**
     * Repeats the full setup on each resume.
     */
    override fun onResume() {
        super.onResume()
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Edit item is added only when the group info can be edited; the isCanEditInfo binding
        // invalidates the menu so this re-evaluates.
        if (groupVM.isCanEditInfo.get()!!) {
            menu.add(0, R.id.edit, 0, R.string.actor_menu_edit).setIcon(R.drawable.ic_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            // Editor receives the same "group_id" extra key this screen reads.
            intent.putExtra("group_id", groupVM.id)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Reloads the member list once AddMemberActivity reports a successful addition
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the "success" value reloads members, and only if a members fragment exists.
            result.data?.let {
                when (it.getStringExtra("ADD_MEMBER_KEY")) {
                    "success" -> {
                        memberFragment?.reloadMember()
                    }
                }
            }
        }
    }

    /**
     * Badge rows paired with their filters; rebuilt on each isCanEditAdmins change and read by
     * updateUnreadBadge.
     */
    val shortcutBadges: ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>> = ArrayList()

    /**
     * Every message list change recounts all badges.
     */
    override fun onCollectionChanged() {
        updateUnreadBadge()
    }

    private fun updateUnreadBadge() {
        val peer = Peer.group(chatId)
        // Copies the list so the background loop is unaffected when the shortcut rebuild clears
        // shortcutBadges meanwhile.
        val badges = ArrayList(shortcutBadges)
        GlobalScope.launch {
            val events = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).items
            for (badge in badges) {
                val filter = badge.second
                var shownValue: Int
                // Count is all conversation items for a null filter, otherwise only items the
                // filter accepts for this group peer.
                shownValue = if (filter == null) {
                    events.size
                } else {
                    events.filter { message ->
                        filter.apply(android.util.Pair(peer, message))
                    }.size
                }
                // View changes are posted to the main thread per badge once its count is known.
                GlobalScope.launch(Dispatchers.Main) {
                    val view = badge.first
                    // Zero hides the badge; above 999 shows a capped label, "999+" for Persian
                    // formatting and "+999" otherwise, so 1200 reads "+999".
                    if (shownValue == 0) {
                        view.gone()
                    } else {
                        if (shownValue > 999) {
                            view.text = if (LayoutUtil.isFA()) LayoutUtil.formatNumber("999+") else LayoutUtil.formatNumber("+999")
                        } else {
                            view.text = LayoutUtil.formatNumber(shownValue)
                        }
                        view.visible()
                    }
                }
            }
        }
    }

    /**
     * Order matters: connection check, then calls enabled, then permissions, then no other active
     * call; only after all pass is the group call requested and logged.
     */
    private fun startCall() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!ActorSDK.sharedActor().isCallsEnabled) {
            return
        }

        val permission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        val audioPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)

        // Both camera and microphone must be granted even for this voice call.
        if (permission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
            val hasActiveCall = ActorSDKMessenger.messenger().moduleContext.callsModule.callViewModels.hasActiveCall()
            if (hasActiveCall) {
                toast(R.string.call_has_active_call_error_toast)
            } else {
                execute(ActorSDKMessenger.messenger().doGroupCall(groupVM.id))
                AnalyticsEvents.Call.groupVoiceCallStarted()
            }
        } else {
            // Missing permissions open the disclosure screen; its result comes back to
            // requestCallPermissions, which calls startCall again.
            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            requestCallPermissions.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener stops collection changes from calling updateUnreadBadge after the
        // binding is cleared.
        displayList?.removeListener(this)
        displayList = null
        _binding = null
    }

}
