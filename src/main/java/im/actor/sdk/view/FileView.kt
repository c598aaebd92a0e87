/*
 * Shows an attachment from a conversation message, either as a rounded photo or video preview or
 * as a document row with name, date, size and a type icon, and keeps it in step with the file's
 * download or upload state. setDocument looks the message up by id and sends photo and video
 * content to setPhoto and document content to setFile. Each of those first calls unBind, then
 * attaches a FileVM for a remote source or an UploadFileVM for a local one. The view-model
 * callbacks repost their work to the main dispatcher, where they swap the action icon, the
 * progress value and the click handler. currentId records which message is bound: repeat calls
 * with the same id do nothing, and the background thumbnail job in setFile drops its result once
 * another message is bound.
 */
package im.actor.sdk.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.facebook.drawee.drawable.ScalingUtils.ScaleType
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams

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
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.centerCrop
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading

import java.io.File

import kotlinx.android.synthetic.main.file_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Rebinding is driven entirely by the set methods. After a bind the view holds at most one
 * download or upload view-model, and unBind replaces it on the next bind.
 */
class FileView : ConstraintLayout {
    /**
     * Download-state binding for a remote source. unBind detaches and clears it before every new
     * bind.
     */
    private var fileVM: FileVM? = null
    /**
     * Upload-state binding for a local source. A source is either remote or local, so at most one
     * of this and fileVM is set after a bind.
     */
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Id of the message currently shown, or 0 when nothing is bound. It is set before the message
     * lookup, so a failed lookup must reset it. The set methods compare it to skip rebinding, and
     * the thumbnail job compares it to discard stale results.
     */
    internal var currentId: Long = 0L

    /**
     * Used when the view is built in code. init is not called, so no attributes are read and the
     * image keeps the scale type the hierarchy builder gives by default.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.file_view, this)
        // The drawee gets a 10 ms fade and 4 dp corners, applied with the BITMAP_ONLY rounding
        // method.
        fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()
        // Both progress indicators work in percent. The callbacks scale the 0..1 progress fraction
        // by 100 to match.
        progressBar.max = 100
        progressBar.progress = 0
        fileViewPhotoProgressCV.setMaxValue(100)
        fileViewPhotoProgressCV.setValue(0)
        fileViewPhotoProgressCV.setUseRotation(true)
    }

    /**
     * Inflation and setup match the one-argument constructor. init then applies the scale type
     * from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.file_view, this)
        fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()
        progressBar.max = 100
        progressBar.progress = 0
        fileViewPhotoProgressCV.setMaxValue(100)
        fileViewPhotoProgressCV.setValue(0)
        fileViewPhotoProgressCV.setUseRotation(true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.file_view, this)
        fileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(10)
                .setRoundingParams(RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build()
        progressBar.max = 100
        progressBar.progress = 0
        fileViewPhotoProgressCV.setMaxValue(100)
        fileViewPhotoProgressCV.setValue(0)
        fileViewPhotoProgressCV.setUseRotation(true)
        init(attrs)
    }

    /**
     * Reads the actualImageScaleType attribute and applies it twice: to the ImageView scale type
     * and to the drawee hierarchy, because the two are separate settings. The default of 2 gives
     * FIT_CENTER on both.
     */
    fun init(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FileView)

        val hierarchy = fileViewPhotoImageDV.hierarchy

