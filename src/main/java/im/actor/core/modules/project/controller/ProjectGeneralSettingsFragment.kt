package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import im.actor.core.entity.GroupPermissions
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentGeneralSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

/**
 * The general settings of a project group: who may edit, invite and see the members, join and
 * leave messages, forwarding, guests at join, comments and likes, each a bit of the group's
 * permissions.
 */
class ProjectGeneralSettingsFragment : BaseFragment() {
    private var groupVM: GroupVM? = null
    private var groupId: Int = 0
    private var permissions: GroupPermissions? = null
    private lateinit var binding: FragmentGeneralSettingsBinding

    init {
        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        groupId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        title = getString(R.string.group_general_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // As in the advanced settings: a spinner until the permissions have loaded once.
        if (permissions == null) {
            binding.projectGSettingsProgressPB.visibility = View.VISIBLE
            binding.projectGSettingsScrollContainerSV.visibility = View.GONE

            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId)).then { v: GroupPermissions ->
                goneView(binding.projectGSettingsProgressPB)
                showView(binding.projectGSettingsScrollContainerSV)
                this.permissions = v
                bindView()
            }
        } else {
            binding.projectGSettingsProgressPB.visibility = View.GONE
            binding.projectGSettingsScrollContainerSV.visibility = View.VISIBLE
        }
    }

    /**
     * Each box with the bit of the permissions it shows.
     */
    private fun boxes(): List<Pair<CheckBox, Int>> = listOf(
        binding.projectGSettingsCanAdminsEditCheckCB to GroupPermissions.ADMINS_EDIT_INFO,
        binding.projectGSettingsCanMembersEditCheckCB to GroupPermissions.EDIT_INFO,
        binding.projectGSettingsCanMembersInviteCheckCB to GroupPermissions.INVITE_MEMBERS,
        binding.projectGSettingsShowMembersToMembersCheckCB to GroupPermissions.VIEW_MEMBERS,
        binding.projectGSettingsShowJoinLeaveCheckCB to GroupPermissions.SHOW_JOIN_LEAVE,
        binding.projectGSettingsDisableForwardCheckCB to GroupPermissions.DISABLE_FORWARD,
        binding.projectGSettingsMakeMembersGuestAtJoinCheckCB to GroupPermissions.GUEST_AT_JOIN,
        binding.projectGSettingsCanCommentCheckCB to GroupPermissions.COMMENT,
        binding.projectGSettingsCanLikeCheckCB to GroupPermissions.LIKE
    )

    private fun bindView() {
        // Rebuilds the menu so that "next" appears now that permissions is set.
        activity?.invalidateOptionsMenu()

        for ((box, bit) in boxes()) {
            box.isChecked = permissions!!.has(bit)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The bits this screen does not show are kept as loaded.
        var value = permissions!!.permissions
        for ((box, bit) in boxes()) {
            value = if (box.isChecked) value or (1L shl bit) else value and (1L shl bit).inv()
        }
        execute(ActorSDKMessenger.messenger().editGroupPermissions(groupId, value)).then {
            finishActivity()
        }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectGeneralSettingsFragment {
            val args = Bundle()
            args.putInt("group_id", groupId)
            val fragment = ProjectGeneralSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
