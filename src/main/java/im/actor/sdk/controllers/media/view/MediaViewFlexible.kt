/*
 * Shows one media message, as a picture or a video's first frame, with a centre action button and
 * a circular progress ring for downloading or uploading. setPhoto looks up the message by id in
 * the peer's conversation engine. It then binds a download view model for a remote file or an
 * upload view model for a local one. Their callbacks move to the main thread to switch the action
 * icon, the progress ring, the blurred fast thumbnail and the tap behaviour. currentId,
 * isFastThumbLoaded and isImageBound are shared by setPhoto, those callbacks and the background
 * thumbnail loader, so late results for an earlier binding can be dropped; unBind resets all of
 * them.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.load
import coil.request.videoFrameMillis
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.images.ops.ImageLoading
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaViewFlexible : ConstraintLayout {
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Id of the message shown now, with 0 meaning nothing is bound. setPhoto compares against it
     * to skip rebinding, and async work compares against it to drop stale results.
     */
    var currentId = 0L
    var imageView: AppCompatImageView? = null
    /**
     * Set once a blurred thumbnail load has started for the current binding, so repeated progress
     * callbacks don't start it again; unBind clears it.
     */
    private var isFastThumbLoaded = false
    /**
     * Becomes true once the full file has been requested, so a blur that finishes later is not
     * drawn over the real image.
     */
    private var isImageBound = false

    /**
     * Every constructor does the same setup: inflate the layout, cache the image view, and set the
     * ring to a 0..100 range starting at 0, which matches the progress * 100 values set later.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.media_view_flexible, this)

        imageView = findViewById(R.id.mediaViewImageDV)

        findViewById<CircularView>(R.id.mediaViewProgressCV).maxValue = 100
        findViewById<CircularView>(R.id.mediaViewProgressCV).value = 0
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)
    }

    /**
     * Only the constructors that receive attributes go on to call init.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.media_view_flexible, this)

        imageView = findViewById(R.id.mediaViewImageDV)

        findViewById<CircularView>(R.id.mediaViewProgressCV).maxValue = 100
        findViewById<CircularView>(R.id.mediaViewProgressCV).value = 0
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)

        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.media_view_flexible, this)

        imageView = findViewById(R.id.mediaViewImageDV)

        findViewById<CircularView>(R.id.mediaViewProgressCV).maxValue = 100
        findViewById<CircularView>(R.id.mediaViewProgressCV).value = 0
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)

        init(attrs)
    }

    /**
     * Reads the MediaView styled attributes, caches the image view again and recycles the
     * TypedArray.
     */
    fun init(attrs: AttributeSet) {
        // Loading attributes
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MediaView)

        imageView = findViewById(R.id.mediaViewImageDV)
        attributes.recycle()
    }

    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        // An id equal to currentId returns at once, so repeated calls for the same item keep the
        // existing binding and state.
        if (fileId != null && fileId == currentId) {
            return
        }

        // Detaches any earlier view models and hides the view; it becomes visible again only once
        // a document message is found below.
        unBind()

        // A null or 0 id leaves the view hidden with nothing bound.
        if (fileId == null || fileId == 0L) {
            currentId = 0L
            return
        }

        currentId = fileId

        // Getting message
        val message = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fileId) as Message?
        if (message == null) {
            // Resetting to 0 means a later call with the same id is not skipped and tries the
            // lookup again.
            currentId = 0L
            return
        }

        val content = message.content
        // Only DocumentContent carries a file source and a fast thumbnail; any other content
        // leaves the view hidden.
        if (content !is DocumentContent) {
            currentId = 0L
            return
        }

        visible(this)
        // Clears the old picture, so a reused view doesn't show the previous item while the new
        // one loads.
        findViewById<AppCompatImageView>(R.id.mediaViewImageDV).setImageURI(null)

        // Update video duration
        if (content is VideoContent) {
            // Only video content shows a duration, formatted by the messenger's formatter and then
            // by LayoutUtil.formatNumber; for other content the label is removed from the layout.
            val durationView = findViewById<TextView>(R.id.mediaViewVideoDurationTV)
            durationView.text = LayoutUtil.formatNumber(messenger().formatter.formatDuration(content.duration))
            visible(durationView)
        } else {
            val durationView = findViewById<TextView>(R.id.mediaViewVideoDurationTV)
            gone(durationView)
        }

        // Binding file
        val source = content.source
        // A remote source goes through the download view model and a local one through the upload
        // view model; any other source binds nothing and leaves an empty visible view.
        if (source is FileRemoteSource) {
            // Each callback below sends its UI work to the main dispatcher before touching views.
            fileVM = messenger().bindFile((source as FileRemoteSource).fileReference, false, object : FileVMCallback {
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        visible(findViewById<FrameLayout>(R.id.mediaViewCenterActionFL))
                        findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_download)
                        invisible(findViewById<CircularView>(R.id.mediaViewProgressCV))

                        showThumbnail(content.getFastThumb())

                        findViewById<FrameLayout>(R.id.mediaViewCenterActionFL).setOnClickListener {
                            // A tap starts the download only when write storage permission is
                            // granted; otherwise a long toast explains the missing permission.
                            if (ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                messenger().startDownloading((source as FileRemoteSource).fileReference)
                            } else {
                                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                override fun onDownloading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        visible(findViewById<FrameLayout>(R.id.mediaViewCenterActionFL))
                        findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_cross)
                        visible(findViewById<CircularView>(R.id.mediaViewProgressCV))
                        // Progress arrives as a fraction, so 0.37 shows as 37 on the 0..100 ring.
                        findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .setValue((progress * 100).toInt())

                        showThumbnail(content.getFastThumb())

                        findViewById<FrameLayout>(R.id.mediaViewCenterActionFL).setOnClickListener {
                            // During a download, a tap cancels it by file id.
                            messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
                        }
                    }
                }

                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Drops the result if the view has since been unbound (currentId 0) or
                        // rebound to another id.
                        if (currentId != fileId) return@launch
                        gone(findViewById<FrameLayout>(R.id.mediaViewCenterActionFL))
                        // bindImage sets isImageBound, so a blur still in flight will not replace
                        // the loaded file.
                        bindImage(reference.descriptor)
                        // In pick mode the view does not handle taps; otherwise a tap opens the
                        // media viewer for this message, passing the deletable flag.
                        if (!pickMode) {
                            setOnClickListener {
                                Intents.openMedia(context, peer, message, false, true, deletable)
                            }
                        } else {
                            isClickable = false
                        }
                    }
                }
            })
        } else if (source is FileLocalSource) {
            // The upload is looked up by the same id that was used to find the message.
            uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                override fun onNotUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        visible(findViewById<FrameLayout>(R.id.mediaViewCenterActionFL))
                        findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.conv_media_upload)
                        invisible(findViewById<CircularView>(R.id.mediaViewProgressCV))
                        // A local file can be shown straight from its descriptor, without waiting
                        // for the upload.
                        bindImage((source as FileLocalSource).fileDescriptor)
                        if (!pickMode) {
                            setOnClickListener {

                            }
                        }
                    }
                }

                override fun onUploading(progress: Float) {
                    GlobalScope.launch(Dispatchers.Main) {
                        visible(findViewById<FrameLayout>(R.id.mediaViewCenterActionFL))
                        findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_cross)
                        visible(findViewById<CircularView>(R.id.mediaViewProgressCV))
                        findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .setValue((progress * 100).toInt())

                        // Runs on every progress update and loads the same file each time.
                        bindImage((source as FileLocalSource).fileDescriptor)

                        // A tap asks for confirmation, and OK stops the upload for this peer and
                        // the message's rid.
                        setOnClickListener {
                            val alertDialog = AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                                        messenger().stopUpload(peer, message.rid)
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                            showSafe(alertDialog)
                        }
                    }
                }

                override fun onUploaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Setting currentId to 0 bypasses setPhoto's same-id early return, so the
                        // message is read and bound again and its content may now carry a
                        // different source.
                        currentId = 0L
                        isClickable = false
                        setPhoto(peer, fileId, deletable, pickMode)
                    }
                }
            })
        }
    }

    /**
     * Coil loads the file from its path; for a video file, videoFrameMillis(0) requests the frame
     * at 0 ms.
     */
    fun bindImage(descriptor: String) {
        isImageBound = true
        findViewById<AppCompatImageView>(R.id.mediaViewImageDV).load(Uri.fromFile(File(descriptor))) {
            videoFrameMillis(0L)
        }
    }

    /**
     * Only the first call with a non-null thumbnail per binding does anything. It decodes and
     * blurs the image (radius 7) on a background dispatcher, then draws it on the main thread only
     * if the binding is unchanged and no full image was requested. Example: if onDownloaded calls
     * bindImage before the blur ends, isImageBound is true and the blur is thrown away.
     */
    fun showThumbnail(fastThumb: FastThumb?) {
        if (!isFastThumbLoaded) {
            if (fastThumb != null) {
                isFastThumbLoaded = true

                // The id is captured now, so the check after the background work can tell whether
                // the view was rebound meanwhile.
                val boundId = currentId
                GlobalScope.launch {
                    val bitmap = ImageLoading.loadBitmap(fastThumb.getImage())
                    val blurredBitmap = FastThumbLoader.blur(context, bitmap, 7.0f)

                    launchMain(GlobalScope) {
                        if (currentId == boundId && !isImageBound) {
                            imageView?.load(blurredBitmap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches whichever view models are bound and drops them, clears the flags and the click
     * listener, and hides the view; setPhoto calls it before every new binding.
     */
    fun unBind() {
        if (fileVM != null) {
            fileVM!!.detach()
            fileVM = null
        }
        if (uploadFileVM != null) {
            uploadFileVM!!.detach()
            uploadFileVM = null
        }
        // With currentId at 0, pending thumbnail loads and download results for the old binding
        // fail their id checks.
        currentId = 0L
        isFastThumbLoaded = false
        isImageBound = false
        setOnClickListener(null)
        isClickable = false
        visibility = View.GONE
    }
}
