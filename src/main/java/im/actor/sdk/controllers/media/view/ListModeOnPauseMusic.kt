/*
 * On pause, shows the play icon on the action button, but only if the message's rid matches the
 * view's current id.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.sdk.R

fun listModeOnPauseMusic(currentMessage: Message, view: VoiceView) {
    if (currentMessage.rid == view.currentId) {
        (view.findViewById<AppCompatImageView>(R.id.voiceActionBTN)).setImageResource(R.drawable.ic_play_music)
    }
}
