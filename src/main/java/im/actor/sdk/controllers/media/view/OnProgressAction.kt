/*
 * Moves this view's seek bar to the reported progress. Values above 100 are skipped, as are
 * updates while the user touches it.
 */
package im.actor.sdk.controllers.media.view

import android.widget.SeekBar

import im.actor.core.entity.Message
import im.actor.sdk.R

fun DeprecatedVoiceView.onProgressAction(currentMessage: Message, progress: Int) {
    if (currentMessage.rid == currentId) {
        if (progress > 100 || isTouching) return

        val seekBar = findViewById<SeekBar>(R.id.voiceSB)
        seekBar.progress = progress
    }
}
