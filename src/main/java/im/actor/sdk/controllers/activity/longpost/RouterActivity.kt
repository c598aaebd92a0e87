/*
 * Opens the long-post edit or view fragment named by the FRAGMENT_ID extra. On recreation it adds
 * nothing, because the fragment manager restores the fragment already shown.
 */
package im.actor.sdk.controllers.activity.longpost

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                LongpostConstants.FRAG_EDIT -> showFragment(LongPostEditFragment(), false)
                LongpostConstants.FRAG_OPEN -> showFragment(LongPostViewFragment(), false)
            }
        }
    }
}
