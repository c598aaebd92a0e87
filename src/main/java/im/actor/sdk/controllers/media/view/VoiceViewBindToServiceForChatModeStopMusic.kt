/*
 * When this view's message stops, removes currentCallBack from the service before unbinding. It
 * then resets the UI for currentEntity and the default action for peer, currentId and pickMode.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.VoicePlayerService

internal suspend fun VoiceView.bindToServiceForChatModeStopMusic(currentMessage: Message, serviceInstance: VoicePlayerService, currentEntity: VoiceContent, peer: Peer, pickMode: Boolean) {
    if (currentMessage.rid == currentId) {
        serviceInstance.removeCallBack(currentCallBack)
        unbindService()
        setDefaultUi(currentEntity)
        setDefaultVoiceAction(peer, currentId, pickMode)
    }
}
