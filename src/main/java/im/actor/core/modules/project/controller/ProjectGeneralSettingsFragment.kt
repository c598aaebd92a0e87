package im.actor.core.modules.project.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.actor.sdk.controllers.group.GroupEditFragment

/**
 * The general settings of a project group: its name, on the group's edit form.
 */
class ProjectGeneralSettingsFragment : GroupEditFragment() {

    companion object {
        @JvmStatic
        fun create(groupId: Int): Fragment {
            val res = ProjectGeneralSettingsFragment()
            res.arguments = Bundle().apply { putInt("group_id", groupId) }
            return res
        }
    }
}
