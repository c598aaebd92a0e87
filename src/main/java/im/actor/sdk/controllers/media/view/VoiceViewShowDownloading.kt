/*
 * Shows download progress on a VoiceView and turns the action button into a cancel control.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.visible

internal fun VoiceView.showDownloadingProgress(
    progress: Float,
    pickMode: Boolean,
    source: FileSource,
) {
    visible(findViewById<CircularView>(R.id.voiceProgressBar))
    // progress is a fraction that is scaled and truncated, so (100 * 0.425).toInt() gives 42.
    findViewById<CircularView>(R.id.voiceProgressBar)
        .setValue((100 * progress).toInt())
    findViewById<AppCompatImageView>(R.id.voiceActionBTN).apply {
        setImageResource(R.drawable.ic_cross)
        visible(this)
        // The cancel handler casts source to FileRemoteSource, so any other source type throws
        // ClassCastException on tap.
        setOnClickListener {
            messenger()
                .cancelDownloading((source as FileRemoteSource).fileReference.fileId)
        }
    }
    if (!pickMode) setOnClickListener(null)
}
