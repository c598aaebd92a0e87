/*
 * Screen for global search that hands the picked peer to ActorSDKLauncher.openPeer with the host
 * activity cast to BaseActivity, and does nothing once detached.
 */
package im.actor.sdk.controllers.search

import androidx.fragment.app.FragmentActivity
import im.actor.core.entity.Peer
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.activity.BaseActivity

class GlobalSearchDefaultFragment : GlobalSearchBaseFragment(false) {
    override fun onPeerPicked(peer: Peer) {
        activity?.let { ActorSDKLauncher.openPeer(it as BaseActivity, peer) }
    }
}
