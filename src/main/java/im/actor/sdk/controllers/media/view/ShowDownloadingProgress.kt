/*
 * Puts the voice view into its downloading state. It shows the circular indicator with the current
 * percent and turns the action button into a cross that cancels the download.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

fun DeprecatedVoiceView.showDownloadingProgress(progress: Float, source: FileSource) {
    val voiceProgressBar = findViewById<CircularView>(R.id.voiceProgressBar)
    voiceProgressBar.visible()
    // Converts the 0 to 1 fraction into a percent; for example, 0.5 becomes 50.
    findViewById<CircularView>(R.id.voiceProgressBar).setValue((100 * progress).toInt())
    val voiceActionBTN = findViewById<AppCompatImageView>(R.id.voiceActionBTN)
    voiceActionBTN.setImageResource(R.drawable.ic_cross)
    voiceActionBTN.visible()
    // The source is cast to a remote source only when the cross is tapped, and its file id picks
    // which download to cancel.
    voiceActionBTN.setOnClickListener {
        ActorSDKMessenger.messenger().cancelDownloading(
            (source as FileRemoteSource).fileReference.fileId)
    }
    // Replaces the whole view's click handler with one that does nothing, so tapping outside the
    // cross has no effect while downloading.
    this.setOnClickListener { }
}
