package im.actor.core.modules.showcase.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts the showcase (the SHOWCASE dialog's pages) when a showcase group is opened from a chat
 * list; the root tab shows the same ShowcaseFragment. The showcase's history loads while the
 * screen is shown.
 */
class ShowcaseActivity : BaseFragmentActivity() {

    private val showcase = ShowcaseFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(showcase, false)
    }

    override fun onResume() {
        super.onResume()
        showcase.active()
    }

    override fun onPause() {
        super.onPause()
        showcase.deActive()
    }
}
