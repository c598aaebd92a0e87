package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.Message

/**
 * Receives the voice player's events: the service's per-message events, or the plain play, pause,
 * progress and stop of a single view. Each listener overrides the ones it needs.
 */
interface VoiceUiUpdater {
    fun onPlayNewMusic(currentMessage: Message) {}
    fun onStopMusic(currentMessage: Message) {}
    fun onResumeMusic(currentMessage: Message) {}
    fun onPauseMusic(currentMessage: Message) {}
    fun onStopService(currentMessage: Message) {}
    fun onProgress(currentMessage: Message, progress: Int) {}
    fun onError(currentMessage: Message) {}

    fun onPlay() {}
    fun onPause() {}
    fun onProgress(progress: Int) {}
    fun onStop() {}
}
