/*
 * On resume, shows the pause icon on the action button, but only for the message the view
 * currently holds.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.Message
import im.actor.sdk.R

fun listModeOnResumeMusic(currentMessage: Message, view: VoiceView) {
    if (currentMessage.rid == view.currentId) {
        (view.findViewById<AppCompatImageView>(R.id.voiceActionBTN)).setImageResource(R.drawable.ic_pause_music)
    }
}
