package im.actor.sdk.controllers.dialogs.filter

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, because after recreation the restored fragment is already
        // attached and must not be added twice.
        if (savedInstanceState == null) {
            // FRAGMENT_ID selects which filter editor screen to show
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                // An unknown or missing id (default 0) shows no fragment.
                10 -> {
                    showFragment(EditCustomFilterFragment(), false)
                }
                11 -> {
                    showFragment(EditCustomFilterItemFragment(), false)
                }
                12 -> {
                    showFragment(EditCustomFilterSubsetFragment(), false)
                }
            }
        }
    }
}
