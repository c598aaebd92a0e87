/*
 * Shows the pause icon on the action button when the resumed message is this view's.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.sdk.R

fun DeprecatedVoiceView.onResumeMusicAction(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_pause_music)
    }
}
