/*
 * Handles clicks on a not-uploaded voice view by asking the messenger for the current state of the
 * voice file, then redrawing the view on the main thread. A remote source queries download state
 * by file id, and a local source queries upload state by the current message's rid. Every callback
 * outcome leads to the same rebind, so the view's new look comes from setVoice rather than from
 * the callback itself.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import com.droidkit.progress.CircularView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceViewNotUploadedListener(private val view: VoiceView, private val peer: Peer,
                                   private val fileId: Long?,
                                   private val pickMode: Boolean,
                                   private val voice: VoiceContent) : View.OnClickListener {

    private fun rebind() {
        // View changes run on Dispatchers.Main, whatever thread the callback comes from.
        GlobalScope.launch(Dispatchers.Main) {
            view.findViewById<CircularView?>(R.id.voiceProgressBar)?.gone()
            // Resets currentId to 0 and clears clickability before setVoice, the same sequence
            // bindUploaded uses.
            view.currentId = 0L
            view.setClickable(false)
            view.setVoice(peer, fileId, pickMode)
        }
    }

    override fun onClick(v: View?) {
        val source = voice.source
        if (source is FileRemoteSource) {
            ActorSDKMessenger.messenger().requestState((voice.source as FileRemoteSource).fileReference.fileId, object: FileCallback {
                override fun onDownloading(progress: Float) {
                    rebind()
                }

                override fun onDownloaded(reference: FileSystemReference?) {
                    rebind()
                }

                override fun onNotDownloaded() {
                    rebind()
                }
            })
        } else if (source is FileLocalSource) {
            // currentMessage must be non-null when a local-source voice is clicked.
            ActorSDKMessenger.messenger().requestUploadState(view.currentMessage!!.rid, object: UploadFileCallback {
                override fun onUploading(progress: Float) {
                    rebind()
                }

                override fun onUploaded() {
                    super.onUploaded()
                    rebind()
                }

                override fun onNotUploading() {
                    rebind()
                }
            })
        }
    }
}
