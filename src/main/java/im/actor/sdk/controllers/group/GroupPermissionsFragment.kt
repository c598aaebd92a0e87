/*
 * Shows a group's permission check boxes and hands them to PermissionBoxesFragment, which does the
 * loading and saving. boxes pairs each check box of the layout with a GroupPermissions bit. The
 * base screen checks each box whose bit is set in the loaded permissions, and on next it sets or
 * clears just these bits. The group comes in through the "group_id" argument that create writes.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.GroupPermissions
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentEditPermissionsBinding

/**
 * A group's permissions, opened from its administration: who may edit and invite, sending
 * messages and files, what members are shown and whether they join as guests.
 */
class GroupPermissionsFragment : PermissionBoxesFragment() {
    /**
     * Set in onCreateView. progress, form and boxes all read it, so they work only once the view
     * exists, as they do in the base onResume.
     */
    private lateinit var binding: FragmentEditPermissionsBinding

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.group_permissions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun progress() = binding.progress

    override fun form() = binding.scrollContainer

    /**
     * The ten bits this screen edits; the base next saves any bit not listed here as it was
     * loaded.
     */
    override fun boxes() = listOf(
        binding.canAdminsEditValue to GroupPermissions.ADMINS_EDIT_INFO,
        binding.canEditValue to GroupPermissions.EDIT_INFO,
        binding.canMembersInviteValue to GroupPermissions.INVITE_MEMBERS,
        binding.disableSendMessagesToGroupCB to GroupPermissions.DISABLE_SEND_MESSAGE,
        binding.disableSendFilesToGroupCB to GroupPermissions.DISABLE_SEND_FILE,
        binding.showAdminsToMembersValue to GroupPermissions.SHOW_ADMINS,
        binding.showMembersToMembersValue to GroupPermissions.VIEW_MEMBERS,
        binding.showMessagesToMembersValue to GroupPermissions.SHOW_MESSAGES,
        binding.showJoinLeaveValue to GroupPermissions.SHOW_JOIN_LEAVE,
        binding.makeMembersGuestAtJoinValue to GroupPermissions.GUEST_AT_JOIN
    )

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupPermissionsFragment {
            val args = Bundle()
            args.putInt("group_id", groupId)
            val fragment = GroupPermissionsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
