/*
 * When the service starts the message this view shows, picks the seek bar by content type, fills
 * the timer and shows the pause icon. Events for other messages are ignored.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Message
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

internal suspend fun VoiceView.bindToServiceForChatModePlayNewMusic(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        // Old content uses the plain SeekBar and newer content uses the waveform bar, so exactly
        // one of them stays visible.
        if (isOldContent) {
            findViewById<SeekBar>(R.id.voiceSB2).visible()
            findViewById<WaveFormSeekBar>(R.id.voiceSB).gone()
        } else {
            findViewById<WaveFormSeekBar>(R.id.voiceSB).visible()
            findViewById<SeekBar>(R.id.voiceSB2).gone()
        }
        // Integer division by 1000, e.g. 65000 gives 65, and any value below 1000 gives 0.
        val duration = (currentMessage.content as VoiceContent).duration / 1000
        // A zero result shows the not-computed text instead of a timer that starts at 00:00.
        findViewById<TextView>(R.id.voiceTimer).text = if (duration != 0) {
            LayoutUtil.formatNumber("00:00 / ${ActorSDKMessenger.messenger().formatter.formatDuration(duration)}")
        } else {
            context.getString(R.string.media_not_compute)
        }
        findViewById<TextView>(R.id.voiceTimer).visible()
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_pause_music)
    }
}
