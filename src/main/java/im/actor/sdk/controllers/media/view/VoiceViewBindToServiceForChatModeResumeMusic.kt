/*
 * On resume, restores the pause icon on the action button, but only if the resumed message's rid
 * matches currentId.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.Message
import im.actor.sdk.R

internal suspend fun VoiceView.bindToServiceForChatModeResumeMusic(currentMessage: Message) {
    if (currentMessage.rid == currentId) {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_pause_music)
    }
}
