/*
 * Binds a voice message whose upload has not finished: the progress ring is hidden, the action
 * button shows an upload icon, and one shared listener handles clicks on both the button and the
 * view.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal fun VoiceView.bindNotUploaded(pickMode: Boolean, peer: Peer, fileId: Long?, voice: VoiceContent) {
    findViewById<CircularView>(R.id.voiceProgressBar).gone()

    val listener = VoiceViewNotUploadedListener(this, peer, fileId, pickMode, voice)

    findViewById<AppCompatImageView>(R.id.voiceActionBTN).apply {
        setImageResource(R.drawable.conv_media_upload)
        setOnClickListener(listener)
    }

    // Pick mode leaves the outer view's click handling untouched.
    if (!pickMode) {
        setOnClickListener(listener)
    }
}
