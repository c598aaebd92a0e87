/*
 * Edits a project's advanced settings: who may reorder or create tasks, whether members may change
 * task lists or status, and a local image preview flag. On the first resume it loads group
 * permissions and shows a progress bar until they arrive. It then fills the checkboxes from the
 * project module and preferences and enables the "next" menu item. Pressing next saves the
 * preference, runs the four module setters in a chain, and finishes the activity.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView

import fr.castorflex.android.circularprogressbar.CircularProgressBar

import im.actor.core.entity.GroupPermissions
import im.actor.core.entity.Peer
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ProjectAdvancedSettingsFragment : BaseFragment() {
    private var groupVM: GroupVM? = null
    private var groupId: Int = 0
    private var peer: Peer? = null
    private var permissions: GroupPermissions? = null

    init {
        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true

        isRootFragment = true
        isHomeAsUp = true
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Requires the "group_id" argument set by create; the group is looked up immediately, so
        // the id must exist in the messenger.
        groupId = requireArguments().getInt("group_id")
        groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        peer = Peer.group(groupVM!!.id)
        title = getString(R.string.group_advanced_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_advanced_settings, container, false)
    }

    override fun onResume() {
        super.onResume()

        // permissions acts as a loaded flag: only the first resume fetches them, and later resumes
        // just show the content again.
        if (permissions == null) {
            requireView().findViewById<CircularProgressBar>(R.id.projectASettingsProgressPB).visibility = View.VISIBLE
            requireView().findViewById<ScrollView>(R.id.projectASettingsScrollContainerSV).visibility = View.GONE

            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupId)).then { v: GroupPermissions ->
                goneView(requireView().findViewById<CircularProgressBar>(R.id.projectASettingsProgressPB))
                showView(requireView().findViewById<ScrollView>(R.id.projectASettingsScrollContainerSV))
                this.permissions = v
                bindView()
            }
        } else {
            requireView().findViewById<CircularProgressBar>(R.id.projectASettingsProgressPB).visibility = View.GONE
            requireView().findViewById<ScrollView>(R.id.projectASettingsScrollContainerSV).visibility = View.VISIBLE
        }

    }

    private fun bindView() {
        // Rebuilds the options menu so onCreateOptionsMenu runs again and, now that permissions is
        // set, adds the next item.
        activity?.invalidateOptionsMenu()

        requireView().findViewById<CheckBox>(R.id.projectASettingsJustAdminCanMoveCheckCB).isChecked = ActorSDKMessenger.messenger().projectModule.getJustAdminCanReorderTask(peer!!)
        requireView().findViewById<CheckBox>(R.id.projectASettingsJustAdminCanCreateCheckCB).isChecked = ActorSDKMessenger.messenger().projectModule.getJustAdminCanCreateTask(peer!!)
        // This box shows the inverse of the module value, and next inverts it back. If the module
        // returns true, the box is unchecked, and saving it unchanged writes true again.
        requireView().findViewById<CheckBox>(R.id.projectASettingsMemberCanChangeListCheckCB).isChecked = !ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(peer!!)
        requireView().findViewById<CheckBox>(R.id.projectASettingsMemberCanChangeStatusCheckCB).isChecked = ActorSDKMessenger.messenger().projectModule.getMembersCanChangeStatus(peer!!)

        // Preference key is stored per peer
        val noShowImageKey = "project_settings_no_image_#peerId_android".replace("#peerId", peer!!.peerId.toString())
        val noShowImage = ActorSDKMessenger.messenger().preferences.getBool(noShowImageKey, false)
        // The stored flag means "do not show", so the checkbox shows its negation.
        requireView().findViewById<CheckBox>(R.id.projectASettingsShowImagePreviewCheckCB).isChecked = !noShowImage

        requireView().findViewById<Button>(R.id.projectASettingsMoreFieldsBT).setOnClickListener {
            val activity = requireActivity()
            // The button does nothing unless the host is ProjectAdvancedSettingsActivity.
            if (activity is ProjectAdvancedSettingsActivity) {
                activity.showAdvancedFeatures()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without loaded permissions no next item is offered, so next cannot run before bindView
        // has filled the checkboxes.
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
        val showImage = requireView().findViewById<CheckBox>(R.id.projectASettingsShowImagePreviewCheckCB).isChecked
        // This must build the same per-peer key as bindView, or the saved value would not be read
        // back.
        val noShowImageKey = "project_settings_no_image_#peerId_android".replace("#peerId", peer!!.peerId.toString())
        ActorSDKMessenger.messenger().preferences.putBool(noShowImageKey, !showImage)

        val justAdminCanReorderCard = requireView().findViewById<CheckBox>(R.id.projectASettingsJustAdminCanMoveCheckCB).isChecked
        val justAdminCanCreateTask = requireView().findViewById<CheckBox>(R.id.projectASettingsJustAdminCanCreateCheckCB).isChecked
        // Inverted to undo the negation applied when the box was filled in bindView.
        val memberCanChangeTaskList = !requireView().findViewById<CheckBox>(R.id.projectASettingsMemberCanChangeListCheckCB).isChecked
        val memberCanChangeStatus = requireView().findViewById<CheckBox>(R.id.projectASettingsMemberCanChangeStatusCheckCB).isChecked
        // The four setters run one after another through chainIgnoreFailed, and the activity
        // closes only in then, after the chain.
        execute(ActorSDKMessenger.messenger().projectModule
                .setJustAdminCanReorderTask(peer!!, justAdminCanReorderCard)
                .chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule
                            .setJustAdminCanCreateTask(peer!!, justAdminCanCreateTask)
                }.chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule
                            .setMembersCanChangeTaskList(peer!!, memberCanChangeTaskList)
                }.chainIgnoreFailed {
                    ActorSDKMessenger.messenger().projectModule
                            .setMembersCanChangeStatus(peer!!, memberCanChangeStatus)
                }).then {
                    finishActivity()
                }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectAdvancedSettingsFragment {
            val args = Bundle()
            args.putInt("group_id", groupId)
            val fragment = ProjectAdvancedSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
