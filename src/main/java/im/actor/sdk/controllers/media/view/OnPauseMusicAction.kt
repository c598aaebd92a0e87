/*
 * Shows the play icon on the action button when the paused message is this view's.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.sdk.R

fun DeprecatedVoiceView.onPauseMusicAction(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_play_music)
    }
}
