/*
 * Renders the voice timer as elapsed over total while the seek bar moves, and asks the player
 * service to seek when the user releases the thumb, but only when this message is the one the view
 * is playing.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import android.widget.TextView

import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ChatModeSeekBarListener(private val view: VoiceView,
                              private val duration: Int,
                              private val currentMessage: Message,
                              private val service: VoicePlayerService) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * Integer maths: progress 50 with duration 120 gives 50 * 120 / 100 = 60, so the timer shows
     * formatDuration(60) / formatDuration(120).
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // progress is a percentage of the total duration
        view.findViewById<TextView>(R.id.voiceTimer).text =
            LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(progress * duration / 100) +
                    " / " +
                    ActorSDKMessenger.messenger().formatter.formatDuration(duration))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar == null) return
        // Seeking is skipped when the view is now bound to another message's rid.
        if (currentMessage.rid == view.currentId) {
            (seekBar?.progress)?.let {
                // Progress at or above 100 is clamped, so the service never gets a value past 100.
                if (it < 100) {
                    service.seekTo(it)
                } else service.seekTo(100)
            }
        }
    }
}
