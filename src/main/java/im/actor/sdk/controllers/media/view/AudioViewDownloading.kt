/*
 * Shows an AudioView while its file downloads: a visible circular progress bar, a cross icon, and
 * taps that cancel the download.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.widget.AppCompatImageView

import com.droidkit.progress.CircularView

import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

import android.view.View

internal class AudioViewDownloading(private val view: AudioView,
                                    private val progress: Float,
                                    private val pickMode: Boolean,
                                    private val source: FileSource) {
    fun run() {
        view.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.VISIBLE
        // Progress 0..1 maps to 0..100, e.g. 0.5 gives 50.
        view.findViewById<CircularView>(R.id.musicProgressBar).value =
                (100 * progress).toInt()
        val ivAction = view.findViewById<AppCompatImageView>(R.id.musicActionIV)
        ivAction.setImageResource(R.drawable.ic_cross)
        ivAction.visibility = View.VISIBLE
        // The cast needs the source to be a FileRemoteSource, and the file id from its reference
        // tells the messenger which download to cancel.
        ivAction.setOnClickListener {
            ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
        }

        // In pick mode the view keeps its existing click listener, so only the icon cancels;
        // otherwise a tap anywhere on the view also cancels.
        if (!pickMode) {
            view.setOnClickListener {
                ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
            }
        }
    }
}
