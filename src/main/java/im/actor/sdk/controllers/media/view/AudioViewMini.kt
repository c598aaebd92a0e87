/*
 * Shows one audio or document message as a compact row and tracks its download or upload state.
 * setMusic looks the message up by id in the peer's conversation engine and resets the UI. It then
 * binds a FileVM for a remote source or an UploadFileVM for a local one. Each callback posts its
 * work to the main dispatcher, where it swaps the action icon, progress bar and click handlers.
 * currentId and the two bound view models are shared state that setMusic clears through unBind
 * before binding anew, and a finished upload clears currentId and calls setMusic again so the
 * message is read and bound afresh.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.showSafe
import kotlinx.android.synthetic.main.audio_view_mini.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioViewMini : ConstraintLayout {

    private var isSingleMode: Boolean = false

    private var uploadFileVM: UploadFileVM? = null
    private var fileVM: FileVM? = null

    /**
     * True when the content is VoiceContent or FileTypes.getType returns anything but -1 for its
     * extension; once downloaded this picks ic_file over ic_play_music.
     */
    var isFile = false

    /**
     * Called by both the action icon and the whole row once the file is downloaded; while null
     * those clicks do nothing.
     */
    var playListener: (() -> Unit)? = null

    /**
     * Id of the bound message, or 0 when nothing is bound; setMusic compares against it to skip
     * rebinding the same id.
     */
    var currentId: Long = 0
    private var peer: Peer? = null

    /**
     * All three constructors repeat the same setup: inflate audio_view_mini into this layout, then
     * tint the progress bar with the primary colour.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.audio_view_mini, this)
        musicProgressBar.setColor(ContextCompat.getColor(getContext(), R.color.material_primary))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.audio_view_mini, this)
        musicProgressBar.setColor(ContextCompat.getColor(getContext(), R.color.material_primary))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(getContext(), R.layout.audio_view_mini, this)
        musicProgressBar.setColor(ContextCompat.getColor(getContext(), R.color.material_primary))
    }

    /**
     * A repeated non-null id returns before unBind, so setMusic(p, 5) twice keeps the first
     * binding, while setMusic(p, 7) afterwards detaches 5's view models first. pickMode only
     * withholds the whole-row handlers in the not-downloaded, downloading and not-uploaded states.
     */
    fun setMusic(peer: Peer, fileId: Long?, pickMode: Boolean = false, isSingleMode: Boolean = false) {
        if (fileId == currentId && fileId != null) {
            return
        } else {
            unBind()
        }

        // Both null and 0 count as no message; the view is left unbound, and its visibility is not
        // changed here.
        if (fileId == null || fileId == 0L) {
            currentId = 0
            return
        } else {
            currentId = fileId
        }

        // fileId is used as the message key; a missing entry or content that is not a
        // DocumentContent resets currentId to 0 and stops.
        val music = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId) as? Message
        if (music == null) {
            currentId = 0
            return
        }
        val musicContent = music.content as? DocumentContent
        if (musicContent == null) {
            currentId = 0
            return
        }

        isFile = musicContent is VoiceContent || FileTypes.getType(musicContent.ext) != -1

        // Peer and mode are stored only after the message passed both checks.
        this.peer = peer
        this.isSingleMode = isSingleMode
        visibility = View.VISIBLE

        setDefaultUi(musicContent)

        val musicContentCopy = musicContent
        val source = musicContent.source
        if (source is FileRemoteSource) {
            // Each FileVM callback runs its UI changes inside a main-dispatcher coroutine and
            // captures source, fileId and pickMode from this call.
            fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        setDefaultUi(musicContentCopy)
                        musicActionIV.setImageResource(R.drawable.ic_download)
                        musicActionIV.visibility = View.VISIBLE

                        // Downloading needs WRITE_EXTERNAL_STORAGE to be granted; without it only
                        // a toast is shown and nothing starts.
                        musicActionIV.setOnClickListener {
                            if (ContextCompat.checkSelfPermission(musicActionIV.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
                            } else {
                                Toast.makeText(musicActionIV.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }

                        }

                        if (!pickMode) {
                            setOnClickListener {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
                                } else {
                                    Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                                }
                            }
                        }

                    }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.VISIBLE
                        // Maps progress 0..1 onto the bar, e.g. 0.5 gives 50.
                        musicProgressBar.value = (100 * progress).toInt()

                        musicActionIV.setImageResource(R.drawable.ic_cross)
                        musicActionIV.visibility = View.VISIBLE
                        // Cancelling uses only the file id from the remote reference, not the
                        // whole reference.
                        musicActionIV.setOnClickListener {
                            ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
                        }

                        if (!pickMode) {
                            setOnClickListener {
                                ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
                            }
                        }
                    }
                }


                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.GONE
                        musicActionIV.setImageResource(if (isFile) R.drawable.ic_file else R.drawable.ic_play_music)
                        musicActionIV.visibility = View.VISIBLE

                        // Unlike the earlier states, both handlers are set here whatever pickMode
                        // is.
                        musicActionIV.setOnClickListener {
                            playListener?.invoke()
                        }

                        setOnClickListener {
                            playListener?.invoke()
                        }


                    }
                    if (reference.descriptor == null) return
                    GlobalScope.launch { }


                }
            })
        } else if (source is FileLocalSource) {
            // Uploads are bound by the message key passed to setMusic, not by a file reference.
            uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {

                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.GONE
                        musicActionIV.setImageResource(R.drawable.conv_media_upload)
                        musicActionIV.setOnClickListener {
                        }

                        if (!pickMode) {
                            setOnClickListener {

                            }
                        }
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.VISIBLE
                        // Same mapping as for downloads: progress 0.25 gives 25.
                        musicProgressBar.value = (100 * progress).toInt()
                        musicActionIV.setImageResource(R.drawable.ic_cross)

                        // Cancelling an upload asks for confirmation first; OK calls stopUpload
                        // with this call's peer and the message rid, and the negative button just
                        // closes the dialog.
                        musicActionIV.setOnClickListener {
                            val builder = AlertDialog.Builder(musicActionIV.context)
                                    .setTitle(musicActionIV.context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(R.string.dialog_ok) { dialogInterface, i ->
                                        ActorSDKMessenger.messenger().stopUpload(peer, music.rid)
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                            builder.showSafe()
                        }

                        setOnClickListener {
                            val builder = AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(R.string.dialog_ok) { dialogInterface, i ->
                                        ActorSDKMessenger.messenger().stopUpload(peer, music.rid)
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                            builder.showSafe()
                        }

                    }
                }

                // currentId is cleared first so the same-id shortcut in setMusic does not skip the
                // rebind. isSingleMode is not passed, so the rebind uses its default of false.
                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.GONE
                        currentId = 0
                        isClickable = false
                        setMusic(peer, fileId, pickMode)
                    }
                }


            })
        }
    }

    /**
     * Restores the placeholder cover, hides progress and clears the action image. It runs as a
     * main-dispatcher coroutine, so it may land after code that follows the call.
     */
    private fun setDefaultUi(musicContent: DocumentContent) {
        GlobalScope.launch(Dispatchers.Main) {
            musicCover.setImageResource(R.drawable.oval_white_transparent)
            musicProgressBar.visibility = View.GONE
            val title = musicContent.name
            musicActionIV.setImageURI(null)
        }
    }

    /**
     * Clears both images and detaches and drops whichever view models are bound, doing nothing for
     * one that is null. It runs on the caller's thread and leaves currentId untouched, so setMusic
     * sets that itself.
     */
    fun unBind() {
        musicCover.setImageURI(null)
        musicActionIV.setImageURI(null)
        if (fileVM != null) {
            fileVM!!.detach()
            fileVM = null
        }
        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
            uploadFileVM = null
        }
        peer = null
    }


}
