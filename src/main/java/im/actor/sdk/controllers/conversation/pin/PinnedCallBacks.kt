/*
 * Callbacks the pinned-message bar invokes when a message's close control or content is tapped.
 */
package im.actor.sdk.controllers.conversation.pin

import im.actor.core.entity.Message
import im.actor.core.entity.Peer

interface PinnedCallBacks {

    fun onCloseClicked(peer: Peer, message: Message)

    fun onContentClick(peer: Peer, message: Message)

}
