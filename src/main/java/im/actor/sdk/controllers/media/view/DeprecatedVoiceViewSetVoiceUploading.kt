/*
 * Shows a voice message view while its upload is in progress. The circular progress bar is made
 * visible and filled from the given fraction, and the action button shows a cross. Tapping either
 * the button or the view asks for confirmation before cancelling the upload.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

internal class DeprecatedVoiceViewSetVoiceUploading(private val voiceView: DeprecatedVoiceView, private val mProgress: Float, private val peer: Peer) {

    fun run() {
        val mw = voiceView.findViewById<CircularView>(R.id.voiceProgressBar)
        visible(mw)
        // Maps progress 0..1 to the circular value 0..100, so 0.0 gives 0 and 0.5
        // gives 50.
        voiceView.findViewById<CircularView>(R.id.voiceProgressBar).value = (mProgress * 100).toInt()
        val btn = voiceView.findViewById<AppCompatImageView>(R.id.voiceActionBTN)
        btn.setImageResource(R.drawable.ic_cross)
        btn.setOnClickListener(View.OnClickListener {
            // Only the OK button cancels: it stops the upload for this peer using the rid of the
            // view's currentMessage, read when OK is pressed. Cancel passes no listener, so it
            // just closes the dialog.
            showSafe(AlertDialog.Builder(btn.context)
                    .setTitle(btn.context.getString(R.string.alert_cancel_upload))
                    .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, voiceView.currentMessage!!.rid) }
                    .setNegativeButton(R.string.dialog_cancel, null))
        })
        // Shows the same confirmation dialog as the button, so a tap on the whole view also offers
        // to cancel the upload.
        voiceView.setOnClickListener(View.OnClickListener { showSafe(AlertDialog.Builder(voiceView.context)
                .setTitle(voiceView.context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, voiceView.currentMessage!!.rid) }
                .setNegativeButton(R.string.dialog_cancel, null)) })
    }

}
