/*
 * Acts as an UpdateUi that leaves the view unchanged for play, stop, resume, pause and
 * service-stop events. For errors, it shows the error_play_audio toast when the view has a
 * context.
 */
package im.actor.sdk.controllers.media.view

import android.widget.Toast
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.UpdateUi

class AudioViewPlayAudioUi(private val audioView: AudioView) : UpdateUi {
    override fun onPlayNewMusic(currentAudio: AudioModel?) {
    }

    override fun onStopMusic(currentAudio: AudioModel?) {
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
    }

    override fun onStopService(currentAudio: AudioModel?) {
    }

    override fun onError(currentAudio: AudioModel?){
        if(audioView.context  != null) Toast.makeText(audioView.context , R.string.error_play_audio,Toast.LENGTH_SHORT).show()
    }
}
