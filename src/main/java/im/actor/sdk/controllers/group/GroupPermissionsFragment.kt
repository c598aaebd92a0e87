package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.GroupPermissions
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentEditPermissionsBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A group's permissions, opened from its administration: who may edit and invite, sending
 * messages and files, what members are shown and whether they join as guests, each box a bit of
 * the group's permissions; "next" saves them.
 */
class GroupPermissionsFragment : BaseFragment() {
    private var groupId: Int = 0
    private var permissions: GroupPermissions? = null
    private lateinit var binding: FragmentEditPermissionsBinding

    init {
        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        groupId = requireArguments().getInt("group_id")
        setTitle(R.string.group_permissions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A spinner until the permissions have loaded once, then the boxes and the "next" menu.
        if (permissions == null) {
            binding.progress.visibility = View.VISIBLE
            binding.scrollContainer.visibility = View.GONE
            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId)).then { v: GroupPermissions ->
                goneView(binding.progress)
                showView(binding.scrollContainer)
                permissions = v
                activity?.invalidateOptionsMenu()
                for ((box, bit) in boxes()) {
                    box.isChecked = v.has(bit)
                }
            }
        }
    }

    private fun boxes() = listOf(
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // The bits this screen does not show are kept as loaded.
            var value = permissions!!.permissions
            for ((box, bit) in boxes()) {
                value = if (box.isChecked) value or (1L shl bit) else value and (1L shl bit).inv()
            }
            execute(ActorSDKMessenger.messenger().editGroupPermissions(groupId, value)).then {
                finishActivity()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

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
