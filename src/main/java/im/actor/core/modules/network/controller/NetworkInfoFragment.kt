/*
 * Builds a group's information screen with its avatar, banner, title, membership rows, admin rows,
 * shortcuts and extra admin-supplied entries, and lets the user change the banner. onViewCreated
 * reads the group id from the hosting activity's intent, resolves the GroupVM and Peer, adds a
 * MediaPickerFragment child, wires the click listeners and the collapsing toolbar, and builds the
 * shortcut list once. initOnResume then binds the group's value models to the views; it runs from
 * onViewCreated and again from every onResume. Changing the banner runs from the dialog through a
 * permission disclosure activity or straight to the picker, then onPhotoCropped, uploadPic and the
 * network module's setNetworkBanner. currentBanner, menuItem and the nullable view binding are the
 * state these paths share.
 */
package im.actor.core.modules.network.controller

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiFileLocation
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.network.entity.Banner
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.function.Function
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupAdminActivity
import im.actor.sdk.controllers.group.GroupBlockedMembersActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.FragmentNetworkInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.gone
import im.actor.sdk.view.DividerView

import java.io.File
import java.lang.reflect.Type

import kotlin.Pair
import kotlin.math.abs

/**
 * groupVM and peer are lateinit and assigned only in onViewCreated, so initOnResume,
 * onCreateOptionsMenu and every listener must run after it.
 */
class NetworkInfoFragment : BaseFragment() {

    /**
     * Sets BaseFragment's toolbar flags at construction, before any lifecycle callback reads them.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        isUnbindOnPause = true
    }

    /**
     * Read from the "group_id" extra of the activity's intent, so it is 0 when that extra is
     * missing.
     */
    private var chatId: Int = 0

    private lateinit var groupVM: GroupVM
    private lateinit var peer: Peer

    private var memberFragment: MemberFragment? = null
    private var _binding: FragmentNetworkInfoBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may arrive later read
     * _binding and return on null instead of using this getter.
     */
    private val binding get() = _binding!!
    /**
     * The last banner handed to setNetworkBanner. It decides whether the banner dialog offers the
     * remove option, and the ext binding compares it with a fresh value to skip redundant redraws.
     */
    private var currentBanner: Banner? = null
    /**
     * Set only when the edit item is added in onCreateOptionsMenu; the app bar offset listener
     * tints its icon.
     */
    private var menuItem: MenuItem? = null

    private val shortcutBadges: MutableList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>> = ArrayList()