        // Maps the actualImageScaleType attribute value to the view and drawee scale types
        val contentScaleType = array.getInt(R.styleable.FileView_actualImageScaleType, 2)
        val scaleTypeDrawable: ScaleType?
        when (contentScaleType) {
            0 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_XY
                scaleTypeDrawable = ScaleType.FIT_XY
            }
            1 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleTypeDrawable = ScaleType.FIT_START
            }
            2 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleTypeDrawable = ScaleType.FIT_CENTER
            }
            3 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_END
                scaleTypeDrawable = ScaleType.FIT_END
            }
            4 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER
                scaleTypeDrawable = ScaleType.CENTER
            }
            5 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_INSIDE
                scaleTypeDrawable = ScaleType.CENTER_INSIDE
            }
            6 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleTypeDrawable = ScaleType.CENTER_CROP
            }
            // FOCUS_CROP has no ImageView counterpart, so the view uses CENTER_CROP while the
            // drawee crops around its focus point.
            7 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.CENTER_CROP
                scaleTypeDrawable = ScaleType.FOCUS_CROP
            }
            // FIT_BOTTOM_START exists only in the drawee, so the view is given FIT_START.
            8 -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_START
                scaleTypeDrawable = ScaleType.FIT_BOTTOM_START
            }
            -1 -> {
                // A value of -1 sets no scale type: neither the view nor the hierarchy takes null,
                // so the view gets MATRIX and the hierarchy keeps the one it was built with.
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.MATRIX
                scaleTypeDrawable = hierarchy.actualImageScaleType
            }
            else -> {
                fileViewPhotoImageDV.scaleType = ImageView.ScaleType.FIT_CENTER
                scaleTypeDrawable = ScaleType.FIT_CENTER
            }
        }
        hierarchy.actualImageScaleType = scaleTypeDrawable

        // The TypedArray must be recycled once its values have been read.
        array.recycle()
    }

    /**
     * Routes a message id to the photo or document layout. Null or 0 clears the view. If the
     * message is not found, or its content is neither photo, video nor document, the view stays
     * hidden after unBind with currentId at 0.
     */
    fun setDocument(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        // The same id is already bound, so the existing bindings are kept. A null id while nothing
        // is bound does not equal 0L, so it falls through and is cleared again.
        if (fileId == currentId) {
            return
        }
        // unBind resets currentId to 0, so the setPhoto or setFile call below never stops at its
        // own same-id guard.
        unBind()

        if (fileId != null && fileId != 0L) {

            val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationEngine(peer).getValue(fileId) ?: return
            val messageContent = message.content

            // Photo and video share the preview layout. Other content types are left unbound.
            if (messageContent is PhotoContent || messageContent is VideoContent) {
                setPhoto(peer, fileId, deletable, pickMode)
            } else if (messageContent is DocumentContent) {
                setFile(peer, fileId, deletable, pickMode)
            }
        } else {
            currentId = 0
        }
    }

    /**
     * Binds a photo or video message to the preview layout and follows its transfer state:
     * download states for a remote source, upload states for a local one.
     */
    fun setPhoto(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        if (fileId == currentId) {
            return
        }
        unBind()

        if (fileId != null && fileId != 0L) {
            // The id is claimed before the lookup. Each early return below puts it back to 0, so a
            // later call with the same id tries again.
            currentId = fileId

            val message = (ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationEngine(peer).getValue(fileId) ?: run {
                currentId = 0
                return
            })
            // The content is needed as a DocumentContent for its source and fast thumbnail.
            // Anything else abandons the bind and leaves the view hidden.
            val content = (message.content as? DocumentContent) ?: run {
                currentId = 0
                return
            }

            // The preview root is shown and the document row hidden; setFile does the reverse.
            visibility = View.VISIBLE
            fileViewPhotoRootCL.visibility = VISIBLE
            fileViewFileRootCL.visibility = GONE
            // Clears the image left by an earlier message. The cast selects the String overload
            // for the null.
            fileViewPhotoImageDV.setImageURI(null as String?)

            // Videos show their formatted duration badge. Photos hide it, since a previous bind
            // may have left it visible.
            if (content is VideoContent) {
                fileViewPhotoVideoDurationRootCV.visibility = VISIBLE
                fileViewPhotoVideoDurationTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter
                        .formatDuration(content.duration))

            } else if (content is PhotoContent) {
                fileViewPhotoVideoDurationRootCV.visibility = GONE
            }

            val source = content.source
            if (source is FileRemoteSource) {
                // Each callback launches its UI work on Dispatchers.Main rather than touching
                // views where it is called.
                fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            fileViewPhotoCenterActionFL.visibility = VISIBLE
                            fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)
                            // INVISIBLE rather than GONE keeps the ring's space in the layout.
                            fileViewPhotoProgressCV.visibility = View.INVISIBLE

                            // Until the file is downloaded, the blurred fast thumbnail stands in
                            // for the image.
                            showThumbnail(content.fastThumb)

                            // Only the center action takes this click. Downloading needs the
                            // storage write permission; without it, a toast is shown and nothing
                            // starts.
                            fileViewPhotoCenterActionFL.setOnClickListener {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                                } else {
                                    Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            fileViewPhotoCenterActionFL.visibility = VISIBLE
                            fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)

                            fileViewPhotoProgressCV.visibility = VISIBLE
                            // The value is the percentage: 0.5 gives 50, against a maximum of 100.
                            fileViewPhotoProgressCV.setValue((100 * progress).toInt())

                            showThumbnail(content.fastThumb)

                            // Tapping the action while downloading cancels the download by file
                            // id.
                            fileViewPhotoCenterActionFL.setOnClickListener {
                                ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                            }
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            fileViewPhotoCenterActionFL.visibility = View.GONE

                            // The downloaded reference's descriptor is used as a local path, which
                            // bindImage turns into a file URI.
                            bindImage(reference.descriptor)

                            // In pick mode the preview must not open the media viewer, so clicks
                            // are turned off instead.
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
                // bindUpload is keyed by the message id, not by a file reference.
                uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            fileViewPhotoCenterActionFL.visibility = VISIBLE
                            fileViewPhotoCenterActionIV.setImageResource(R.drawable.conv_media_upload)

                            fileViewPhotoProgressCV.visibility = View.INVISIBLE

                            // A local source already has the file on disk, so the real image is
                            // shown at once instead of a thumbnail.
                            bindImage(source.fileDescriptor)

                            if (!pickMode) {
                                // An empty listener makes the view clickable, so taps are consumed
                                // without any action.
                                setOnClickListener { }
                            }
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            fileViewPhotoCenterActionFL.visibility = VISIBLE
                            fileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)
                            fileViewPhotoProgressCV.visibility = VISIBLE
                            fileViewPhotoProgressCV.setValue((100 * progress).toInt())

                            bindImage(source.fileDescriptor)

                            // Cancelling an upload asks for confirmation first, and OK stops the
                            // upload of this message by its rid. Unlike the download clicks, this
                            // listener is set in pick mode too.
                            setOnClickListener {
                                val builder = AlertDialog.Builder(context).setTitle(context.getString(R.string.alert_cancel_upload))
                                        .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, message.rid) }
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                builder.showSafe()
                            }
                        }
                    }

                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            // currentId is reset so the setPhoto call below passes its same-id
                            // guard, reads the message again and binds it afresh.
                            currentId = 0
                            isClickable = false
                            setPhoto(peer, fileId, deletable, pickMode)
                        }
                    }
                })
            }
        } else {
            currentId = 0
        }
    }

    /**
     * Binds a document message to the file row. The row shows name, date and size text, a type
     * icon or blurred thumbnail, and a status sign with a linear progress bar driven by the same
     * download and upload states as setPhoto.
     */
    fun setFile(peer: Peer, fileId: Long?, deletable: Boolean, pickMode: Boolean = false) {
        if (fileId == currentId) {
            return
        }
        unBind()

        if (fileId != null && fileId != 0L) {
            currentId = fileId

            val message = (ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationEngine(peer).getValue(fileId) ?: run {
                currentId = 0
                return
            })
            val content = (message.content as? DocumentContent) ?: run {
                currentId = 0
                return
            }

            visibility = View.VISIBLE
            fileViewPhotoRootCL.visibility = GONE
            fileViewFileRootCL.visibility = VISIBLE


            // The text reads as "<date> (<size>)", and the whole string is then passed through
            // LayoutUtil.formatNumber.
            sizeAndDate.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter
                    .formatGenericDateAndTime(message.date) + " (${ActorSDKMessenger.messenger().formatter.formatFileSize(content.source.size)})")
            name.text = content.source.fileName

            // The type comes from the file extension and is passed to setThumb, which picks the
            // icon and size from it.
            val fileType = FileTypes.getType(content.ext)
            // Thumbnail decoding and blur run off the main thread in GlobalScope's default
            // dispatcher. If loading throws ImageLoadException, img stays null, and setThumb then
            // shows only the type icon.
            GlobalScope.launch {
                var img: Bitmap? = null
                if (content.fastThumb != null) {
                    try {
                        img = ImageLoading.loadBitmap(content.fastThumb.image)
                        img = FastThumbLoader.blur(context, img, 4f)
                    } catch (e: ImageLoadException) {
                    }
                }
                GlobalScope.launchMain {
                    // The view may have been rebound while decoding. Binding 7 and then 9 leaves
                    // currentId at 9, so the thumbnail made for 7 is dropped.
                    if (currentId == fileId) {
                        setThumb(img,fileType)
                    }
                }
            }

            val source = content.source
            if (source is FileRemoteSource) {
                // Unlike the preview, the whole row is the click target here, and pick mode
                // suppresses every download click action.
                fileVM = ActorSDKMessenger.messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            sign.visibility = VISIBLE
                            sign.setImageResource(R.drawable.ic_download)
                            progressBar.visibility = View.INVISIBLE

                            if (!pickMode) {
                                setOnClickListener {
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        ActorSDKMessenger.messenger().startDownloading(source.fileReference)
                                    } else {
                                        Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            sign.visibility = VISIBLE
                            // The pause icon marks a running download; tapping cancels it.
                            sign.setImageResource(R.drawable.ic_pause_white_24dp)

                            progressBar.visibility = VISIBLE
                            // ProgressBar's max is 100: 0.99 maps to 99.
                            progressBar.progress = (100 * progress).toInt()

                            if (!pickMode) {
                                setOnClickListener {
                                    ActorSDKMessenger.messenger().cancelDownloading(source.fileReference.fileId)
                                }
                            }
                        }
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            sign.visibility = View.INVISIBLE
                            progressBar.visibility = View.INVISIBLE

                            if (!pickMode) {
                                setOnClickListener {
                                    // Opening the document passes the file path to another
                                    // activity. Any exception from that, for example when no app
                                    // can handle the file, is caught and the tap does nothing.
                                    try {
                                        context.startActivity(Intents.openDoc(context, content.name, reference.descriptor))
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                    }
                })
            } else if (source is FileLocalSource) {
                uploadFileVM = ActorSDKMessenger.messenger().bindUpload(fileId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            sign.visibility = VISIBLE
                            sign.setImageResource(R.drawable.conv_media_upload)

                            progressBar.visibility = View.INVISIBLE

                            // In the not-uploaded state the row takes taps but does nothing with
                            // them, in pick mode too.
                            setOnClickListener {

                            }
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            sign.visibility = View.VISIBLE
                            sign.setImageResource(R.drawable.ic_pause_white_24dp)
                            progressBar.visibility = View.VISIBLE
                            progressBar.progress = (100 * progress).toInt()

                            // Shows the same confirm-then-stopUpload dialog as the preview, again
                            // regardless of pick mode.
                            setOnClickListener {
                                val builder = AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.alert_cancel_upload))
                                        .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, message.rid) }
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                builder.showSafe()
                            }
                        }
                    }

                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            // currentId is reset so the setFile call below rebinds the message
                            // instead of returning early on the same id.
                            currentId = 0
                            isClickable = false
                            setFile(peer, fileId, deletable, pickMode)
                        }
                    }
                })
            }
        } else {
            currentId = 0
        }
    }

    /**
     * Decodes the fast thumbnail, blurs it with radius 7 and shows it in the preview image.
     * Decoding runs on the calling thread, which is main when called from the callbacks. A null
     * thumbnail does nothing, and any decode exception leaves the current image as it is.
     */
    internal fun showThumbnail(fastThumb: FastThumb?) {
        if (fastThumb != null) {
            val preload = try {
                ImageLoading.loadBitmap(fastThumb.image)
            } catch (e: Exception) {
                return
            }

            val bitmap = FastThumbLoader.blur(context, preload, 7f)
            fileViewPhotoImageDV.setImageBitmap(bitmap)
        }
    }

    /**
     * Treats the descriptor as a file-system path. The null second argument passes no caller
     * context to the drawee.
     */
    internal fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))
        fileViewPhotoImageDV.setImageURI(uri, null)
    }

    /**
     * Returns the view to its empty, hidden state. Every set method calls this before binding, so
     * the old view-models are detached and their click handler removed before new ones are
     * attached.
     */
    private fun unBind() {
        fileVM?.detach()
        fileVM = null
        uploadFileVM?.detach()
        uploadFileVM = null
        // setOnClickListener, even with null, marks the view clickable, so clickability is cleared
        // right after.
        setOnClickListener(null)
        isClickable = false
        currentId = 0
        // The view stays hidden until a bind finds its message; the set methods then make it
        // visible again.
        visibility = View.GONE
    }

    /**
     * Only file type -2 with a decoded thumbnail gets a 72 dp center-cropped image with 2 dp
     * rounded corners. Every other case shows the icon from LayoutUtil.formatFileThumb at 48 dp.
     */
    internal fun setThumb(preload: Bitmap?, fileType: Int) {
        if (fileType == -2) {
            if (preload != null) {
                val res = RoundedBitmapDrawableFactory.create(resources, preload.centerCrop())
                res.cornerRadius = Screen.dp(2f).toFloat()
                res.setAntiAlias(true)
                fileImage.setImageDrawable(res)
                fileImage.scaleType = ImageView.ScaleType.CENTER_CROP
                fileImage.layoutParams.width = Screen.dp(72f)
                fileImage.layoutParams.height = Screen.dp(72f)
                // The layout params are changed in place, so requestLayout is needed for the new
                // size to take effect.
                fileImage.requestLayout()
            } else {
                fileImage.setImageResource(LayoutUtil.formatFileThumb(fileType))
                fileImage.layoutParams.width = Screen.dp(48f)
                fileImage.layoutParams.height = Screen.dp(48f)
                fileImage.requestLayout()
            }
        } else {
            fileImage.setImageResource(LayoutUtil.formatFileThumb(fileType))
            fileImage.layoutParams.width = Screen.dp(48f)
            fileImage.layoutParams.height = Screen.dp(48f)
            fileImage.requestLayout()
        }
    }
}
