/*
 * Full-screen host for LiveStreamPlayerFragment: removes the title bar, hides the status bar and
 * shows the fragment.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.Window

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import im.actor.sdk.controllers.activity.BaseFragmentActivity

class LiveStreamPlayerActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must run before super.onCreate, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            // The status bar stays hidden but can be revealed temporarily by a swipe.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.statusBars())
        }
        showFragment(LiveStreamPlayerFragment(), false)
    }
}
