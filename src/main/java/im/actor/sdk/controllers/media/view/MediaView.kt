/*
 * MediaView shows a photo or video attachment as an image with rounded top corners, a centre
 * action button with a circular progress ring, and an optional video duration label. setPhoto
 * looks up the message for an id in the peer's conversation engine. For a remote file it binds a
 * download view model, and for a local file it binds an upload view model. Each callback hops to
 * the main thread and rewrites the action icon, ring, image and click handler. unBind releases
 * both view models, clears currentId and the thumbnail flag, and hides the view; setPhoto calls it
 * before every rebind.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.droidkit.progress.CircularView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaView : ConstraintLayout {

    /**
     * Defaults to 4dp. The constructors build the Fresco hierarchy and the FastThumbLoader with
     * the value held at that moment, so a value assigned later by init is not applied to either of
     * them.
     */
    private var cornerRadius = Screen.dp(4f).toFloat()

    /**
     * Draws the blurred fast-thumb preview into imageView. showThumbnail feeds it, and unBind
     * cancels it.
     */
    private var fastThumbLoader: FastThumbLoader? = null
    private var imageView: SimpleDraweeView? = null

    /**
     * After setPhoto, at most one of fileVM and uploadFileVM is set: unBind clears both first, and
     * only one branch binds.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Id of the currently bound item, where 0 means nothing is bound. setPhoto compares against it
     * to skip repeated binds of the same id.
     */
    var currentId: Long = 0

    /**
     * Keeps the fast thumbnail to one request per binding. unBind resets it.
     */
    private var isFastThumbLoaded = false

    /**
     * This constructor never calls init, so no attribute-driven corner radius or scale type is
     * applied.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.media_view, this)

        imageView = findViewById<SimpleDraweeView>(R.id.mediaViewImageDV)?.apply {
            // The radii are given as top-left, top-right, bottom-right, bottom-left, so only the
            // top two corners are rounded. BITMAP_ONLY rounds the decoded bitmap itself, and new
            // images fade in over 200 ms.
            hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams().setCornersRadii(
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f
                ).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)).build()
        }

        // imageView is null here if the inflated layout has no view with that id, because of the
        // safe-call apply.
        fastThumbLoader = FastThumbLoader(context, imageView, cornerRadius)

        // Initialize CircularView
        findViewById<CircularView>(R.id.mediaViewProgressCV).setMaxValue(100)
        // The ring's range is 0..100, matching the callbacks that scale a 0..1 progress fraction
        // by 100.
        findViewById<CircularView>(R.id.mediaViewProgressCV).setValue(0)
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.media_view, this)

        imageView = findViewById<SimpleDraweeView>(R.id.mediaViewImageDV)?.apply {
            hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams().setCornersRadii(
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f
                ).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)).build()
        }

        fastThumbLoader = FastThumbLoader(context, imageView, cornerRadius)

        findViewById<CircularView>(R.id.mediaViewProgressCV).setMaxValue(100)
        findViewById<CircularView>(R.id.mediaViewProgressCV).setValue(0)
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)

        // init runs after inflation because it looks up the image view inside the inflated layout.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        View.inflate(context, R.layout.media_view, this)

        imageView = findViewById<SimpleDraweeView>(R.id.mediaViewImageDV)?.apply {
            hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(RoundingParams().setCornersRadii(
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f
                ).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)).build()
        }

        fastThumbLoader = FastThumbLoader(context, imageView, cornerRadius)

        findViewById<CircularView>(R.id.mediaViewProgressCV).setMaxValue(100)
        findViewById<CircularView>(R.id.mediaViewProgressCV).setValue(0)
        findViewById<CircularView>(R.id.mediaViewProgressCV).setUseRotation(true)

        init(attrs)
    }

    /**
     * Maps the actualImageScaleType attribute to both the View's scaleType and the Fresco
     * hierarchy's scale type. When the attribute is absent it defaults to index 2, which is
     * FIT_CENTER.
     */
    fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaView)

        imageView = findViewById(R.id.mediaViewImageDV)
        // Reads the attribute into the field only; the rounding built in the constructor keeps its
        // earlier radius.
        cornerRadius = typedArray.getDimension(R.styleable.MediaView_cornerRadius, Screen.dp(4f).toFloat())

        imageView?.hierarchy?.actualImageScaleType = when (typedArray.getInt(
            R.styleable.MediaView_actualImageScaleType,
            2
        )) {
            -1 -> {
                // Index -1 sets no scale type: neither the View nor the hierarchy accepts null, so
                // both keep their own.
                imageView?.hierarchy?.actualImageScaleType
            }
            0 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_XY
                ScalingUtils.ScaleType.FIT_XY
            }
            1 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_START
                ScalingUtils.ScaleType.FIT_START
            }
            2 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_CENTER
                ScalingUtils.ScaleType.FIT_CENTER
            }
            3 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_END
                ScalingUtils.ScaleType.FIT_END
            }
            4 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.CENTER
                ScalingUtils.ScaleType.CENTER
            }
            5 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.CENTER_INSIDE
                ScalingUtils.ScaleType.CENTER_INSIDE
            }
            6 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.CENTER_CROP
                ScalingUtils.ScaleType.CENTER_CROP
            }
            7 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.CENTER_CROP
                // ImageView has no focus-crop mode, so the View gets CENTER_CROP while Fresco gets
                // FOCUS_CROP.
                ScalingUtils.ScaleType.FOCUS_CROP
            }
            8 -> {
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_START
                // ImageView has no bottom-start fit, so the View gets FIT_START while Fresco gets
                // FIT_BOTTOM_START.
                ScalingUtils.ScaleType.FIT_BOTTOM_START
            }
            else -> {
                // Any index outside -1..8 is treated like 2, for example 12 gives FIT_CENTER on
                // both.
                findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).scaleType =
                    ImageView.ScaleType.FIT_CENTER
                ScalingUtils.ScaleType.FIT_CENTER
            }
        }

        // Recycled only after every read, since the TypedArray must not be used once recycled.
        typedArray.recycle()
    }

    /**
     * fileId serves both as the key into the peer's conversation engine and as the key for
     * bindUpload. For example, calling with 42 twice binds once, and the second call returns at
     * the id check. Null or 0 unbinds and leaves the view gone.
     */
    fun setPhoto(peer: Peer, fileId: Long?, pickMode: Boolean = false, onDownloadedMediaClicked: ((Message) -> Unit)?) {
        // A repeated non-null id equal to currentId returns without touching the view, so callers
        // can call this freely on every rebind.
        if (fileId == null || fileId != currentId) {
            unBind()

            // unBind has already set the view to GONE, so an empty id leaves nothing visible.
            if (fileId == null || fileId == 0L) {
                currentId = 0L
                return
            }

            currentId = fileId

            val message =
                messenger().moduleContext.messagesModule.getConversationEngine(peer)
                    .getValue(fileId) as? Message
            // Resetting currentId to 0 lets a later call with the same id retry the lookup instead
            // of being skipped.
            if (message == null) {
                currentId = 0L
                return
            }

            // Content that is not a DocumentContent is treated like a missing message: the view
            // stays gone and currentId is reset.
            val document: DocumentContent = message.content as? DocumentContent ?: run {
                currentId = 0L
                return
            }

            // The view becomes visible only after a message with document content has been found.
            visible()

            // Clears the previous image so an earlier picture does not linger while the new
            // binding loads.
            findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).setImageURI(null as String?)

            // Only video content shows a duration label; every other document type hides it.
            if (document is VideoContent) {
                val tv = findViewById<TextView>(R.id.mediaViewVideoDurationTV)
                tv.text = formatNumber(messenger().formatter.formatDuration(document.duration))
                tv.visible()
            } else {
                val tv = findViewById<TextView>(R.id.mediaViewVideoDurationTV)
                tv.gone()
            }

            // A remote source takes the download path and a local source takes the upload path.
            // Any other source leaves just the cleared image and the duration label.
            val source: FileSource = document.source
            if (source is FileRemoteSource) {
                val fileRemoteSource = source as FileRemoteSource
                // Every callback posts its UI work to the main thread through GlobalScope, so it
                // runs after the callback returns and is not tied to this view's lifecycle.
                fileVM = messenger().bindFile((source as FileRemoteSource).fileReference, false, object : FileVMCallback {
                    override fun onNotDownloaded() {
                        // Not downloaded: shows the download icon with the ring hidden and the
                        // blurred preview, and tapping the button starts the download.
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .visible()

                            val doc = document
                            findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_download)
                            findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .invisible()
                            showThumbnail(doc.fastThumb)

                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .setOnClickListener {
                                    // The download starts only when WRITE_EXTERNAL_STORAGE is
                                    // granted; otherwise a long toast explains why nothing
                                    // happens.
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        messenger().startDownloading(fileRemoteSource.fileReference)
                                    } else {
                                        Toast.makeText(
                                            context,
                                            R.string.no_storage_permission,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                        }
                    }

                    // While downloading, the button shows a cross, and tapping it cancels the
                    // download by file id.
                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .visible()

                            findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_cross)
                            findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .visible()
                            // Progress arrives as a fraction in 0..1; it is scaled to 0..100, so
                            // 0.5 shows as 50.
                            findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .setValue((100 * progress).toInt())
                            // Repeated progress calls do not reload the preview, because
                            // showThumbnail requests it only once per binding.
                            showThumbnail(document.fastThumb)

                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .setOnClickListener {
                                    messenger().cancelDownloading(fileRemoteSource.fileReference.fileId)
                                }
                        }
                    }

                    // Downloaded: hides the centre action and shows the file from its local path
                    // in place of the blurred preview.
                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .gone()
                            bindImage(reference.descriptor)

                            // Outside pick mode, tapping the view hands the message to the
                            // caller's handler; in pick mode the view is made non-clickable.
                            if (!pickMode) {
                                setOnClickListener { onDownloadedMediaClicked?.invoke(message) }
                            } else {
                                isClickable = false
                            }
                        }
                    }
                })
            } else if (source is FileLocalSource) {
                // Local files are tracked by upload state using the same id the message was looked
                // up with.
                uploadFileVM = messenger().bindUpload(fileId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .visible()

                            findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.conv_media_upload)
                            findViewById<CircularView>(R.id.mediaViewProgressCV).invisible()

                            // A local file is shown straight from its descriptor, so no fast
                            // thumbnail is requested on this path.
                            bindImage((source as FileLocalSource).fileDescriptor)

                            if (!pickMode) {
                                // An empty listener makes the view clickable, so taps are consumed
                                // without any action.
                                setOnClickListener { }
                            }
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<FrameLayout>(R.id.mediaViewCenterActionFL)
                                .visible()

                            findViewById<AppCompatImageView>(R.id.mediaViewCenterActionIV)
                                .setImageResource(R.drawable.ic_cross)
                            findViewById<CircularView>(R.id.mediaViewProgressCV).visible()
                            // Same scaling as the download ring: progress 0.25 becomes 25.
                            findViewById<CircularView>(R.id.mediaViewProgressCV)
                                .setValue((100 * progress).toInt())

                            // Rebinds the same local file on every progress update, so the image
                            // stays set even if it was cleared.
                            bindImage((source as FileLocalSource).fileDescriptor)

                            // Tapping asks for confirmation; OK stops the upload by peer and the
                            // message's rid, and Cancel only dismisses the dialog.
                            setOnClickListener {
                                AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.alert_cancel_upload))
                                    .setPositiveButton(
                                        R.string.dialog_ok
                                    ) { _, _ ->
                                        messenger().stopUpload(peer, message.rid)
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .showSafe()
                            }
                        }
                    }

                    // Resetting currentId first is what lets the recursive setPhoto pass the
                    // same-id check. setPhoto then unbinds, re-reads the message, and takes the
                    // download path if the content now has a remote source.
                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            currentId = 0L
                            isClickable = false
                            setPhoto(peer, fileId, pickMode, onDownloadedMediaClicked)
                        }
                    }
                })
            }
        }
    }

    fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))
        findViewById<SimpleDraweeView>(R.id.mediaViewImageDV).setImageURI(uri, null)
    }

    /**
     * Requests the blurred preview with radius 7 at most once per binding. A null thumb leaves the
     * flag false, so a later call that has a thumb can still load it.
     */
    fun showThumbnail(fastThumb: FastThumb?) {
        if (!isFastThumbLoaded && fastThumb != null) {
            isFastThumbLoaded = true
            fastThumbLoader?.setBlur(7f)
            fastThumbLoader?.request(fastThumb.image)
        }
    }

    /**
     * Releases both view model bindings and clears the click handler, id, and thumbnail state,
     * then hides the view. setPhoto relies on it as the reset before binding anything new.
     */
    fun unBind() {
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        setOnClickListener(null)
        isClickable = false
        currentId = 0L
        fastThumbLoader?.cancel()
        isFastThumbLoaded = false
        this.visibility = GONE
    }
}
