/*
 * Voice UI updater that acts only on errors. It posts the view's onError to the main thread, and
 * every other playback event does nothing.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlayVoiceUiUpdater(
    private val view: DeprecatedVoiceView
) : VoiceUiUpdater {

    override fun onError(currentMessage: Message) {
        GlobalScope.launch(Dispatchers.Main) {
            view.onError(currentMessage)
        }
    }

    /**
     * These empty bodies mean play state and progress never reach the view through this updater.
     */
    override fun onStopService(currentMessage: Message) {
    }

    override fun onPlayNewMusic(currentMessage: Message) {
    }

    override fun onStopMusic(currentMessage: Message) {
    }

    override fun onResumeMusic(currentMessage: Message) {
    }

    override fun onPauseMusic(currentMessage: Message) {
    }

    override fun onProgress(currentMessage: Message, progress: Int) {
    }
}
