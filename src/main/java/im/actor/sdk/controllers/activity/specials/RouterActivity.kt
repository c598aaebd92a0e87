/*
 * Hosts one workgroup screen per launch. It picks the stream, task filter, transaction filter,
 * task or transaction fragment from the FRAGMENT_ID extra that SpecialIntents sets.
 */
package im.actor.sdk.controllers.activity.specials

import android.os.Bundle
import im.actor.core.modules.workgroup.controller.WgTaskFragment
import im.actor.core.modules.workgroup.controller.WgTransFragment
import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.activity.specials.util.SpecialConstants

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragments are added only on first creation. After recreation the fragment manager
        // restores the shown fragment, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra reads as 0, and any value that matches no case leaves the activity
            // empty.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                SpecialConstants.FRAG_STREAM -> showFragment(StreamFragment(), false)
                SpecialConstants.FRAG_FILTER_TASK -> showFragment(TaskFilterFragment(), false)
                SpecialConstants.FRAG_FILTER_TRANS -> showFragment(TransFilterFragment(), false)
                SpecialConstants.FRAG_TASK -> showFragment(WgTaskFragment(), false)
                SpecialConstants.FRAG_TRANS -> showFragment(WgTransFragment(), false)
            }
        }
    }
}
