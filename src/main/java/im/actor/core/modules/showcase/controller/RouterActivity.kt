/*
 * Routes the launching intent to a showcase fragment chosen by the "FRAGMENT_ID" int extra. Each
 * recognised id maps to a single fragment shown with showFragment.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle

import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.controller.settings.PickUsernameFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; when savedInstanceState is non-null, the
        // fragment manager is expected to restore the existing one. An absent extra (0) or any
        // unlisted id adds no fragment.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            101 -> showFragment(ListDetailFragment(), false)
            103 -> showFragment(PickUsernameFragment(), false)
            104 -> showFragment(BannerItemEditFragment(), false)
            105 -> showFragment(SliderPageEditFragment(), false)
            106 -> showFragment(ShowcaseEditFragment(), false)
            107 -> showFragment(ListEditFragment(), false)
            108 -> showFragment(ShowcaseViewFragment(), false)
            109 -> showFragment(RowItemDetailTextFragment(), false)
        }
    }
}
