/*
 * Pushes service progress into the seek bar that matches the content type, for this view's message
 * only.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar
import im.actor.core.entity.Message
import im.actor.sdk.R

internal suspend fun VoiceView.bindToServiceForChatModeProgress(currentMessage: Message, progress: Int) {
    if (currentMessage.rid == currentId) {
        // Values over 100 are dropped, and updates are skipped while isTouching is set.
        if (progress <= 100 && !isTouching) {
            if (isOldContent) {
                findViewById<SeekBar>(R.id.voiceSB2).progress = progress
            } else {
                findViewById<WaveFormSeekBar>(R.id.voiceSB).progress = progress
            }
        }
    }
}
