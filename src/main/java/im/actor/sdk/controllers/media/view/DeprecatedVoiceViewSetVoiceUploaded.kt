/*
 * Switches a voice message view to its uploaded state. It hides the progress bar, resets currentId
 * to 0, turns off clicks, and only then hands peer and fileId to setVoice.
 */
package im.actor.sdk.controllers.media.view

import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal class DeprecatedVoiceViewSetVoiceUploaded(private val voiceView: DeprecatedVoiceView, private val peer: Peer, private val fileId: Long?) {

    fun run() {
        val mProgress = voiceView.findViewById<CircularView>(R.id.voiceProgressBar)
        gone(mProgress)
        voiceView.currentId = 0L
        voiceView.setClickable(false)
        voiceView.setVoice(peer, fileId)

    }
}
