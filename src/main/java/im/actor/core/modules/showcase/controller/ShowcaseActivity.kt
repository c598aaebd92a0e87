package im.actor.core.modules.showcase.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts the showcase (the SHOWCASE dialog's pages) when a showcase group is opened from a chat
 * list; the root tab shows the same ShowcaseFragment.
 */
class ShowcaseActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(ShowcaseFragment(), false)
    }
}
