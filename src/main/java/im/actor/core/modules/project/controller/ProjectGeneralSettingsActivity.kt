/*
 * Places the general settings fragment for the intent's "group_id", or 0 if absent, on a fresh
 * start only.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class ProjectGeneralSettingsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.project_general_settings_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.projectGeneralSettingsFragmentFL, ProjectGeneralSettingsFragment.create(intent.getIntExtra("group_id", 0)))
                    .commit()
        }
    }
}
