/*
 * On pause, shows the play icon on the action button, but only if the paused message's rid matches
 * currentId.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Message
import im.actor.sdk.R

internal suspend fun VoiceView.bindToServiceForChatModePauseMusic(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_play_music)
    }
}
