/*
 * Puts a voice message view into its not-uploaded state. The progress bar is removed from the
 * layout and the action button gets the upload icon. New click listeners on the button and the
 * view replace any that an earlier state set.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal class DeprecatedVoiceViewSetVoiceNotUploaded(private val voiceView: DeprecatedVoiceView) {

    fun run() {
        val mProgress = voiceView.findViewById<CircularView>(R.id.voiceProgressBar)
        gone(mProgress)
        val btn = voiceView.findViewById<AppCompatImageView>(R.id.voiceActionBTN)
        btn.setImageResource(R.drawable.conv_media_upload)
        btn.setOnClickListener(View.OnClickListener {

        })
        voiceView.setOnClickListener(View.OnClickListener {

        })

    }
}
