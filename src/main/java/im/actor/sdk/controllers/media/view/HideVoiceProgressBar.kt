/*
 * Hides the voice view's circular download indicator by calling the gone helper on it.
 */
package im.actor.sdk.controllers.media.view

import com.droidkit.progress.CircularView
import im.actor.sdk.R
import im.actor.sdk.util.gone

fun DeprecatedVoiceView.hideVoiceProgressBar() {
    val voiceProgressBar = findViewById<CircularView>(R.id.voiceProgressBar)
    voiceProgressBar.gone()
}
