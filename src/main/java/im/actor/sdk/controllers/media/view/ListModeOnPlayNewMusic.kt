/*
 * When new playback starts for the message whose rid matches the view's current id, the action
 * button shows the pause icon.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.sdk.R

fun listModeOnPlayNewMusic(currentMessage: Message, view: VoiceView) {
    if (currentMessage.rid == view.currentId) {
        (view.findViewById<AppCompatImageView>(R.id.voiceActionBTN)).setImageResource(R.drawable.ic_pause_music)
    }
}
