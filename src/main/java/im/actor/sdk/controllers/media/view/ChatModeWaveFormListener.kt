/*
 * Keeps the voice timer and a touch flag on the view in step with the waveform seek bar, and seeks
 * the player service when a drag ends. isTouching becomes true on a touch start or any user-driven
 * change, and false on release. It is cleared before the seek is issued.
 */
package im.actor.sdk.controllers.media.view

import android.widget.TextView

import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ChatModeWaveFormListener(private val view: VoiceView,
                               private val duration: Int,
                               private val currentMessage: Message,
                               private val service: VoicePlayerService) :
    WaveFormSeekBar.SeekBarOnProgressChanged {
    override fun onProgressChanged(waveformSeekBar: WaveFormSeekBar, progress: Int, fromUser: Boolean) {
        // Same integer scaling as the seek bar: progress 25 with duration 200 gives
        // formatDuration(50) / formatDuration(200).
        view.findViewById<TextView>(R.id.voiceTimer).text =
            LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(progress * duration / 100) +
                    " / " +
                    ActorSDKMessenger.messenger().formatter.formatDuration(duration))
        if (fromUser) {
            view.isTouching = true
        }
    }

    override fun onStartTrackingTouch(waveformSeekBar: WaveFormSeekBar, progress: Int) {
        view.isTouching = true
    }

    override fun onStopTrackingTouch(waveformSeekBar: WaveFormSeekBar, progress: Int) {
        view.isTouching = false
        // Only seeks when this message is still the one loaded in the view. Values of 100 or more
        // are sent as 100.
        if (currentMessage.rid == view.currentId) {
            if (progress < 100) {
                service.seekTo(progress)
            } else service.seekTo(100)
        }
    }
}
