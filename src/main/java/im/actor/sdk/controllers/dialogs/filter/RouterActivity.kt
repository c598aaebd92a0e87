/*
 * Hosts one of three filter-editing fragments, chosen by the integer extra FRAGMENT_ID of the
 * launching intent. The fragment is added only when there is no saved state.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated, the fragment manager restores the fragment already
        // shown, so adding a new one here would stack a duplicate.
        if (savedInstanceState == null) {
            // FRAGMENT_ID selects which filter editor screen to show
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                // An id that matches none of the three constants adds no fragment, and the
                // activity stays empty.
                DialogFilterIntent.FRAG_EDIT_CUSTOM_FILTER -> {
                    showFragment(EditCustomFilterFragment(), false)
                }
                DialogFilterIntent.FRAG_EDIT_CUSTOM_FILTER_ITEM -> {
                    showFragment(EditCustomFilterItemFragment(), false)
                }
                DialogFilterIntent.FRAG_EDIT_CUSTOM_FILTER_SUBSET -> {
                    showFragment(EditCustomFilterSubsetFragment(), false)
                }
            }
        }
    }
}
