/*
 * When the newly played message is this view's, shows the timer with zero elapsed time against the
 * total duration. It then switches the action button to the pause icon.
 */
package im.actor.sdk.controllers.media.view

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

fun DeprecatedVoiceView.onPlayNewMusicAction(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        val currentVoice = currentMessage.content as VoiceContent
        // Integer division by 1000: 65000 gives 65, and anything under 1000 gives 0, which shows
        // the not-computed text instead.
        val duration = currentVoice.duration / 1000
        findViewById<TextView>(R.id.voiceTimer).text =
                if (duration != 0) {
                    LayoutUtil.formatNumber("00:00 / " +
                            ActorSDKMessenger.messenger().formatter.formatDuration(duration))
                } else {
                    context.getString(R.string.media_not_compute)
                }
        findViewById<TextView>(R.id.voiceTimer).visible()
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_pause_music)
    }
}
