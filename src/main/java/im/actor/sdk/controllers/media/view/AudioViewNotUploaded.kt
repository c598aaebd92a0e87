/*
 * Shows an AudioView whose upload has not started: the progress bar is hidden and the upload icon
 * is shown.
 */
package im.actor.sdk.controllers.media.view

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.droidkit.progress.CircularView

import im.actor.sdk.R

internal class AudioViewNotUploaded(private val view: AudioView,
                                       private val pickMode: Boolean) {

    fun run (){
        view.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.GONE
        val iv = view.findViewById<AppCompatImageView>(R.id.musicActionIV)
        iv.setImageResource(R.drawable.conv_media_upload)
        // Empty listeners replace any handler left from an earlier state, so taps do nothing here.
        iv.setOnClickListener {}

        if (!pickMode) {
            view.setOnClickListener {}
        }
    }
}
