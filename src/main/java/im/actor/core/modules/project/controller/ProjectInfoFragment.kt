/*
 * Shows the info screen for a project group and keeps it in step with that group's live view
 * model. `init` reads the group id from the host activity's intent and looks up a `GroupVM`. It
 * then wires click handlers and rebuilds the shortcut rows, child fragments and the admin-data
 * list, and binds each observable group property to the views that show it. `init` runs from both
 * `onViewCreated` and `onResume`, so every step that adds views, listeners or fragments first
 * clears or replaces what an earlier run left behind. `_binding` exists only between
 * `onCreateView` and `onDestroyView`. `groupVM` must be set by `init` before the options menu is
 * built.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.function.Function
import im.actor.runtime.mvvm.Value
import im.actor.runtime.mvvm.ValueModel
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
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.controller.AudioFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.media.controller.VoiceFragment
import im.actor.sdk.databinding.FragmentProjectInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView

import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible

import java.lang.reflect.Type

import kotlin.Pair

class ProjectInfoFragment : BaseFragment() {

    /**
     * Nullable backing field for the view binding. It is set in `onCreateView` and reset in
     * `onDestroyView`, so `binding` below throws a `NullPointerException` if any callback reaches
     * it outside that window.
     */
    private var _binding: FragmentProjectInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only in `init`. `onCreateOptionsMenu` reads it, so a menu pass before `init` would
     * raise `UninitializedPropertyAccessException`.
     */
    private lateinit var groupVM: GroupVM

    /**
     * Filled from the host intent's "group_id" extra, which falls back to 0 when the extra is
     * absent.
     */
    private var chatId: Int = 0
    /**
     * Kept as a field so the add-member result callback can reload the member list, and so the
     * non-member branch can reuse one instance across repeated `init` runs.
     */
    private var memberFragment: MemberFragment? = null
    /**
     * Emptied at the start of each shortcut rebuild in `init`.
     */
    private val shortcutBadges = ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer?, Message?>, Boolean?>?>?>()
    /**
     * Holds the app bar listener added by the previous `init` run, so the next run can remove it
     * before adding a new one instead of stacking listeners on every resume.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Sets the `BaseFragment` flags at construction time, before any view exists, including the
     * unbind-on-pause flag that pairs with `init` re-binding in `onResume`.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own `layoutInflater` rather than the parameter, and passes
        // `attachToParent` as false because the fragment manager attaches the returned root.
        _binding = FragmentProjectInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First of two `init` calls; `onResume` runs it again, so the first display of the screen
        // executes `init` twice.
        init()
    }

    private fun init() {
        // Reads the group id from the hosting activity's intent, not from fragment arguments.
        chatId = requireActivity().intent.getIntExtra("group_id", 0)

        groupVM = ActorSDKMessenger.groups()[chatId.toLong()]
        // Sizes the avatar view at 96dp before binding it to the group.
        binding.projectInfoAvatarAV.init(Screen.dp(96F), 40F)
        binding.projectInfoAvatarAV.bind(groupVM)
        val groupType = groupVM.groupType

        binding.projectInfoParentIconIV.setImageResource(R.drawable.ic_google_circles_communities_white_24dp)
        binding.projectInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        TextViewCompat.setCompoundDrawableTintList(
            binding.projectInfoLeaveTV,
            ColorStateList.valueOf(ActorStyle.getRedColor())
        )
        binding.projectInfoLeaveTV.text = getString(
            R.string.group_leave,
            LayoutUtil.formatGroupType(context, groupVM.groupType)
        )

        // The arrow's rotation doubles as the expanded state: 0 means collapsed, so a click
        // expands the description block and turns the arrow to 180. The shortName/parentId binding
        // further down reads the same rotation to restore the block's visibility, so these two
        // must stay consistent.
        binding.basicInfoArrow.setOnClickListener {
            if (binding.basicInfoArrow.rotation == 0f) {
                ViewUtils.expand(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 180)
            } else {
                ViewUtils.collapse(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 0)
            }
        }

        binding.projectInfoAvatarAV.setOnClickListener {
            // Opens the full-size avatar viewer only when the group has an avatar; otherwise the
            // tap does nothing.
            if (groupVM.avatar.get() != null) {
                startActivity(
                    ViewAvatarActivity.viewGroupAvatar(
                        chatId,
                        requireActivity()
                    )
                )
            }
        }
        // Fetched once and captured by both copy listeners below.
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.projectInfoShortNameContainerLL.setOnClickListener {
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    binding.projectInfoShortNameTV.text.toString()
                )
            )
            toast(getString(R.string.toast_username_copied))
        }
        binding.projectInfoShortNameLinkContainerLL.setOnClickListener {
            val short = binding.projectInfoShortNameLinkTV.text.toString()
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    (if (short.contains("://")) "" else "https://") + short
                )
            )
            toast(getString(R.string.invite_link_copied))
        }

        // This container is made visible only by the `parentId` binding when the id is non-null
        // and the parent group is found, and the `!!` on the id depends on that.
        binding.projectInfoParentContainerLL.setOnClickListener {
            val groupId = groupVM.parentId.get()
            startActivity(
                Intents.openDialog(
                    Peer.group(groupId!!),
                    false,
                    context
                )
            )
        }

        // The stored notification state is applied before this pass attaches its listener. On a
        // later `init` run, a listener from the earlier pass is still attached and only writes
        // back the value just read.
        binding.projectInfoEnableNotificationsSW.isChecked =
            ActorSDKMessenger.messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.projectInfoEnableNotificationsSW.setOnCheckedChangeListener { _, checked: Boolean ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(
                Peer.group(chatId),
                checked
            )
        }
        // Tapping anywhere on the row flips the switch, which in turn fires the checked-change
        // listener and saves the setting.
        binding.projectInfoNotificationsContLL.setOnClickListener {
            binding.projectInfoEnableNotificationsSW.isChecked =
                !binding.projectInfoEnableNotificationsSW.isChecked
        }

        // Launched through `resultLauncher` rather than `startActivity`, so a successful add can
        // trigger `reloadMember` on the members tab.
        binding.projectInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            resultLauncher.launch(intent)
        }
        // The report row is shown only when the brand enables reports, and the click handler
        // checks the same flag again.
        binding.projectInfoReportTV.visibility =
            if (Brand.isReportEnabled()) View.VISIBLE else View.GONE
        binding.projectInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled()) GlobalUtils.reportBottomSheetDialog(
                requireContext(),
                0L,
                groupVM.id,
                ReportType.GROUP
            )
        }

        // Requests the shortcuts registered for the "GROUP_INFO" context of this group.
        val groupShortcuts = ActorSDKMessenger.messenger().groupShortcuts
        val shortcuts = groupShortcuts.getShortcuts(requireActivity(), groupVM, "GROUP_INFO")
        // Uses `replace` on the child fragment manager, so repeated `init` runs swap in a fresh
        // progress fragment instead of stacking them.
        binding.projectInfoProjectProgressLL.visible()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.projectInfoProjectProgressContainerFL,
                ProjectProgressFragment()
            ).commit()
        // Clears the previous rows before rebuilding, because `init` runs on every resume and
        // would otherwise append duplicate shortcuts.
        shortcutBadges.clear()
        binding.projectInfoShortcutContainerLL.removeAllViews()
        if (shortcuts != null && shortcuts.isNotEmpty()) {
            for (shortcut in shortcuts) {
                // Admin-only shortcuts appear only when the user can edit admins. The `!!` throws
                // if that value is still null.
                if (!shortcut.forAdmin || groupVM.isCanEditAdmins.get()!!) {
                    val shortcutBinding = GroupInfoShortcutItemContainerBinding.inflate(
                        layoutInflater,
                        binding.projectInfoShortcutContainerLL,
                        false
                    )
                    shortcutBinding.root.setOnClickListener {
                        // An attached intent takes precedence over the callback. A shortcut with
                        // neither does nothing when tapped.
                        if (shortcut.intent != null) {
                            startActivity(shortcut.intent)
                        } else if (shortcut.callback != null) {
                            shortcut.callback.apply(requireContext())
                        }
                    }
                    // An `iconResId` of 0 means no icon: the row gets a fixed 80dp start padding
                    // instead of the icon plus 32dp padding.
                    if (shortcut.iconResId != 0) {
                        val iconDrawable = AppCompatResources.getDrawable(
                            requireContext(),
                            shortcut.iconResId
                        )
                        val shortcutTitle = shortcutBinding.shortcutTitle
                        // `setCompoundDrawablesWithIntrinsicBounds` uses absolute left and right
                        // slots, so the icon is moved to the right slot in right-to-left layouts
                        // to keep it at the start of the text.
                        if (LayoutUtil.isRTL()) {
                            shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                iconDrawable,
                                null
                            )
                        } else {
                            shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(
                                iconDrawable,
                                null,
                                null,
                                null
                            )
                        }
                        shortcutTitle.compoundDrawablePadding = Screen.dp(24f)
                        LayoutUtil.setPadding(
                            shortcutTitle,
                            Screen.dp(32f),
                            0,
                            Screen.dp(8f),
                            0
                        )
                    } else {
                        LayoutUtil.setPadding(
                            shortcutBinding.shortcutTitle, Screen.dp(80f),
                            0,
                            Screen.dp(8f),
                            0
                        )
                    }

                    shortcutBinding.shortcutTitle.setText(shortcut.titleResId)
                    shortcutBinding.shortcutTitle.typeface = Fonts.light()
                    binding.projectInfoShortcutContainerLL.addView(shortcutBinding.root)
                }
            }
            // The container is shown only if at least one shortcut passed the admin filter; if
            // every one was filtered out, its visibility is left unchanged.
            if (binding.projectInfoShortcutContainerLL.childCount > 0) {
                binding.projectInfoShortcutContainerLL.visible()
            }
        } else {
            binding.projectInfoShortcutContainerLL.gone()
        }

        // Members get the shared-content tabs. Non-members get either the member list alone or a
        // toolbar that no longer collapses.
        if (groupVM.isMember().get()) {
            // Tied to the view lifecycle, so the block is dropped if the view is destroyed before
            // it runs.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Looks in the parent fragment manager for a `TabsFragment` already placed in the
                // container, so repeated `init` runs reuse the existing tabs instead of rebuilding
                // them.
                val prevFragment =
                    parentFragmentManager.findFragmentById(R.id.projectInfoSharedContentFL)
                if (prevFragment !is TabsFragment) {
                    // initialize the tabs
                    val tabs = arrayListOf(
                        Tab(
                            getString(R.string.sharedContentTabs_media),
                            MediaFragment()
                        ),
                        Tab(
                            getString(R.string.sharedContentTabs_files),
                            FilesFragment()
                        ),
                        Tab(
                            getString(R.string.sharedContentTabs_audio),
                            AudioFragment()
                        )
                    )
                    tabs.add(
                        Tab(
                            getString(R.string.sharedContentTabs_voice),
                            VoiceFragment()
                        )
                    )
                    // The members tab is inserted at index 0. With permission the order is
                    // Members, Media, Files, Audio, Voice (five tabs); without it there are four
                    // tabs starting at Media.
                    if (groupVM.isCanViewMembers.get()) {
                        memberFragment = MemberFragment()
                        tabs.add(
                            0,
                            Tab(
                                getString(R.string.group_members_header),
                                memberFragment!!
                            )
                        )
                    }
                    // initialize the adapter
                    val adapter =
                        ComposeTabAdapter(parentFragmentManager, tabs.toTypedArray<Tab>())
                    val tabsFragment = TabsFragment.create(false, true, 5)
                    // Both callbacks look up `tabs` by the TabLayout position, which relies on the
                    // adapter being built from this same list in the same order.
                    tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            (tabs[tab.position].fragment as BaseFragment).onActiveFrag()
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {}
                        override fun onTabReselected(tab: TabLayout.Tab) {
                            (tabs[tab.position].fragment as BaseFragment).onReactiveFrag()
                        }
                    })
                    tabsFragment.setAdapter(adapter)
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.projectInfoSharedContentFL, tabsFragment).commit()
                }
            }
        } else {
            // For non-members who may view members, the member list fills the container. An
            // existing `memberFragment` is reused so the add-member callback keeps a live
            // reference.
            if (groupVM.isCanViewMembers.get()) {
                if (memberFragment == null) {
                    memberFragment = MemberFragment()
                }
                parentFragmentManager.beginTransaction()
                    .replace(R.id.projectInfoSharedContentFL, memberFragment!!).commit()
            } else {
                // With nothing to scroll below, setting `scrollFlags` to 0 stops the collapsing
                // toolbar from scrolling away with content.
                val layoutParams = binding.projectInfoCTL.layoutParams as AppBarLayout.LayoutParams
                layoutParams.scrollFlags = 0
                binding.projectInfoCTL.layoutParams = layoutParams
            }
        }

        // Because `init` runs on every resume, this analytics event is logged each time the screen
        // resumes, not once per open.
        AnalyticsEvents.Group.groupInfoOpened(groupType)
        // Removes the listener from the previous `init` run before registering a new one.
        offsetChangedListener?.let { binding.appBarLayout.removeOnOffsetChangedListener(it) }
        // Elevation is off when the app bar is fully expanded (offset 0) or fully collapsed
        // (absolute offset equal to its height), and on in between. For a 400px bar, an offset of
        // -150 turns it on and -400 turns it off.
        val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (verticalOffset == 0 || Math.abs(
                    verticalOffset
                ) == appBarLayout.height
            ) {
                changeElevation(false)
            } else {
                changeElevation(true)
            }
        }
        offsetChangedListener = offsetListener
        binding.appBarLayout.addOnOffsetChangedListener(offsetListener)
        // Closes the host activity as soon as membership is lost. The `!!` assumes the value is
        // never null.
        bind(groupVM.isMember() as ValueModel<Boolean?>) { value: Boolean? ->
            if (!value!!) {
                finishActivity()
            }
        }

        // Forces the menu to be rebuilt so `onCreateOptionsMenu` re-checks `isCanEditInfo`
        // whenever that permission changes.
        bind(groupVM.isCanEditInfo as ValueModel<Boolean?>) { _: Boolean? ->
            requireActivity().invalidateOptionsMenu()
        }

        // When leaving is allowed, the row opens a confirmation dialog. Confirming runs
        // `leaveAndDeleteGroup` and, once it completes, returns the app to its root screen; Cancel
        // or a tap outside just closes the dialog.
        bind(groupVM.isCanLeave as ValueModel<Boolean?>) { canLeave: Boolean? ->
            if (canLeave!!) {
                binding.projectInfoLeaveTV.visible()
                binding.projectInfoLeaveTV.setOnClickListener {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setMessage(
                        getString(
                            R.string.alert_leave_group_message,
                            LayoutUtil.formatGroupType(
                                context,
                                groupVM.groupType
                            ), groupVM.name.get()
                        )
                    ).setPositiveButton(
                        R.string.alert_leave_group_yes
                    ) { _: DialogInterface?, _: Int ->
                        execute(
                            ActorSDKMessenger.messenger().leaveAndDeleteGroup(chatId)
                                .then {
                                    ActorSDK.returnToRoot(requireActivity())
                                })
                    }.setNegativeButton(
                        R.string.dialog_cancel,
                        null
                    ).show().setCanceledOnTouchOutside(true)
                }
            } else {
                binding.projectInfoLeaveTV.gone()
            }
        }

        // Emoji in the name are replaced using the title's font metrics so they match the text
        // size. The `!!` throws on a null name.
        bind(groupVM.name as ValueModel<String?>) { groupName: String? ->
            binding.projectInfoTitleTV.text =
                groupName!!.replaceSmiles(binding.projectInfoTitleTV.paint.fontMetricsInt)
        }

        // The verified badge goes in the left slot in right-to-left layouts and the right slot
        // otherwise, so it always follows the name in reading order. When `isVerified` is false,
        // the slot is cleared.
        bind(groupVM.isVerified as ValueModel<Boolean?>) { isVerified: Boolean?, _: Value<Boolean?>? ->
            val drawable = tintDrawable(
                R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getGreyColor(context)
            )
            if (LayoutUtil.isRTL()) {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    if (isVerified!!) drawable else null,
                    null,
                    null,
                    null
                )
            } else {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (isVerified!!) drawable else null,
                    null
                )
            }
        }

        // Makes the subtitle visible and fills it with the formatted member count. The `!!`
        // assumes the count is never null.
        bind(groupVM.membersCount as ValueModel<Int?>) { membersCount: Int? ->
            binding.projectInfoSubtitleTV.visible()
            val formatter = ActorSDKMessenger.messenger().formatter
            binding.projectInfoSubtitleTV.text =
                LayoutUtil.formatNumber(formatter.formatGroupMembers(membersCount!!))
        }

        // A null or empty description hides the field; otherwise links in the text are made
        // clickable.
        bind(groupVM.about as ValueModel<String?>) { value: String? ->
            if (!value.isNullOrEmpty()) {
                binding.projectInfoAboutTV.spanLinks(value)
                binding.projectInfoAboutTV.visible()
            } else {
                binding.projectInfoAboutTV.gone()
            }
        }

        // The parent row is shown only when the parent group's view model is found. A non-null id
        // whose group is missing leaves the row's visibility as it was.
        bind(groupVM.parentId as ValueModel<Int?>) { groupId: Int? ->
            if (groupId != null) {
                val parentGroupVM =
                    ActorSDKMessenger.groups().getOrNull(groupId.toLong())
                if (parentGroupVM != null) {
                    binding.projectInfoParentNameTV.text = parentGroupVM.name.get()
                    binding.projectInfoParentContainerLL.visible()
                }
            } else {
                binding.projectInfoParentContainerLL.gone()
            }
        }

        // A short name is shown as "@name", and, when an invite prefix is configured, as prefix
        // plus name. Both containers follow only whether the name is non-null, so the link
        // container can be visible while its text view is gone.
        bind(groupVM.shortName as ValueModel<String?>) { value: String? ->
            if (value != null) {
                binding.projectInfoShortNameTV.text = String.format("@%s", value)
                val prefix = ActorSDK.sharedActor().groupInvitePrefix
                if (prefix != null) {
                    binding.projectInfoShortNameLinkTV.text = String.format("%s%s", prefix, value)
                    binding.projectInfoShortNameLinkTV.visible()
                } else {
                    binding.projectInfoShortNameLinkTV.gone()
                }
            }

            binding.projectInfoShortNameContainerLL.visibility =
                if (value != null) View.VISIBLE else View.GONE
            binding.projectInfoShortNameLinkContainerLL.visibility =
                if (value != null) View.VISIBLE else View.GONE
        }

        // The arrow is hidden only when there is neither a short name nor a parent. Otherwise the
        // description block's visibility is restored from the arrow's rotation (180 means
        // expanded), which keeps the block's state across re-binds.
        bind(
            groupVM.shortName as ValueModel<String?>,
            groupVM.parentId as ValueModel<Int?>
        ) { s: String?, parentId: Int? ->
            if (s == null && parentId == null) {
                binding.basicInfoArrow.visibility = View.GONE
            } else {
                binding.basicInfoArrow.visibility = View.VISIBLE
                if (binding.basicInfoArrow.rotation == 180f) {
                    binding.projectInfoDescriptionContainerLL.visibility = View.VISIBLE
                } else {
                    binding.projectInfoDescriptionContainerLL.visibility = View.GONE
                }
            }
        }

        // Admin entries get click handlers only when the user can edit admins. Otherwise they are
        // hidden, and they are shown again when the permission is granted.
        bind(groupVM.isCanEditAdmins as ValueModel<Boolean?>) { isAdmin: Boolean? ->
            if (isAdmin!!) {
                binding.projectInfoAdministrationTV.visible()
                binding.projectInfoGeneralSettingsTV.visible()
                binding.projectInfoAdvancedSettingsTV.visible()
                binding.projectInfoListsTV.visible()
                binding.projectInfoTagsTV.visible()
                binding.projectInfoAdministrationTV.setOnClickListener {
                    startActivity(
                        Intent(
                            requireActivity(),
                            ProjectAdministrationActivity::class.java
                        )
                            .putExtra("group_id", chatId)
                    )
                }
                binding.projectInfoGeneralSettingsTV.setOnClickListener {
                    startActivity(
                        Intent(
                            requireActivity(),
                            ProjectGeneralSettingsActivity::class.java
                        )
                            .putExtra("group_id", chatId)
                    )
                }
                // Forwards the host intent's "chat_peer" (0 if absent, passed through
                // `Peer.fromUniqueId`) together with the group id to the advanced settings screen.
                binding.projectInfoAdvancedSettingsTV.setOnClickListener {
                    val peer =
                        Peer.fromUniqueId(
                            requireActivity().intent.getLongExtra(
                                "chat_peer", 0
                            )
                        )
                    val settingsIntent = Intent(
                        requireActivity(),
                        ProjectAdvancedSettingsActivity::class.java
                    )
                    val bundle = Bundle()
                    bundle.putLong("chat_peer", peer.uniqueId)
                    settingsIntent.putExtras(bundle)
                    settingsIntent.putExtra("group_id", chatId).putExtras(bundle)
                    startActivity(settingsIntent)
                }
                binding.projectInfoListsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTaskLists(requireActivity()))
                }
                binding.projectInfoTagsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTags(requireActivity()))
                }
            } else {
                binding.projectInfoAdministrationTV.gone()
                binding.projectInfoGeneralSettingsTV.gone()
                binding.projectInfoAdvancedSettingsTV.gone()
                binding.projectInfoListsTV.gone()
                binding.projectInfoTagsTV.gone()
            }
        }

        // The add-member button needs both "not a guest" and "can invite". Each of this pair of
        // bindings reads the other flag's current value, so a change to either one re-evaluates
        // the button. The `!!` assumes the guest value is never null.
        bind(groupVM.isGuest as ValueModel<Boolean?>) { value: Boolean? ->
            if (!value!! && groupVM.isCanInviteMembers.get()) {
                binding.projectInfoAddMemberTV.visible()
            } else {
                binding.projectInfoAddMemberTV.gone()
            }
        }

        bind(groupVM.isCanInviteMembers as ValueModel<Boolean?>) { canInvite: Boolean? ->
            if (canInvite!! && !groupVM.isGuest.get()) {
                binding.projectInfoAddMemberTV.visible()
            } else {
                binding.projectInfoAddMemberTV.gone()
            }
        }

        // Rebuilds the admin-data list from scratch on each change by clearing the container
        // first. The "admin_data" entry must be a string holding a JSON array of
        // `GroupExtAdminData`. A missing or empty string hides the container, and a parse failure
        // yields an empty list, which hides it too.
        bind(groupVM.ext) { ext: ApiMapValue?, _: Value<ApiMapValue?>? ->
            val extList =
                getValueFromExt(ext, "admin_data") as? ApiStringValue
            binding.projectExtContainerLL.removeAllViews()
            if (extList != null && extList.text.isNotEmpty()) {
                val extData: ArrayList<GroupExtAdminData> = try {
                    val type: Type = object :
                        TypeToken<ArrayList<GroupExtAdminData>>() {}.type
                    Gson().fromJson(extList.text, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList()
                }
                if (extData.isNotEmpty()) {
                    binding.projectExtContainerLL.visible()
                    // Each entry is destructured into a title and a value; links in the value are
                    // made clickable and shown in bold.
                    for ((title, value) in extData) {
                        val extItemBinding = ProfileExtItemBinding.inflate(layoutInflater)
                        extItemBinding.profileExtTitleTV.text = title
                        extItemBinding.profileExtValueTV.spanLinks(value)
                        extItemBinding.profileExtValueTV.typeface = Fonts.bold()
                        binding.projectExtContainerLL.addView(extItemBinding.root)
                    }
                    // After the entries, a 1dp divider is appended with 68dp side margins and an
                    // 8dp top margin.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Screen.dp(1f)
                    )
                    params.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                    binding.projectExtContainerLL.addView(
                        DividerView(requireContext()),
                        params
                    )
                } else {
                    binding.projectExtContainerLL.gone()
                }
            } else {
                binding.projectExtContainerLL.gone()
            }
        }
    }

    /**
     * Re-running `init` on resume rebinds the values that the unbind-on-pause flag releases. It
     * relies on the clear, replace and remove steps inside `init` to avoid duplicate rows,
     * fragments and listeners.
     */
    override fun onResume() {
        super.onResume()
        init()
    }

    /**
     * Registered in a field initializer, i.e. during construction, which satisfies the rule that
     * `registerForActivityResult` must be called before the fragment is created.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only `RESULT_OK` with "ADD_MEMBER_KEY" equal to "success" reloads the members
                // tab. A missing extra, any other value or a null `memberFragment` is ignored.
                when (result.data?.getStringExtra("ADD_MEMBER_KEY")) {
                    "success" -> memberFragment?.reloadMember()
                }
            }
        }

    /**
     * The edit action is added only while the user can edit info. The `isCanEditInfo` binding in
     * `init` invalidates the menu so this check runs again after the permission changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (groupVM.isCanEditInfo.get()!!) {
            val editMenuItem = menu.add(0, R.id.edit, 0, R.string.actor_menu_edit)
            editMenuItem.setIcon(R.drawable.ic_edit)
            editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the group editor for `groupVM.id` and reports the click as handled. Any other item
        // falls through to the base fragment.
        return if (item.itemId == R.id.edit) {
            startActivity(
                Intent(context, GroupEditActivity::class.java)
                    .putExtra("group_id", groupVM.id),
            )
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone so the destroyed view hierarchy is not kept
        // alive. Any later callback that touches `binding` would throw.
        _binding = null
    }
}
