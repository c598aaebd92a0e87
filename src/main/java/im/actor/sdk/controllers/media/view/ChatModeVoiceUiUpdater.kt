/*
 * Receives player-service events for a chat-mode voice view and relays each one onto the main
 * dispatcher, because the view work they trigger touches widgets. Each event runs in its own
 * GlobalScope coroutine, so delivery is not tied to the view's lifecycle. The constructor's voice,
 * peer, pickMode and service values exist to rebuild the default state. Most events go to a
 * matching bindToServiceForChatMode method on the view. Stop-service events are handled here
 * instead.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatModeVoiceUiUpdater(private val view: VoiceView,
                             private val voice: VoiceContent,
                             private val peer: Peer,
                             private val pickMode: Boolean,
                             private val service: VoicePlayerService) : VoiceUiUpdater {
    override fun onStopService(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            // The rid check runs inside the coroutine, so it compares against the view's current
            // id when the main thread gets to it. If the view has been rebound to another message
            // by then, nothing is reset.
            if (currentMessage.rid == view.currentId) {
                // The display is reset first, and then the action is rebuilt for the same current
                // id.
                view.setDefaultUi(voice)
                view.setDefaultVoiceAction(peer, view.currentId, pickMode)
            }
        }
    }

    override fun onPlayNewMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.bindToServiceForChatModePlayNewMusic(currentMessage)
        }
    }

    override fun onStopMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            // Only stop needs the service and defaults passed along, since the view uses them to
            // restore its idle state.
            view.bindToServiceForChatModeStopMusic(currentMessage, service, voice, peer, pickMode)
        }
    }

    override fun onResumeMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.bindToServiceForChatModeResumeMusic(currentMessage)
        }
    }

    override fun onPauseMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.bindToServiceForChatModePauseMusic(currentMessage)
        }
    }

    override fun onProgress(currentMessage: Message, progress: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            view.bindToServiceForChatModeProgress(currentMessage, progress)
        }
    }

    override fun onError(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.bindToServiceForChatModeOnError(currentMessage)
        }
    }

}
