/*
 * Receives playback callbacks from AudioPlayerService for an AudioView in chat mode. It acts only
 * when the callback's message id equals the view's currentId. Play and resume show the pause icon
 * and post updateSeekBarTask, while pause shows the play icon and removes it. Stop and error tear
 * down: they unregister this updater under parentName, drop the handler and task, unbind, and
 * restore the default UI and click action. Service stop does the same but keeps the registration
 * and the binding.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.UpdateUi
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class AudioViewChatModeUpdateUi(private val audioView: AudioView, private val doc: DocumentContent, private val peer: Peer, private val pickMode: Boolean, private val serviceInstance: AudioPlayerService): UpdateUi {

    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        // The explicit null check is needed because duration is read from currentAudio below.
        if(currentAudio == null || currentAudio.messageId != audioView.currentId) return
        audioView.findViewById<TextView>(R.id.singerName).visibility = View.INVISIBLE
        audioView.findViewById<SeekBar>(R.id.musicSB).visibility = View.VISIBLE
        // A duration of 0 shows the media_not_compute text. Otherwise, for example, 95 shows
        // "00:00 / " followed by 95 seconds formatted.
        if (currentAudio.duration != 0) audioView.findViewById<TextView>(R.id.musicTimer).text = LayoutUtil.formatNumber("00:00 / "+ ActorSDKMessenger.messenger().formatter.formatDuration(currentAudio.duration!!))
        else audioView.findViewById<TextView>(R.id.musicTimer).text = audioView.context.getString(R.string.media_not_compute)
        audioView.findViewById<TextView>(R.id.musicTimer).visibility = View.VISIBLE
        // The first bar refresh runs 250 ms later; the runnable then keeps re-posting itself.
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.postDelayed(it, 250)}
        audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_pause_music)
    }

    override fun onStopMusic(currentAudio: AudioModel?) {
        if(currentAudio?.messageId != audioView.currentId) return
        // The updater is unregistered under parentName before the binding is released.
        serviceInstance.removeUpdater(audioView.parentName)
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
        // With the handler and task set to null, later ?.let calls on them do nothing until a new
        // bind sets them.
        audioView.updateSeekBarHandler = null
        audioView.updateSeekBarTask = null
        audioView.unbindService()
        // Restores the document's default look, then the default click action for this peer and
        // message.
        audioView.setDefaultUi(doc)
        audioView.setDefaultMusicAction(peer, audioView.currentId, pickMode)
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
        // A null currentAudio matches only when currentId is also null, because of the safe call.
        if(currentAudio?.messageId == audioView.currentId) {
            audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_pause_music)
            audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.postDelayed(it, 250) }
        }
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
        if(currentAudio?.messageId != audioView.currentId) return
        audioView.findViewById<AppCompatImageView>(R.id.musicActionIV).setImageResource(R.drawable.ic_play_music)
        // The bar freezes at its last position until a resume posts the task again.
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
    }

    override fun onError(currentAudio: AudioModel?) {
        if(currentAudio?.messageId != audioView.currentId) return
        // The same teardown as onStopMusic, followed by an error toast.
        serviceInstance.removeUpdater(audioView.parentName)
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
        audioView.updateSeekBarHandler = null
        audioView.updateSeekBarTask = null
        audioView.unbindService()
        audioView.setDefaultUi(doc)
        audioView.setDefaultMusicAction(peer, audioView.currentId, pickMode)
        if(audioView.context  != null) Toast.makeText(audioView.context , R.string.error_play_audio,Toast.LENGTH_SHORT).show()
    }

    override fun onStopService(currentAudio: AudioModel?) {
        if(currentAudio?.messageId != audioView.currentId) return
        // Unlike stop and error, this keeps the updater registered and the service bound.
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
        audioView.updateSeekBarHandler = null
        audioView.updateSeekBarTask = null
        audioView.setDefaultUi(doc)
        audioView.setDefaultMusicAction(peer, audioView.currentId, pickMode)
    }

}
