package im.actor.sdk.controllers.group

import android.os.Bundle

import im.actor.sdk.controllers.activity.BaseFragmentActivity

class GroupInfoActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds a new fragment only on first creation, not after recreation.
        if (savedInstanceState == null) {
            showFragment(GroupInfoFragment(), false)
        }
    }
}
