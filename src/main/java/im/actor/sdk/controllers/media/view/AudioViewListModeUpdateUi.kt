/*
 * Maps playback callbacks onto the action icon of a list-mode AudioView, for callbacks whose
 * message id equals currentId. Play and resume show the pause icon. Pause, service stop and error
 * show the play icon, and error also shows a toast. Only onStopMusic tears down: it unregisters
 * from the service under parentName, restores the default UI and click action, then unbinds.
 */
package im.actor.sdk.controllers.media.view

import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.UpdateUi

class AudioViewListModeUpdateUi(private val audioView: AudioView, private val serviceInstance: AudioPlayerService, private val doc: DocumentContent, private val peer: Peer, private val pickMode: Boolean): UpdateUi {
    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        // A null currentAudio gives a null id, which matches only when currentId is also null;
        // every callback here compares this way.
        if(currentAudio?.messageId == audioView.currentId) audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_pause_music)
    }

    override fun onStopMusic(currentAudio: AudioModel?) {
        if(currentAudio?.messageId == audioView.currentId) {
            // The updater is unregistered before the UI is reset and the binding released, so this
            // object is no longer kept under parentName.
            serviceInstance.removeUpdater(audioView.parentName)
            audioView.setDefaultUi(doc)
            audioView.setDefaultMusicAction(peer, audioView.currentId, pickMode)
            audioView.unbindService()
        }
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
        if(currentAudio?.messageId == audioView.currentId) audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_pause_music)
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
        if(currentAudio?.messageId == audioView.currentId) audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_play_music)
    }

    override fun onStopService(currentAudio: AudioModel?) {
        // In list mode, service stop only resets the icon; registration and binding stay in place.
        if(currentAudio?.messageId == audioView.currentId) audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_play_music)
    }

    override fun onError(currentAudio: AudioModel?) {
        if(currentAudio?.messageId == audioView.currentId) {
            audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_play_music)
            // Without a context the icon still resets, but no toast is shown.
            if (audioView.context != null)
                Toast.makeText(audioView.context, R.string.error_play_audio, Toast.LENGTH_SHORT).show()
        }
    }
}
