/*
 * Binds a voice message that is uploading: the progress ring is shown with the current percentage
 * and the action button becomes a cancel cross. Clicking the button or the view opens a
 * confirmation dialog. Its OK button calls stopUpload for this peer and the current message's rid,
 * and Cancel only closes the dialog.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

/**
 * Bind VOICE as uploading with peer
 */
internal fun VoiceView.bindUploading(progress: Float, peer: Peer) {
    findViewById<CircularView>(R.id.voiceProgressBar).visible()

    // Maps progress in 0..1 to 0..100, e.g. 0.5 gives 50.
    findViewById<CircularView>(R.id.voiceProgressBar).value = (100 * progress).toInt()

    findViewById<AppCompatImageView>(R.id.voiceActionBTN).apply {
        setImageResource(R.drawable.ic_cross)
        setOnClickListener { _ ->
            AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.alert_cancel_upload))
                    .setPositiveButton(R.string.dialog_ok, { _, _ ->
                        ActorSDKMessenger.messenger().stopUpload(peer, currentMessage!!.rid)
                    })
                    .setNegativeButton(R.string.dialog_cancel, null).showSafe()
        }
    }
    // Unlike the other bind states, the outer view gets the cancel dialog regardless of pick mode,
    // since this function takes no pickMode parameter.
    setOnClickListener {
        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok, { _, _ ->
                    ActorSDKMessenger.messenger().stopUpload(peer, currentMessage!!.rid)
                })
                .setNegativeButton(R.string.dialog_cancel, null).showSafe()
    }
}
