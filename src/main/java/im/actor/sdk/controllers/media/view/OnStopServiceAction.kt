/*
 * When the service stops on this view's message, resets the UI and voice action but does not
 * unbind, unlike the stop-music path.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent

fun DeprecatedVoiceView.onStopServiceAction(currentMessage: Message, voice: VoiceContent, peer: Peer, currentPath: String) {
    if (currentMessage.rid == currentId) {
        setDefaultUi(voice)
        setDefaultVoiceAction(peer, currentId, currentPath)
    }
}
