/*
 * Attaches an AudioView to the audio player service once the binding completes, and reports the
 * bound state back to the view. If the service is on another message, the view unbinds. Otherwise
 * the message named by the MusicPlay event is loaded from the peer's conversation engine, and its
 * document goes to the chat-mode or list-mode bind method. onServiceDisconnected only clears the
 * bound flag.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.runtime.eventbus.Event
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.util.ActorSDKMessenger

class AudioViewBusEventServiceConnection(private val audioView: AudioView, private val event: Event) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
        // The flag is set before the binder check, so it stays true even when the binder is not a
        // LocalBinder and the method returns.
        audioView.isServiceBounded = true

        val service = (binder as? AudioPlayerService.LocalBinder)?.service ?: return
        audioView.serviceInstance = service

        val serviceCopy = audioView.serviceInstance
        // When nothing is loaded, a null id differs from any non-null currentId, so the view
        // unbinds too.
        if (serviceCopy?.currentAudioModel?.messageId!= audioView.currentId) {
            audioView.unbindService()
            return
        }

        // The event must be an AudioView.MusicPlay; any other Event type throws ClassCastException
        // here.
        val doc = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(audioView.peer).getValue((event as AudioView.MusicPlay).messageId) as Message
        val content = doc.content
        // Non-document content returns with the service still bound and no controls attached.
        if(content !is DocumentContent) return
        // showSeekBar chooses chat mode, with seek bar and timer, over list mode; peer must be
        // non-null here.
        if(audioView.showSeekBar) audioView.bindToServiceForChatMode(serviceCopy, audioView.pickMode, audioView.peer!!, content)
        else audioView.bindToServiceForListMode(serviceCopy, audioView.pickMode, audioView.peer!!, content)
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        audioView.isServiceBounded = false
    }
}
