/*
 * Callbacks for audio playback events, each passed the current AudioModel, which may be null.
 */
package im.actor.sdk.controllers.media.controller

interface UpdateUi {
    fun onPlayNewMusic(currentAudio: AudioModel?)
    fun onResumeMusic(currentAudio: AudioModel?)
    fun onPauseMusic(currentAudio: AudioModel?)
    fun onStopMusic(currentAudio: AudioModel?)
    fun onStopService(currentAudio: AudioModel?)
    fun onError(currentAudio: AudioModel?)
}
