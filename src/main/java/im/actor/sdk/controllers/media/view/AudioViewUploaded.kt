/*
 * Finishes an uploaded AudioView: it hides the progress bar, sets currentId to 0, makes the view
 * non-clickable, and hands playback setup to setMusic with the file id.
 */
package im.actor.sdk.controllers.media.view

import android.view.View

import com.droidkit.progress.CircularView

import im.actor.core.entity.Peer
import im.actor.sdk.R

internal class AudioViewUploaded(private val view: AudioView,
                                      private val peer: Peer,
                                      private val fileId: Long?,
                                      private val pickMode: Boolean,
                                      private val isSingleMode: Boolean) {

    fun run (){
        view.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.GONE
        view.currentId = 0L
        view.isClickable = false
        // fileId may be null and is passed on unchanged.
        view.setMusic(peer, fileId, pickMode, isSingleMode)

    }

}
