/*
 * Passes playback events from the voice service on to a view in chat mode. Each callback starts a
 * coroutine on the main dispatcher and returns at once, so the caller never waits for the UI
 * update. The voice, peer, path and service given to the constructor are held and handed to the
 * view's matching action method.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BindToServiceChatModeVoiceUiUpdater(
    private val view: DeprecatedVoiceView,
    private val voice: VoiceContent,
    private val peer: Peer,
    private val currentPath: String,
    private val serviceInstance: DeprecatedVoicePlayerService
) : VoiceUiUpdater {

    override fun onStopService(currentMessage: Message) {
        // GlobalScope is not tied to the view's lifecycle, so the update still runs after the view
        // is detached. The stop-service action also gets the stored voice, peer and path so the
        // view can rebuild its idle state.
        GlobalScope.launch(Dispatchers.Main) {
            view.onStopServiceAction(currentMessage, voice, peer, currentPath)
        }
    }

    override fun onPlayNewMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onPlayNewMusicAction(currentMessage)
        }
    }

    override fun onStopMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            // Only the stop callback passes the service itself along with the stored voice, peer
            // and path.
            view.onStopMusicAction(currentMessage, serviceInstance, voice, peer, currentPath)
        }
    }

    override fun onResumeMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onResumeMusicAction(currentMessage)
        }
    }

    override fun onPauseMusic(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onPauseMusicAction(currentMessage)
        }
    }

    /**
     * Progress is forwarded unchanged. Any scaling or range handling is left to the view.
     */
    override fun onProgress(currentMessage: Message, progress: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onProgressAction(currentMessage, progress)
        }
    }

    override fun onError(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onErrorAction(currentMessage)
        }
    }
}
