/*
 * Hosts a project screen with swipe disabled, starting from HomeFragment and the project menu.
 * Back presses go first to the top HomeFragment, and the default back runs only if it does not
 * consume them.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ProjectActivity : EntityActivity<ProjectModule>(GroupType.PROJECT) {
    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialize(ActorSDKMessenger.messenger().projectModule,
                HomeFragment::class.java,
                true, R.menu.project)
    }

    override fun onBackPressed() {
        // With no fragments, or a last fragment that is not HomeFragment, control falls through to
        // the default back handling.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            val fragment = supportFragmentManager.fragments.last()
            if (fragment is HomeFragment) {
                if (fragment.onBackPressed())
                    return
            }
        }

        super.onBackPressed()
    }
}
