package im.actor.sdk.controllers.group

import android.os.Bundle

import im.actor.sdk.controllers.activity.BaseFragmentActivity

class GroupInfoActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds a new fragment on every onCreate, including after recreation.
        showFragment(GroupInfoFragment(), false)
    }
}
