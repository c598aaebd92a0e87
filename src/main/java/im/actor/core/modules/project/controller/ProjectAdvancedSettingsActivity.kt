/*
 * Shows the advanced settings fragment for the intent's group id, with 0 if absent. It lets that
 * fragment open the advanced features screen.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class ProjectAdvancedSettingsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(ProjectAdvancedSettingsFragment.create(intent.getIntExtra("group_id", 0)), false)
        }
    }

    fun showAdvancedFeatures() {
        startActivity(ProjectIntents.openSettingsAdvancedFeatures(this))
    }
}
