/*
 * Hides the circular musicProgressBar of the given AudioView; run changes nothing else.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import com.droidkit.progress.CircularView
import im.actor.sdk.R

class AudioViewSetMusicDownloadedSetup(private val audioView: AudioView) {

    fun run(){
        audioView.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.GONE
    }
}
