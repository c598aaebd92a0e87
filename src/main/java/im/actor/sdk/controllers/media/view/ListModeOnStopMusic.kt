/*
 * On stop, when the message matches the view's current id, removes the view's callback from the
 * service and restores the default UI and voice action. It then unbinds from the service. Other
 * messages leave the view untouched.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.VoicePlayerService

fun listModeOnStopMusic(currentMessage: Message, view: VoiceView, service: VoicePlayerService, voice: VoiceContent, peer: Peer, pickMode: Boolean) {
    if (currentMessage.rid == view.currentId) {
        service.removeCallBack(view.currentCallBack)
        (view as VoiceView).setDefaultUi(voice)
        view.setDefaultVoiceAction(peer, view.currentId, pickMode)
        view.unbindService()
    }
}
