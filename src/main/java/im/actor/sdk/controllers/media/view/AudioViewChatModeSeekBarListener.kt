/*
 * Handles user drags on an AudioView's chat-mode seek bar. While the thumb moves, the timer text
 * tracks it. Touching stops the periodic updateSeekBarTask, and releasing seeks the service and
 * restarts the task only while it plays. Progress is in milliseconds and duration in seconds.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import android.widget.TextView
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class AudioViewChatModeSeekBarListener(private val audioView: AudioView, private val duration: Int, private val currentAudio: AudioModel, private val serviceInstance: AudioPlayerService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Example: progress 65000 with duration 180 shows 65 seconds against 180 seconds.
        audioView.findViewById<TextView>(R.id.musicTimer).text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(progress / 1000)+" / "+ ActorSDKMessenger.messenger().formatter.formatDuration(duration))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if(seekBar== null) return

        // The seek applies only if the audio this listener was built for is still the view's
        // message.
        if(currentAudio.messageId == audioView.currentId){
            // A release at or past the end, for example progress 180000 with duration 180, seeks
            // to max - 10 instead.
            if (seekBar.progress < duration * 1000)
                serviceInstance.seekTo(seekBar.progress)
            else
                serviceInstance.seekTo(seekBar.max - 10)
            // Removing before posting keeps only one pending update in the handler.
            audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.removeCallbacks(it) }
            // A paused player leaves the task stopped until a resume callback posts it again.
            if (serviceInstance.isPlaying)
                audioView.updateSeekBarTask?.let { audioView.updateSeekBarHandler?.postDelayed(it, 250) }
        }
    }
}
