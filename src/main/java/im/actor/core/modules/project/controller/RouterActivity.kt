/*
 * Hosts one project screen, chosen by the caller's "FRAGMENT_ID" extra, and shows nothing on a
 * recreation. It derives a group id from the "chat_peer" extra and passes it only to the pickers
 * built with create: status, scheduling, export and clone. The other screens are built with no
 * arguments here. Each branch calls showFragment with false.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.settings.AdvFeaturesFragment
import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TagsFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsFragment
import im.actor.core.modules.project.util.ProjectConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Single host activity that shows one project screen chosen by the caller through the
 * "FRAGMENT_ID" extra (ProjectConstants). The pickers that take a group id get the one of the
 * "chat_peer" extra; an id without a screen shows nothing.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the fragment manager restores the screen.
        if (savedInstanceState != null) return
        // Derived before the branch, so it is computed even for screens that do not use it.
        val groupId = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0)).peerId
        // A missing extra reads as 0, and an id that matches no branch leaves the activity empty.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ProjectConstants.FRAG_SETTINGS_STATUS -> showFragment(ProjectStatusPickerFragment.create(groupId), false)
            ProjectConstants.FRAG_SETTINGS_SCHEDULING -> showFragment(ProjectSchedulingPickerFragment.create(groupId), false)
            // The list, tag, advanced, task and info screens get no group id from this activity.
            ProjectConstants.FRAG_SETTINGS_LISTS -> showFragment(TaskListsFragment(), false)
            ProjectConstants.FRAG_SETTINGS_LISTS_ADD -> showFragment(TaskListsAddFragment(), false)
            ProjectConstants.FRAG_SETTINGS_TAGS -> showFragment(TagsFragment(), false)
            ProjectConstants.FRAG_SETTINGS_TAGS_ADD -> showFragment(TagsAddFragment(), false)
            ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES -> showFragment(AdvFeaturesFragment(), false)
            ProjectConstants.FRAG_SETTINGS_EXPORT -> showFragment(ProjectExportPickerFragment.create(groupId), false)
            ProjectConstants.FRAG_SETTINGS_CLONE -> showFragment(ProjectClonePickerFragment.create(groupId), false)
            ProjectConstants.FRAG_TASK_READ_ONLY -> showFragment(TaskReadOnlyFragment(), false)
            ProjectConstants.FRAG_TASK_CHAT -> showFragment(TaskChatFragment(), false)
            ProjectConstants.FRAG_PROJECT_INFO -> showFragment(ProjectInfoFragment(), false)
        }
    }
}
