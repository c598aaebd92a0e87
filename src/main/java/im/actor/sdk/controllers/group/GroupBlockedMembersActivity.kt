/*
 * Hosts a MemberFragment under the blocked-members title. The fragment is added only on first
 * creation; after recreation the fragment manager restores the existing one.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.media.controller.MemberFragment

class GroupBlockedMembersActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.group_blocked_members)

        if (savedInstanceState == null)
            showFragment(MemberFragment(), false)
    }
}
