/*
 * Binds a project group's permission check boxes. It gives the PermissionBoxesFragment base its
 * progress bar, its form container and a list that pairs each check box with one GroupPermissions
 * bit. onCreate sets the title from the group's type, using the groupId the base class provides.
 * onCreateView inflates the binding, and progress, form and boxes all read it, so they work only
 * after the view exists.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.GroupPermissions
import im.actor.sdk.R
import im.actor.sdk.controllers.group.PermissionBoxesFragment
import im.actor.sdk.databinding.FragmentGeneralSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

/**
 * The general settings of a project group: who may edit, invite and see the members, join and
 * leave messages, forwarding, guests at join, comments and likes, each a bit of the group's
 * permissions.
 */
class ProjectGeneralSettingsFragment : PermissionBoxesFragment() {
    /**
     * Set in onCreateView; progress, form and boxes throw if they are called before it.
     */
    private lateinit var binding: FragmentGeneralSettingsBinding

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        // The title names the group's type, formatted through LayoutUtil.
        title = getString(R.string.group_general_settings_title, LayoutUtil.formatGroupType(context, groupVM.groupType))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The base class gets the progress bar and the scroll form from here.
     */
    override fun progress() = binding.projectGSettingsProgressPB

    override fun form() = binding.projectGSettingsScrollContainerSV

    /**
     * Each check box is paired with the GroupPermissions constant it stands for.
     */
    override fun boxes() = listOf(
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

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectGeneralSettingsFragment {
            val args = Bundle()
            // Stores the id under "group_id", the argument key this fragment is created with.
            args.putInt("group_id", groupId)
            val fragment = ProjectGeneralSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
