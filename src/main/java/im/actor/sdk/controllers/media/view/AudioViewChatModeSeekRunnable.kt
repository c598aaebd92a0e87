/*
 * Each run copies the service's seek position into the musicSB bar and re-posts itself on
 * updateSeekBarHandler. The chain ends when another message plays, when there is no service or
 * position, or when the position exceeds the bar's max.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioPlayerService

// Polls the playback position every 250 ms while this message is the one playing.
class AudioViewChatModeSeekRunnable(private val serviceInstance: AudioPlayerService?, private val audioView: AudioView) : Runnable {
    override fun run() {
        if(serviceInstance?.currentAudioModel?.messageId != audioView.currentId) return
        val seekCurrentPosition = serviceInstance?.seek ?: return
        // For example, a position of 181000 on a bar with max 180000 ends the chain without a
        // re-post.
        if(seekCurrentPosition > audioView.findViewById<SeekBar>(R.id.musicSB).max) return
        audioView.findViewById<SeekBar>(R.id.musicSB).progress = seekCurrentPosition
        audioView.updateSeekBarHandler?.postDelayed(this, 250)
    }
}
