/*
 * Handles a finished upload by hiding the progress ring, resetting currentId and clickability,
 * then rebinding through setVoice.
 */
package im.actor.sdk.controllers.media.view

import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal fun VoiceView.bindUploaded(peer: Peer, fileId: Long?, pickMode: Boolean) {

    findViewById<CircularView>(R.id.voiceProgressBar).gone()
    this.currentId = 0
    this.setClickable(false)
    this.setVoice(peer, fileId, pickMode)
}
