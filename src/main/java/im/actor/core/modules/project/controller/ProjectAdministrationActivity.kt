/*
 * Builds the project administration screen from one management fragment and six picker fragments,
 * each placed in its own container. All of them are created for the group id from the intent extra
 * "group_id", which defaults to 0. Back presses are offered to the management fragment first.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.core.modules.project.controller.settings.ProjectClonePickerFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.group.GroupBlockedMemberPickerFragment
import im.actor.sdk.controllers.group.GroupTypePickerFragment

class ProjectAdministrationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.project_admin_activity)
        // Fragments are only added on a fresh start; after recreation the FragmentManager restores
        // them, so adding again would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.projectManagementFragmentFL, ProjectAdministrationFragment.create(intent.getIntExtra("group_id", 0)))
                    .commit()
            // The pickers are added in one transaction and applied at once with commitNow, while
            // the management fragment above uses an asynchronous commit.
            supportFragmentManager.beginTransaction()
                    .add(R.id.projectTypePickerFL, GroupTypePickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .add(R.id.projectStatusPickerFL, ProjectStatusPickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .add(R.id.projectSchedulingPickerFL, ProjectSchedulingPickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .add(R.id.projectExportPickerFL, ProjectExportPickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .add(R.id.projectClonePickerFL, ProjectClonePickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .add(R.id.projectBlockedMembersPickerFL, GroupBlockedMemberPickerFragment.create(intent.getIntExtra("group_id", 0)))
                    .commitNow()
        }
    }

    private fun findProjectAdministrationFragment(): ProjectAdministrationFragment {
        // The unchecked cast throws if the container holds no ProjectAdministrationFragment, so
        // this must only be called once that fragment is committed.
        return supportFragmentManager.findFragmentById(R.id.projectManagementFragmentFL) as ProjectAdministrationFragment
    }

    override fun onBackPressed() {
        val fragment = findProjectAdministrationFragment()
        // The default back runs only when the fragment returns false, meaning it did not handle
        // the press itself.
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
