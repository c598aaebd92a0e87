/*
 * Binds a DeprecatedVoiceView to the voice player service after a play event. On connection it
 * marks the view as bound and stores the service taken from the binder. If the service's current
 * message differs from the view's, it unbinds at once. Otherwise it hands the service, peer, voice
 * content and event path to the view's chat-mode binding. Disconnection only clears the bound
 * flag.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.eventbus.Event
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService
import im.actor.sdk.util.ActorSDKMessenger

class BusEventServiceConnection(val view: DeprecatedVoiceView,
                                val event: Event) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        view.isServiceBounded = true

        // A binder of any other type ends the callback here, and the service instance stays unset.
        val serviceBinder: DeprecatedVoicePlayerService.DeprecatedVoiceBinder = service as? DeprecatedVoicePlayerService.DeprecatedVoiceBinder
                ?: return
        view.serviceInstance = serviceBinder.service

        // Only stay bound when the service is playing this view's message
        val messageNotEquals = view.serviceInstance?.currentMessage?.rid != view.currentId

        if (messageNotEquals) {
            view.unbindService()
            return
        }

        // The event's message id is looked up in the peer's conversation engine. Content that is
        // not voice stops here without binding for chat mode.
        val voiceMessage = ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationEngine(view.peer)
                .getValue((event as DeprecatedVoiceView.DeprecatedVoicePlay).messageId)
                .content as? VoiceContent ?: return
        view.bindToServiceForChatMode(view.serviceInstance,
                peer = view.peer!!,
                voice = voiceMessage,
                currentPath = event.currentPath)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        view.isServiceBounded = false
    }
}