    /**
     * Registered as a property initializer so registration happens at construction, before the
     * fragment is created. The disclosure activity returns the granted permissions as a string
     * array extra.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val grantedPermissions =
                result.run {
                    // A non-OK result or a missing intent gives null, which skips the picker
                    // entirely.
                    if (resultCode == Activity.RESULT_OK && data != null) data!!.getStringArrayExtra(
                        "GRANTED_PERMISSIONS")
                    else null
                }

            // The capture is written to the app's own folder, so the picker opens once the camera is
            // in the granted list.
            if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.CAMERA)) {
                // Uses the same arguments as the direct camera path in the banner dialog, so both
                // routes crop the same way.
                findPicker()?.requestPhoto(true, 2f, 1f)
            }
        }
    /**
     * Handles the gallery route; the picker opens only when storage write access comes back in the
     * granted list.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val grantedPermissions =
                result.run {
                    if (resultCode == Activity.RESULT_OK && data != null) data!!.getStringArrayExtra(
                        "GRANTED_PERMISSIONS")
                    else null
                }

            // On a cancelled or denied disclosure this is false and nothing happens, with no
            // message to the user.
            if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept in _binding so onDestroyView can drop it and late callbacks can
        // detect a destroyed view.
        _binding = FragmentNetworkInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id comes from the activity's intent, not from fragment arguments, so this fragment
        // depends on the host activity having "group_id".
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        groupVM = ActorSDKMessenger.groups().get(chatId.toLong())
        peer = Peer.group(chatId)

        // A picker restored by the child fragment manager after recreation is reused instead of
        // being added twice; commitNow makes it findable by findPicker straight away.
        if (findPicker() == null) {
            childFragmentManager
                .beginTransaction()
                .add(MediaPickerFragment(), "picker")
                .commitNow()
        }

        // The avatar is drawn at 96 dp and bound to the group's view model, so it follows avatar
        // changes.
        binding.netInfoAvatarAV.init(Screen.dp(96f), 40f)
        binding.netInfoAvatarAV.bind(groupVM)
        val groupType = groupVM.groupType
        binding.netInfoLeaveTV.setTextColor(ActorStyle.getRedColor())
        TextViewCompat.setCompoundDrawableTintList(binding.netInfoLeaveTV,
            ColorStateList.valueOf(ActorStyle.getRedColor()))
        // The leave label names the group type, for example a group versus another kind formatted
        // by LayoutUtil.
        binding.netInfoLeaveTV.text =
            getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        val networkModule = ActorSDKMessenger.messenger().networkModule
        // Shows the stored banner, or the accent-coloured placeholder, before any ext binding
        // fires.
        setNetworkBanner(networkModule.getNetworkBanner(peer))

        //pick banner
        binding.netInfoBackgroundFL.setOnClickListener {

            // Only users who can edit admins get the banner dialog; for everyone else a tap does
            // nothing.
            val canEditAdmins = groupVM.isCanEditAdmins.get()
            if (canEditAdmins) {
                // The remove entry is appended only when a banner is shown, so index 2 can be
                // chosen only in that case.
                val items = if (currentBanner != null) {
                    arrayOf(getString(R.string.pick_photo_camera),
                        getString(R.string.pick_photo_gallery),
                        getString(R.string.pick_photo_remove))
                } else {
                    arrayOf(getString(R.string.pick_photo_camera),
                        getString(R.string.pick_photo_gallery))

                }

                val builder = AlertDialog.Builder(requireActivity())
                    .setItems(items) { di: DialogInterface?, i: Int ->
                        when (i) {
                            0 -> { //camera

                                // Without camera access, both camera and storage access are
                                // requested through the disclosure activity, and
                                // requestCameraStoragePermission opens the picker on return.
                                if (ContextCompat.checkSelfPermission(requireContext(),
                                        android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                    val permissions = arrayOf(
                                        android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                    requestCameraStoragePermission.launch(
                                        PermissionDisclosureActivity.launch(requireContext(),
                                            permissions,
                                            permissions,
                                            null))
                                } else {
                                    findPicker()?.requestPhoto(true, 2f, 1f)
                                }
                            }
                            1 -> { //gallery


                                // The gallery route checks only storage write access, and
                                // requestStoragePermission handles the result.
                                if (ContextCompat.checkSelfPermission(requireContext(),
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                    val permissions =
                                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    requestStoragePermission.launch(
                                        PermissionDisclosureActivity.launch(requireContext(),
                                            permissions,
                                            permissions,
                                            permissions))

                                } else {
                                    findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                                }

                            }
                            2 -> { //remove
                                // Clears the banner through the network module. The banner area
                                // itself changes only when setNetworkBanner runs, which the ext
                                // binding does once the stored banner differs from currentBanner.
                                execute(ActorSDKMessenger.messenger().networkModule.setNetworkBanner(
                                    peer, null))
                            }
                        }
                    }
                showSafe(builder)
            }
        }

        binding.netInfoAvatarAV.setOnClickListener {
            // The avatar viewer opens only when the group has an avatar; otherwise a tap is
            // ignored.
            if (groupVM.avatar.get() != null) {
                startActivity(
                    ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity())
                )
            }
        }

        val manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        binding.netInfoLinkLL.setOnClickListener {
            val link = binding.netInfoLinkTV.text.toString()
            manager.setPrimaryClip(ClipData.newPlainText(null,
                (if (link.contains("://")) "" else "https://") + link))
            toast(getString(R.string.invite_link_copied))
        }

        binding.netInfoParentContainerLL.setOnClickListener {
            // The row becomes visible only after the parentId binding finds the parent group, so a
            // tap implies parentId was set.
            startActivity(Intents.openDialog(Peer.group(groupVM.parentId.get()!!), false, context))
        }

        // The switch state is set before its listener is attached, so this initial assignment does
        // not call changeNotificationsEnabled.
        binding.netInfoEnableNotificationsSW.isChecked = ActorSDKMessenger.messenger().isNotificationsEnabled(Peer.group(chatId))
        binding.netInfoEnableNotificationsSW.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }
        // A tap on the whole row flips the switch, and the switch's listener then saves the new
        // setting.
        binding.netInfoNotificationsContLL.setOnClickListener { binding.netInfoEnableNotificationsSW.isChecked = !binding.netInfoEnableNotificationsSW.isChecked }
        binding.netInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            // Goes through resultLauncher so a successful add reloads the member list.
            resultLauncher.launch(intent)
        }

        // Hidden unless the brand enables reports; the click handler checks the flag again before
        // opening the report sheet.
        binding.netInfoReportTV.visibility = if (Brand.isReportEnabled) View.VISIBLE else View.GONE
        binding.netInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled)
                GlobalUtils.reportBottomSheetDialog(
                    requireContext(),
                    0,
                    groupVM.id,
                    ReportType.GROUP
                )
        }

        // Shortcuts for the "GROUP_INFO" placement are built once per view creation and are not
        // rebound when permissions change.
        val shortcuts: Array<Shortcut>? = ActorSDKMessenger.messenger().groupShortcuts.getShortcuts(
            requireActivity() as Activity, groupVM, "GROUP_INFO")
        shortcutBadges.clear()
        if (shortcuts != null && shortcuts.isNotEmpty()) {
            for (shortcut in shortcuts) {

                // Admin-only shortcuts are skipped unless the user can edit admins. The value is
                // read once here, so later permission changes do not add or remove them.
                if (shortcut.forAdmin && !groupVM.isCanEditAdmins.get()) {
                    continue
                }
                // This local binding shadows the fragment's binding from here on, which is why the
                // code below uses this.binding. The inflate argument still refers to the
                // fragment's binding because the local is not yet in scope.
                val binding = GroupInfoShortcutItemContainerBinding.inflate(layoutInflater,
                    binding.netInfoShortcutContainerLL, false)

                // An intent takes priority over a callback; a shortcut with neither does nothing
                // on tap.
                binding.root.setOnClickListener {
                    if (shortcut.intent != null)
                        startActivity(shortcut.intent)
                    else if (shortcut.callback != null)
                        shortcut.callback.apply(requireContext())
                }

                // The icon goes on the start side: right in RTL layouts, left otherwise. Shortcuts
                // without an icon get a wider 80 dp start padding instead of the 32 dp used with
                // an icon.
                if (shortcut.iconResId != 0) {
                    val icon = AppCompatResources.getDrawable(requireContext(), shortcut.iconResId)
                    if (LayoutUtil.isRTL())
                        binding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            icon,
                            null)
                    else
                        binding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(icon,
                            null,
                            null,
                            null)
                    binding.shortcutTitle.compoundDrawablePadding =
                        Screen.dp(24f)
                    LayoutUtil.setPadding(binding.shortcutTitle, Screen.dp(32f), 0, Screen.dp(8f), 0)
                } else {
                    LayoutUtil.setPadding(binding.shortcutTitle, Screen.dp(80f), 0, Screen.dp(8f), 0)
                }
                binding.shortcutTitle.setText(shortcut.titleResId)
                binding.shortcutTitle.typeface = Fonts.light()
                this.binding.netInfoShortcutContainerLL.addView(binding.root)
            }
            // The container is shown only if at least one shortcut passed the admin filter. If all
            // were filtered out, its visibility stays as the layout set it.
            if (this.binding.netInfoShortcutContainerLL.childCount > 0)
                visible(this.binding.netInfoShortcutContainerLL)
        } else {
            gone(this.binding.netInfoShortcutContainerLL)
        }

        // The member list appears only for users allowed to view members; the same MemberFragment
        // instance is reused across view recreations through the memberFragment field.
        if (groupVM.isCanViewMembers.get()) {
            visible(binding.netInfoMembersTV)
            visible(binding.netInfoMembersDivider1)
            visible(binding.netInfoMembersDivider2)

            memberFragment = memberFragment ?: MemberFragment()

            val transaction = parentFragmentManager.beginTransaction()
            // The member fragment is placed into this fragment's layout using
            // parentFragmentManager, not childFragmentManager.
            transaction.replace(R.id.netInfoSharedContentFL, memberFragment!!)
                .commit()
        } else {
            gone(binding.netInfoMembersTV)
            gone(binding.netInfoMembersDivider1)
            gone(binding.netInfoMembersDivider2)


            // Clearing the scroll flags stops the collapsing toolbar from collapsing when there is
            // no member list under it.
            val params = binding.netInfoCTL.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            binding.netInfoCTL.layoutParams = params
        }

        // The type label is white on a dark accent colour and black on a light one.
        if (ActorStyle.isColorDark(ActorStyle.getAccentColor(requireContext()))) {
            binding.netInfoTypeTV.setTextColor(Color.WHITE)
        } else {
            binding.netInfoTypeTV.setTextColor(Color.BLACK)
        }


        //toolbar
        setSupportActionBar(binding.netInfoToolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        setHomeAsUp(true)
        setShowHome(true)

        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        binding.netInfoAppbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->

                    // toolbar background alpha (0..255), growing as the banner scrolls away
                    val alpha = (255 * (abs(verticalOffset).toFloat() / (binding.netInfoBackgroundFL.height - binding.netInfoToolbar.height/2)).coerceAtMost(
                        1F)).toInt()
                    // In day mode the icon tint runs from white at alpha 0 to black at alpha 255.
                    // For example, a 400 px banner with a 100 px toolbar divides by 350; an offset
                    // of -175 gives 0.5, alpha 127, and a grey of 128,128,128.
                    val colorBlack =
                        Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha)

                    val color = ContextCompat.getColor(requireContext(),R.color.material_background)
                    // The toolbar fades in with the material background colour, using the same
                    // alpha as the icon tint.
                    val colorAlpha = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))

                    binding.netInfoToolbar.setBackgroundColor(colorAlpha)

                for (view in binding.netInfoToolbar.children) {
                    if (view is ImageView) {
                        // In night mode the icons stay white whatever the offset.
                        if (LayoutUtil.inNightMode(requireContext()))
                            ImageViewCompat.setImageTintList(view,
                                ColorStateList.valueOf(
                                    Color.WHITE))
                        else
                            ImageViewCompat.setImageTintList(view,
                                ColorStateList.valueOf(
                                    colorBlack))

                    }
                }
                // menuItem is null for users who cannot edit info, so only the navigation icons
                // are tinted.
                val item = menuItem
                if (item != null) {
                    item.icon?.let { icon ->
                        if (LayoutUtil.inNightMode(requireContext()))
                            DrawableCompat.setTintList(icon,
                                ColorStateList.valueOf(
                                    Color.WHITE))
                        else
                            DrawableCompat.setTintList(icon,
                                ColorStateList.valueOf(
                                    colorBlack))
                    }
                }

            })

        // Logs the screen opening once per view creation, with the group type read at the start of
        // onViewCreated.
        AnalyticsEvents.Group.groupInfoOpened(groupType)

        // Binds the value models for the first time; onResume calls this again.
        initOnResume()
    }

    /**
     * Each bind connects one value model to its views, and each handler sets both states so a
     * later change in either direction is reflected.
     */
    private fun initOnResume() {

        // Losing membership closes the hosting activity.
        bind(groupVM.isMember()) { value ->
            if (!value) {
                finishActivity()
            }
        }
        // Rebuilding the menu lets onCreateOptionsMenu add or drop the edit item when editing
        // rights change.
        bind(groupVM.isCanEditInfo) { value ->
            requireActivity().invalidateOptionsMenu()
        }
        // The leave listener is attached only while leaving is allowed; after confirmation the
        // group is left and deleted, and on success the app returns to its root screen.
        bind(groupVM.isCanLeave) { value ->
            if (value) {
                visible(binding.netInfoLeaveTV)
                binding.netInfoLeaveTV.setOnClickListener {
                    AlertDialog.Builder(requireActivity())
                        .setMessage(
                            getString(R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(context, groupVM.groupType),
                                groupVM.name.get()))
                        .setPositiveButton(R.string.alert_leave_group_yes
                        ) { dialog, which ->
                            execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(chatId)
                                .then { v ->
                                    ActorSDK.returnToRoot(
                                        requireActivity()
                                    )
                                })
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(true)
                }
            } else {
                gone(binding.netInfoLeaveTV)
            }
        }
        bind(groupVM.name) { value ->
            binding.netInfoTitleTV.text = replaceSmiles(value, binding.netInfoTitleTV.paint.fontMetricsInt)
        }
        // The verified badge goes on the end side of the title: left in RTL, right otherwise. It
        // is removed again when the value turns false.
        bind(groupVM.isVerified) { value, valueModel ->

            val icon = tintDrawable(R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getGreyColor(context))
            if (LayoutUtil.isRTL())
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (value) {
                    icon
                } else null, null, null, null)
            else
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (value) {
                    icon
                } else null, null)
        }
        // The subtitle is shown as soon as a member count arrives, formatted first by the
        // messenger and then by LayoutUtil.
        bind(groupVM.membersCount) { value ->
            visible(binding.netInfoSubtitleTV)
            binding.netInfoSubtitleTV.text =  LayoutUtil.formatNumber(
                ActorSDKMessenger.messenger().formatter.formatGroupMembers(
                    value))
        }

        // A null or empty description hides both the description and its header.
        bind(groupVM.about) { value: String? ->
            if (value != null && value.isNotEmpty()) {
                spanLinks(binding.netInfoAboutTV, value)
                visible(binding.netInfoAboutTV)
                visible(binding.netInfoInfoTV)
            } else {
                gone(binding.netInfoAboutTV)
                gone(binding.netInfoInfoTV)
            }
        }

        // If the parent's view model is not loaded, getOrNull returns null and the parent row
        // keeps its current visibility.
        bind(groupVM.parentId) { value ->
            if (value != null) {
                val parentGroupVM = ActorSDKMessenger.groups().getOrNull(value.toLong())
                if (parentGroupVM != null) {
                    binding.netInfoParentNameTV.text = parentGroupVM.name.get()
                    visible(binding.netInfoParentContainerLL)
                }
            } else {
                gone(binding.netInfoParentContainerLL)
            }
        }
        // A short name makes the group public and shows "@name"; the copyable link is the invite
        // prefix plus the name. With no prefix, only the link text is hidden and the row stays
        // visible.
        bind(groupVM.shortName) { value: String? ->
            if (value != null) {
                binding.netInfoShortNameTV.text = String.format("@%s", value)
                val prefix = ActorSDK.sharedActor().groupInvitePrefix
                if (prefix != null) {
                    binding.netInfoLinkTV.text = String.format("%s%s", prefix, value)
                    visible(binding.netInfoLinkTV)
                } else {
                    gone(binding.netInfoLinkTV)
                }
            }
            // Without a short name the whole link row is hidden, and the short name text is left
            // as it was.
            binding.netInfoLinkLL.visibility = if (value == null) View.GONE else View.VISIBLE
            if (value == null) {
                binding.netInfoTypeTV.setText(R.string.net_info_private)
            } else {
                binding.netInfoTypeTV.setText(R.string.net_info_public)
            }
        }
        // The administration and blocked-members rows and their dividers appear, with their click
        // targets, only for users who can edit admins.
        bind(groupVM.isCanEditAdmins) { value: Boolean ->
            if (value) {
                binding.netInfoAdministrationTV.setOnClickListener {
                    startActivity(Intent(requireActivity(), GroupAdminActivity::class.java)
                        .putExtra("group_id", chatId))
                }
                binding.netInfoBlockedMembersTV.setOnClickListener {
                    startActivity(Intent(requireActivity(), GroupBlockedMembersActivity::class.java)
                        .putExtra("group_id", chatId)
                        .putExtra("show_blocked", true))
                }

                visible(binding.netInfoAdministrationTV)
                visible(binding.netInfoBlockedMembersTV)
                visible(binding.netInfoAdminDivider1)
                visible(binding.netInfoAdminDivider2)
            } else {
                gone(binding.netInfoAdministrationTV)
                gone(binding.netInfoBlockedMembersTV)
                gone(binding.netInfoAdminDivider1)
                gone(binding.netInfoAdminDivider2)
            }
        }

        // The add-member row needs both a non-guest user and invite rights. Both bindings check
        // both values, so a change to either one re-evaluates the row.
        bind(groupVM.isGuest) { value ->

            if (value || !groupVM.isCanInviteMembers.get()) {
                gone(binding.netInfoAddMemberTV)
            } else {
                visible(binding.netInfoAddMemberTV)
            }
        }
        bind(groupVM.isCanInviteMembers) { value ->
            if (!value || groupVM.isGuest.get()) {
                gone(binding.netInfoAddMemberTV)
            } else {
                visible(binding.netInfoAddMemberTV)
            }
        }

        // On each ext change the banner is fetched again and redrawn only when it differs from
        // currentBanner, so unrelated ext updates do not reload the image.
        bind(groupVM.ext) { value ->
            val networkModule = ActorSDKMessenger.messenger().networkModule
            val networkBanner = networkModule.getNetworkBanner(peer)
            if(networkBanner != currentBanner){
                setNetworkBanner(networkBanner)
            }
        }

        // The "admin_data" ext entry holds JSON for a list of headline and description pairs.
        // Views are cleared first so a rebind does not duplicate rows.
        bind(groupVM.ext) { value, value1 ->
            val adminDataStr = (getValueFromExt(value, "admin_data") as? ApiStringValue)
            binding.networkExtContainerLL.removeAllViews()
            if (adminDataStr != null && adminDataStr.text.isNotEmpty()) {
                // Malformed JSON is logged and treated as an empty list, which hides the
                // container.
                val list: ArrayList<GroupExtAdminData> = try {
                    val listType: Type = object : TypeToken<ArrayList<GroupExtAdminData?>?>() {}.type
                    Gson().fromJson<ArrayList<GroupExtAdminData>>(adminDataStr.text, listType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList()
                }
                if (list.isNotEmpty()) {
                    visible(binding.networkExtContainerLL)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(1f)
                    )
                    // One LayoutParams object is shared by the leading and trailing dividers, each
                    // 1 dp high with 68 dp side margins.
                    params.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                    binding.networkExtContainerLL.addView(DividerView(requireContext()), params)
                    for (l in list) {
                        // component1 is used as the visible title and component2 as the linkified,
                        // bold value.
                        val headline = l.component1()
                        val description = l.component2()
                        val binding1 = ProfileExtItemBinding.inflate(layoutInflater)
                        binding1.profileExtTitleTV.text = headline
                        spanLinks(binding1.profileExtValueTV, description)
                        binding1.profileExtValueTV.typeface = Fonts.bold()
                        binding.networkExtContainerLL.addView(binding1.root)
                    }
                    binding.networkExtContainerLL.addView(DividerView(requireContext()), params)
                } else {
                    gone(binding.networkExtContainerLL)
                }
            } else {
                gone(binding.networkExtContainerLL)
            }
        }
    }
    /**
     * Declared after onViewCreated in the source, but as a property initializer it is still
     * registered at construction.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()

    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            data?.let {
                // Only the exact "success" value of "ADD_MEMBER_KEY" reloads the member list; any
                // other result is ignored.
                when(it.getStringExtra("ADD_MEMBER_KEY")){
                    "success"->{
                        memberFragment?.reloadMember()
                    }
                }
            }
        }
    }
    /**
     * Finds the picker by the "picker" tag used when onViewCreated added it; the result is null
     * before that or after the child is removed.
     */
    private fun findPicker(): MediaPickerFragment? {
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    /**
     * Receives the cropped image path and uploads it with the default "jpg" extension.
     */
    override fun onPhotoCropped(path: String?) {
        uploadPic(path)
    }

    /**
     * rid links the upload callbacks to this upload. A GIF is uploaded as-is, while other images
     * are re-encoded to a temp file; if loading the bitmap or creating that file gives null, the
     * method returns without a message.
     */
    private fun uploadPic(path: String?, postfix: String = "jpg") {
        val rid = RandomUtils.nextRid()

        // A null or blank path shows an error toast and uploads nothing.
        if (path.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }

        val file: File
        if (postfix == "gif") {
            file = File(path)
        } else {
            val bmp = ImageHelper.loadOptimizedHQ(path) ?: return
            val uri = Files.getExternalTempFile("image", postfix)
            uri ?: return

            ImageHelper.save(bmp, uri, postfix)
            file = File(uri)
        }


        // The promise resolves when onUploaded reports a file id and access hash, and fails (with
        // a toast) when the file is missing or the upload stops; the callback is then unbound.
        wrap(execute(Promise<Pair<Long, Long>>{ resolver->
            if (file.exists()) {
                // The callback is bound before uploadFile starts, so no progress or completion
                // events are missed.
                ActorSDKMessenger.messenger().bindRawUploadFile(rid,
                    object : UploadFileCallback {
                        // The first onNotUploading is the state at binding, before the upload starts.
                        private var started = false
                        override fun onUploading(progress: Float) { started = true }
                        override fun onUploaded(fileId: Long, accessHash: Long) {
                            // Unbinding before resolving stops later upload events from reaching a
                            // promise that is already settled.
                            ActorSDKMessenger.messenger().moduleContext.filesModule.unbindUpload(rid, this)
                            resolver.result(Pair(fileId, accessHash))
                        }

                        // The overload without ids is ignored; only the one carrying a file id and
                        // access hash resolves the promise.
                        override fun onUploaded() {}
                        override fun onNotUploading() {
                            if (!started) return
                            ActorSDKMessenger.messenger().moduleContext.filesModule.unbindUpload(rid, this)
                            resolver.error(Exception("Upload stopped"))
                        }
                    })
                ActorSDKMessenger.messenger()
                    .uploadFile(rid, file.path, file.name)
            } else {
                // A file that vanished between creation and upload fails the promise with
                // NoSuchFileException.
                resolver.error(NoSuchFileException(file))
            }
        }))?.then {
            // Stores the uploaded file's id, access hash, name and size as the group's banner
            // through the network module.
            execute(ActorSDKMessenger.messenger().networkModule.setNetworkBanner(
                peer, Banner(it.first, it.second, file.name, file.length().toInt())))
        }
    }

    /**
     * Records the banner as currentBanner, then either downloads and shows its image or shows the
     * accent-coloured placeholder.
     */
    private fun setNetworkBanner(banner: Banner?) {

        this.currentBanner=banner

        // A banner with a blank file name or a size of 0 is treated as no banner and gets the
        // placeholder.
        if (banner != null && !banner.fileName.isNullOrBlank() && banner.fileSize != 0) {

            ActorSDKMessenger.messenger().bindFile(FileReference(
                ApiFileLocation(banner.fileId, banner.accessHash), banner.fileName,
                banner.fileSize), true, object : FileVMCallback {
                override fun onNotDownloaded() {

                }

                override fun onDownloading(progress: Float) {

                }

                override fun onDownloaded(reference: FileSystemReference) {
                    // The download can finish after the view is destroyed, and then nothing is
                    // drawn.
                    if (_binding == null) return
                    val request = ImageRequest.Builder(requireContext())
                        .data(File(reference.descriptor))
                        .target(object : Target {
                            override fun onStart(placeholder: Drawable?) {

                            }

                            override fun onError(error: Drawable?) {

                            }

                            override fun onSuccess(result: Drawable) {
                                // Coil may deliver the image after onDestroyView, so the binding
                                // is read null-safely here too.
                                _binding?.netInfoBackgroundFL?.background = result
                            }

                        })
                        .build()

                    Coil.imageLoader(requireContext()).enqueue(request)

                }
            })
        } else {
            // The placeholder is the network_empty_banner layer list, with its
            // networkBackgroundBanner layer recoloured to the accent colour.
            val background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.network_empty_banner) as LayerDrawable?
            val bg =
                background!!.findDrawableByLayerId(R.id.networkBackgroundBanner) as ColorDrawable?
            bg!!.color = ActorStyle.getAccentColor(requireContext())
            binding.netInfoBackgroundFL.background = background
        }
    }

    /**
     * Re-runs the value model bindings each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        initOnResume()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The edit item exists only while isCanEditInfo is true; that binding invalidates the menu
        // so this check runs again.
        if (groupVM.isCanEditInfo.get()) {
            menuItem = menu.add(Menu.NONE, R.id.edit, 0, R.string.actor_menu_edit)
            menuItem?.setIcon(R.drawable.ic_edit)
            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            // The edit item opens GroupEditActivity for this group.
            item.itemId == R.id.edit -> {
                val intent = Intent(context, GroupEditActivity::class.java)
                startActivity(intent.putExtra("group_id", this.groupVM.id))
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets pending download and image callbacks see null and skip
        // drawing.
        _binding = null
    }
}
