/*
 * Shows an AudioView while its file uploads: the progress bar with the current percentage and a
 * cross icon. A tap on the icon or anywhere on the view asks for confirmation. Only the positive
 * button stops the upload, which is identified by the peer and the message's rid.
 */
package im.actor.sdk.controllers.media.view

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView

import com.droidkit.progress.CircularView

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

internal class AudioViewUploading(private val view: AudioView,
                                  private val progress: Float,
                                  private val peer: Peer,
                                  private val message: Message) {
    fun run() {
        view.findViewById<CircularView>(R.id.musicProgressBar).visibility = View.VISIBLE
        // Progress 0..1 maps to 0..100, e.g. 0.25 gives 25.
        view.findViewById<CircularView>(R.id.musicProgressBar).value =
                (100 * progress).toInt()
        val iv = view.findViewById<AppCompatImageView>(R.id.musicActionIV)
        iv.setImageResource(R.drawable.ic_cross)
        // The negative button has no listener, so choosing cancel only closes the dialog and the
        // upload continues.
        iv.setOnClickListener {
            val builder = AlertDialog.Builder(iv.context)
                    .setTitle(iv.context.getString(R.string.alert_cancel_upload))
                    .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, message.rid) }
                    .setNegativeButton(R.string.dialog_cancel, null)

            showSafe(builder)
        }

        // Unlike the download states, this view-wide listener is set whatever the pick mode,
        // because this class takes no pick-mode flag.
        view.setOnClickListener {
            val builder = AlertDialog.Builder(view.context)
                    .setTitle(view.context.getString(R.string.alert_cancel_upload))
                    .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, message.rid) }
                    .setNegativeButton(R.string.dialog_cancel, null)

            showSafe(builder)
        }
    }
}
