/*
 * Builds the administration screen of a project group from its GroupVM. Each settings row looks up
 * a picker fragment that the hosting activity already holds in a fixed frame and calls show on it.
 * The ownership picker is the exception: it is created and added to its frame on first use. The
 * ownership and delete rows are shown or hidden once, when the view is created, from the owner id
 * and the delete permission. The activity's back handling can ask onBackPressed, which lets the
 * first picker that takes the press close before the screen does.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.group.GroupBlockedMemberPickerFragment
import im.actor.sdk.controllers.group.GroupOwnershipPickerFragment
import im.actor.sdk.controllers.group.GroupTypePickerFragment
import im.actor.sdk.databinding.FragmentProjectAdministrationBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The administration screen of a project group: each row opens one of the pickers that
 * ProjectAdministrationActivity holds in its frames (type, status, scheduling, export, clone,
 * blocked members), the owner may hand the group over or delete it.
 */
class ProjectAdministrationFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun create(groupId: Int): Fragment {
            val res = ProjectAdministrationFragment()
            // The group id travels under "group_id", which onCreate reads back.
            res.arguments = Bundle().apply { putInt("group_id", groupId) }
            return res
        }
    }

    private var groupId: Int = 0
    private lateinit var groupVM: GroupVM

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments throws if the fragment was made without arguments, so create it through
        // create.
        groupId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.groups().get(groupId)
        setTitle(R.string.group_admin_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProjectAdministrationBinding.inflate(inflater, container, false)
        // Computed once and reused by the type, delete-hint and delete-dialog texts.
        val typeName = LayoutUtil.formatGroupType(requireContext(), groupVM.groupType)
        binding.projectAdministrationGroupTypeTitleTV.text = getString(R.string.group_type_choose, typeName)
        // Re-runs whenever shortName changes: a non-null short name shows the public label, null
        // the private one.
        bind(groupVM.shortName) { shortName, _ ->
            binding.projectAdministrationGroupTypeValueTV.text = if (shortName != null)
                getString(R.string.group_public_group_title, typeName)
            else getString(R.string.group_private_group_title, typeName)
        }

        binding.projectAdministrationGroupTypeContainerLL.setOnClickListener {
            // picker returns null when the frame is empty or holds another fragment type; the tap
            // then does nothing.
            picker<GroupTypePickerFragment>(R.id.projectTypePickerFL)?.show()
        }
        binding.projectAdministrationStatusContainerLL.setOnClickListener {
            picker<ProjectStatusPickerFragment>(R.id.projectStatusPickerFL)?.show()
        }
        binding.projectAdministrationSchedulingContainerLL.setOnClickListener {
            picker<ProjectSchedulingPickerFragment>(R.id.projectSchedulingPickerFL)?.show()
        }
        binding.projectAdministrationExportContainerLL.setOnClickListener {
            picker<ProjectExportPickerFragment>(R.id.projectExportPickerFL)?.show()
        }
        binding.projectAdministrationCloneContainerLL.setOnClickListener {
            picker<ProjectClonePickerFragment>(R.id.projectClonePickerFL)?.show()
        }
        binding.projectAdministrationBlockedMembersContainerLL.setOnClickListener {
            picker<GroupBlockedMemberPickerFragment>(R.id.projectBlockedMembersPickerFL)?.show()
        }

        // Read once when the view is created, so a later ownership change does not show or hide
        // this row until the view is rebuilt.
        val isOwner = groupVM.ownerId.get() == ActorSDKMessenger.myUid()
        if (isOwner) {
            binding.projectAdministrationOwnershipTV.setText(R.string.group_admin_ownership)
            binding.projectAdministrationOwnershipContainerLL.visible()
            binding.projectAdministrationOwnershipDividerVI.visible()
            binding.projectAdministrationOwnershipContainerLL.setOnClickListener { showOwnershipPicker() }
        } else {
            binding.projectAdministrationOwnershipContainerLL.gone()
            binding.projectAdministrationOwnershipDividerVI.gone()
        }

        // Also read once; when the user may not delete, the row is hidden and has no click
        // handler.
        if (groupVM.isCanDelete.get()) {
            binding.projectAdministrationDeleteHintTV.text = getString(R.string.group_delete_hint, typeName)
            binding.projectAdministrationDeleteContainerLL.visible()
            binding.projectAdministrationDeleteContainerLL.setOnClickListener { deleteGroup(typeName) }
        } else {
            binding.projectAdministrationDeleteContainerLL.gone()
        }
        return binding.root
    }

    /**
     * The reified as? cast yields null, not an exception, when the frame's fragment is of another
     * type.
     */
    private inline fun <reified T : Fragment> picker(containerId: Int): T? =
        requireActivity().supportFragmentManager.findFragmentById(containerId) as? T

    /**
     * The ownership picker has no frame filled at start; it is put in its frame on first use.
     */
    private fun showOwnershipPicker() {
        // commitNow attaches the new picker at once, so show can be called on it right away; the
        // next call finds it in its frame and reuses it.
        val fm = requireActivity().supportFragmentManager
        var picker = picker<GroupOwnershipPickerFragment>(R.id.projectOwnershipPickerFL)
        if (picker == null) {
            picker = GroupOwnershipPickerFragment.create(groupId)
            fm.beginTransaction().add(R.id.projectOwnershipPickerFL, picker).commitNow()
        }
        picker.show()
    }

    private fun deleteGroup(typeName: String) {
        // Delete only runs after the user confirms, and the activity finishes only once the
        // deleteGroup promise succeeds.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.alert_delete_group_title, typeName, groupVM.name.get()))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                execute(ActorSDKMessenger.messenger().deleteGroup(groupId)).then { finishActivity() }
            }
            .show()
    }

    /**
     * An open picker is closed first; true means one of them took the back press.
     */
    fun onBackPressed(): Boolean {
        // The || chain stops at the first picker whose onBackPressed returns true; a missing
        // picker gives null, which is not true, so the check moves on to the next one.
        return picker<GroupTypePickerFragment>(R.id.projectTypePickerFL)?.onBackPressed() == true ||
            picker<ProjectStatusPickerFragment>(R.id.projectStatusPickerFL)?.onBackPressed() == true ||
            picker<ProjectSchedulingPickerFragment>(R.id.projectSchedulingPickerFL)?.onBackPressed() == true ||
            picker<ProjectExportPickerFragment>(R.id.projectExportPickerFL)?.onBackPressed() == true ||
            picker<ProjectClonePickerFragment>(R.id.projectClonePickerFL)?.onBackPressed() == true ||
            picker<GroupBlockedMemberPickerFragment>(R.id.projectBlockedMembersPickerFL)?.onBackPressed() == true ||
            picker<GroupOwnershipPickerFragment>(R.id.projectOwnershipPickerFL)?.onBackPressed() == true
    }
}
