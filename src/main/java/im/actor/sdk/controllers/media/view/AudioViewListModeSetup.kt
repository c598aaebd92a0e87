/*
 * Sets up an AudioView in list mode for the bound player service. It registers a list-mode updater
 * under parentName and sets the action icon to match the play state. The icon is wired to send
 * pause or resume intents to the service. The progress circle, seek bar and timer are hidden, and
 * the artist name is shown. Later state changes reach the view only through the registered
 * updater, not through this class.
 */
package im.actor.sdk.controllers.media.view

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService

class AudioViewListModeSetup(private val serviceInstance: AudioPlayerService, private val audioView: AudioView, private val pickMode: Boolean, private val currentAudio: AudioModel, private val doc: DocumentContent, private val peer: Peer) {

    fun run(){
        // Playback callbacks for this view go to AudioViewListModeUpdateUi, keyed by the view's
        // parentName.
        serviceInstance.setUpdater(audioView.parentName, AudioViewListModeUpdateUi(audioView, serviceInstance,doc, peer, pickMode))

        val musicAction = audioView.findViewById<AppCompatImageView>(R.id.musicActionIV)

        if (serviceInstance.isPlaying) { musicAction.setImageResource(R.drawable.ic_pause_music) } else { musicAction.setImageResource(R.drawable.ic_play_music) }
        musicAction.setOnClickListener {
            // A tap does nothing unless the service is running and its current audio is still this
            // view's message.
            if (serviceInstance.isServiceRunning && serviceInstance.currentAudioModel?.messageId == audioView.currentId) {
                val actionIntent = Intent(musicAction.context, AudioPlayerService::class.java)
                // The action toggles: a playing service gets ACTION_PAUSE and a paused one gets
                // ACTION_RESUME, both delivered through startService.
                if (serviceInstance.isPlaying) actionIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                else actionIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                musicAction.context.startService(actionIntent)
            }
        }
        musicAction.visibility = View.VISIBLE
        // Outside pickMode, an empty listener replaces the view's own click handler, so taps on
        // the row do nothing.
        if (!pickMode) audioView.setOnClickListener { }

        audioView.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.GONE

        audioView.findViewById<TextView>(R.id.singerName).text = currentAudio.artist
        audioView.findViewById<TextView>(R.id.singerName).visibility = View.VISIBLE

        // List mode shows the artist text in place of the seek bar and timer.
        audioView.findViewById<SeekBar>(R.id.musicSB).visibility = View.GONE
        audioView.findViewById<TextView>(R.id.musicTimer).visibility = View.GONE
    }
}
