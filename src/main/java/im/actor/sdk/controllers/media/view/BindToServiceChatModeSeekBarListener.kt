/*
 * Keeps the voice timer label in step with the seek bar and sends a seek to the playback service
 * when the user lets go. Progress is a percent of the clip, and a seek happens only if this
 * message is still the one the view shows.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import android.widget.TextView
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class BindToServiceChatModeSeekBarListener(
    private val view: DeprecatedVoiceView,
    private val duration: Int,
    private val currentMessage: Message,
    private val serviceInstance: DeprecatedVoicePlayerService
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Turns the percent into elapsed time using integer math. For example, progress 50 with
        // duration 120 gives 50 * 120 / 100 = 60, shown as "60 / 120" after formatting.
        view.findViewById<TextView>(R.id.voiceTimer).text =
            LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(progress * duration / 100) + " / " +
                    ActorSDKMessenger.messenger().formatter.formatDuration(duration))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar ?: return
        // A recycled view may now show another message, so the seek is skipped when the ids
        // differ.
        if (currentMessage.rid == view.currentId) {
            // Any value of 100 or more is sent as exactly 100.
            if (seekBar.progress < 100) {
                serviceInstance.seekTo(seekBar.progress, currentMessage)
            } else {
                serviceInstance.seekTo(100, currentMessage)
            }
        }
    }
}
