package im.actor.sdk.controllers.dialogs

import im.actor.core.entity.Peer

/**
 * A screen holding a picker chat list, told which chat the user taps or holds.
 */
interface DialogsFragmentDelegate {

    fun onPeerClicked(peer: Peer)

    fun onPeerLongClicked(peer: Peer): Boolean
}
