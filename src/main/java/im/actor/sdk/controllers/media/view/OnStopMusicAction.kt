/*
 * On a stop for this view's message, removes the view's updater from the service and unbinds. It
 * then resets the UI and the voice action to their defaults for the given peer and path.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService

fun DeprecatedVoiceView.onStopMusicAction(currentMessage: Message, serviceInstance: DeprecatedVoicePlayerService,
                                          voice: VoiceContent, peer: Peer, currentPath: String) {
    if (currentMessage.rid == currentId) {
        serviceInstance.let {
            it.unregisterUpdater(currentUpdater)
        }
        unbindService()
        setDefaultUi(voice)
        setDefaultVoiceAction(peer, currentId, currentPath)
    }
}
