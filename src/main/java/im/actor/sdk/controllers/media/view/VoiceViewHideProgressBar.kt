/*
 * Hides the circular voice progress bar of a VoiceView.
 */
package im.actor.sdk.controllers.media.view

import com.droidkit.progress.CircularView
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal fun VoiceView.hideVoiceProgressBar() {
    gone(findViewById<CircularView>(R.id.voiceProgressBar))
}
