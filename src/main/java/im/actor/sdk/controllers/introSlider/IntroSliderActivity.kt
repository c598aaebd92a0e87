/*
 * Hosts IntroSliderFragment as its only screen, with swiping turned off as soon as the activity is
 * constructed.
 */
package im.actor.sdk.controllers.introSlider

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class IntroSliderActivity : BaseFragmentActivity() {
    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(IntroSliderFragment(), false)
    }
}
