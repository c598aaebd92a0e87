/*
 * Receives taps on a chat header's close button and body, with its peer and message.
 */
package im.actor.sdk.controllers.conversation.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer

interface CallBacks {
    fun onCloseClicked(peer: Peer, message: Message?)
    fun onContentClick(peer: Peer, message: Message?)
}
