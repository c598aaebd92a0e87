/*
 * A ConstraintLayout that shows one form attachment either as a file row (name, size and date,
 * plus a type icon or blurred preview) or as a photo or video tile. Every public setter first
 * resets the view through bindFile or bindMedia. It then binds either a remote DocumentContent
 * through messenger().bindFile or a local path. For remote content, FileVMCallback events switch
 * the icon, the progress and the click action between starting a download, cancelling it and
 * opening the file. The fileVM and binding fields are shared by all setters: unBind detaches the
 * old FileVM and bumps the counter, so thumbnails decoded in the background for an earlier binding
 * are discarded instead of shown.
 */
package im.actor.core.modules.form.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams

import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.centerCrop
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading

import java.io.File

import kotlinx.android.synthetic.main.form_file_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Meant for reuse: each setFile, setPhoto or setVideo call replaces the previous content, listener
 * and FileVM rather than adding to them.
 */
class FormFileView : ConstraintLayout {

    /**
     * Handle returned by messenger().bindFile for the current remote content; it stays null for
     * local paths and is set back to null by unBind after detaching.
     */
    private var fileVM: FileVM? = null
    // Counts the bindings, so a thumbnail decoded for an earlier one is not shown on a later one.
    private var binding = 0

    /**
     * All three constructors inflate form_file_view and run the same setup, so any change to the
     * hierarchies or progress ranges has to be repeated in each of them.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.form_file_view, this)
        // Photo and video tile: all four corners are rounded by 4dp, applied to the bitmap only.
        formFileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        // File icon: Fresco's setCornersRadii takes top-left, top-right, bottom-right and
        // bottom-left in that order, so LTR rounds the left edge and RTL rounds the right edge.
        formFileImageSDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(if (LayoutUtil.isRTL())
                    RoundingParams()
                            .setCornersRadii(0f, Screen.dp(4f).toFloat(), Screen.dp(4f).toFloat(), 0f)
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                else
                    RoundingParams()
                            .setCornersRadii(Screen.dp(4f).toFloat(), 0f, 0f, Screen.dp(4f).toFloat())
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
        // Both progress widgets use a 0..100 range, which the download callbacks fill with 100 *
        // progress.
        formFileViewProgressBarPB.max = 100
        formFileViewProgressBarPB.progress = 0
        formFileViewPhotoProgressCV.setMaxValue(100)
        formFileViewPhotoProgressCV.value = 0
        formFileViewPhotoProgressCV.setUseRotation(true)
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.form_file_view, this)
        formFileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        formFileImageSDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(if (LayoutUtil.isRTL())
                    RoundingParams()
                            .setCornersRadii(0f, Screen.dp(4f).toFloat(), Screen.dp(4f).toFloat(), 0f)
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                else
                    RoundingParams()
                            .setCornersRadii(Screen.dp(4f).toFloat(), 0f, 0f, Screen.dp(4f).toFloat())
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
        formFileViewProgressBarPB.max = 100
        formFileViewProgressBarPB.progress = 0
        formFileViewPhotoProgressCV.setMaxValue(100)
        formFileViewPhotoProgressCV.value = 0
        formFileViewPhotoProgressCV.setUseRotation(true)
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.form_file_view, this)
        formFileViewPhotoImageDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(
                        RoundingParams()
                                .setCornersRadius(Screen.dp(4f).toFloat())
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .build()
        formFileImageSDV.hierarchy = GenericDraweeHierarchyBuilder(resources)
                .setFadeDuration(200)
                .setRoundingParams(if (LayoutUtil.isRTL())
                    RoundingParams()
                            .setCornersRadii(0f, Screen.dp(4f).toFloat(), Screen.dp(4f).toFloat(), 0f)
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                else
                    RoundingParams()
                            .setCornersRadii(Screen.dp(4f).toFloat(), 0f, 0f, Screen.dp(4f).toFloat())
                            .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build()
        formFileViewProgressBarPB.max = 100
        formFileViewProgressBarPB.progress = 0
        formFileViewPhotoProgressCV.setMaxValue(100)
        formFileViewPhotoProgressCV.value = 0
        formFileViewPhotoProgressCV.setUseRotation(true)
    }

    /**
     * Binds a remote document as a file row. bound is read after bindFile has incremented the
     * counter. If another setter runs before the background decode finishes, binding no longer
     * equals bound and the late drawable is dropped.
     */
    fun setFile(documentContent: DocumentContent, date: Long) {
        bindFile(documentContent.source.fileName, documentContent.source.size, date)
        // The type comes from the document's extension and decides in setThumb whether a preview
        // or an icon is shown.
        val type = FileTypes.getType(documentContent.ext)
        val bound = binding
        GlobalScope.launch {
            // Runs on Dispatchers.Default, because GlobalScope.launch has no dispatcher here; a
            // null result makes setThumb fall back to the type icon.
            val drawable = loadBitmap(documentContent.fastThumb)
            GlobalScope.launchMain {
                if (binding == bound) setThumb(type, drawable)
            }
        }
        // The cast throws ClassCastException for any other source type, so only remote-sourced
        // documents may be passed in.
        val source = documentContent.source as FileRemoteSource
        this.fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
            override fun onNotDownloaded() {
                // Each state change is posted to Dispatchers.Main, since Android views may only be
                // touched on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    formFileViewSignIV.visible()
                    formFileViewSignIV.setImageResource(R.drawable.ic_download)
                    formFileViewProgressBarPB.invisible()
                    // A tap starts the download only when WRITE_EXTERNAL_STORAGE is already
                    // granted; otherwise it just shows a toast.
                    setOnClickListener {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            messenger().startDownloading(source.fileReference)
                        } else {
                            Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            // While downloading, a tap anywhere cancels by fileId, replacing the start-download
            // listener.
            override fun onDownloading(progress: Float) {
                GlobalScope.launch(Dispatchers.Main) {
                    formFileViewSignIV.visible()
                    formFileViewSignIV.setImageResource(R.drawable.ic_pause_music)
                    formFileViewProgressBarPB.visible()
                    // Maps a 0..1 fraction onto the 0..100 bar: 0.5 gives 50.
                    formFileViewProgressBarPB.progress = (100 * progress).toInt()
                    setOnClickListener {
                        messenger().cancelDownloading(source.fileReference.fileId)
                    }
                }
            }

            // Once the file is stored locally, the sign and bar are hidden and a tap opens the
            // local copy at reference.descriptor.
            override fun onDownloaded(reference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {
                    formFileViewSignIV.invisible()
                    formFileViewProgressBarPB.invisible()
                    setOnClickListener {
                        openDoc(documentContent.name, reference.descriptor)
                    }
                }
            }
        })
    }

    /**
     * Binds a local file as a file row. No FileVM is created, so there is no download state and a
     * tap opens the file at once.
     */
    fun setFile(path: String, date: Long) {
        val file = File(path)
        // file.length() is a Long narrowed to Int for the formatter. A date of 0 is replaced by
        // the file's last-modified time.
        bindFile(file.name, file.length().toInt(), if (date == 0L) file.lastModified() else date)
        // Extension example: for "report.final.pdf" lastIndexOf('.') is 12, giving "pdf"; for
        // "README" it is -1, giving "".
        setThumb(FileTypes.getType(file.name.lastIndexOf('.').let { if (it >= 0) file.name.substring(it + 1) else "" }), uri = Uri.fromFile(file))
        formFileViewSignIV.invisible()
        formFileViewProgressBarPB.invisible()
        setOnClickListener {
            openDoc(file.name, Uri.fromFile(file).path)
        }
    }

    /**
     * Shared start of both file-row setters: it resets through unBind, then shows the file root
     * and hides the photo root.
     */
    private fun bindFile(fileName: String, size: Int, date: Long) {
        unBind()
        formFileViewPhotoRootCL.gone()
        formFileViewFileRootCL.visible()
        val sizeStr = messenger().formatter.formatFileSize(size)
        // With a date the text reads "date (size)"; with 0 only the size is shown. The whole
        // string then goes through LayoutUtil.formatNumber.
        formFileViewSizeAndDateTV.text = LayoutUtil.formatNumber(if (date != 0L) "${messenger().formatter.formatGenericDateAndTime(date)} ($sizeStr)" else sizeStr)
        formFileViewNameTV.text = fileName
    }

    /**
     * Binds a remote image as a photo tile. The blurred fast thumb is shown until the full file
     * has been downloaded.
     */
    fun setPhoto(documentContent: DocumentContent) {
        bindMedia()
        // Captured after bindMedia has incremented binding, so it identifies this call.
        val bound = binding
        formFileViewPhotoVideoDurationRootCV.gone()
        val source = documentContent.source as FileRemoteSource
        this.fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
            // Each state redraws the fast thumb, decoded again off the main thread, before
            // changing the center action.
            override fun onNotDownloaded() {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        // If the view was rebound meanwhile, this result belongs to an older
                        // binding and is discarded.
                        if (binding != bound) return@launch
                        // When no thumb can be made, the tile keeps the empty image set by
                        // bindMedia.
                        if (drawable != null) {
                            formFileViewPhotoImageDV.setImageDrawable(drawable)
                        }
                        formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)
                        formFileViewPhotoProgressCV.gone()
                        formFileViewPhotoCenterActionFL.visible()
                        formFileViewPhotoCenterActionFL.setOnClickListener {
                            if (ContextCompat.checkSelfPermission(it.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                messenger().startDownloading(source.fileReference)
                            } else {
                                Toast.makeText(it.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

            // Decodes the thumb again on every progress update and then switches the center action
            // to cancel.
            override fun onDownloading(progress: Float) {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        if (binding != bound) return@launch
                        if (drawable != null) {
                            formFileViewPhotoImageDV.setImageDrawable(drawable)
                        }
                        formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)
                        formFileViewPhotoProgressCV.visible()
                        // Same mapping as the file row: a fraction of 0.25 gives 25.
                        formFileViewPhotoProgressCV.value = (100 * progress).toInt()
                        formFileViewPhotoCenterActionFL.visible()
                        formFileViewPhotoCenterActionFL.setOnClickListener {
                            messenger().cancelDownloading(source.fileReference.fileId)
                        }
                    }
                }
            }

            // The full image replaces the thumb, the center action is hidden, and a tap anywhere
            // on the view opens the file.
            override fun onDownloaded(reference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {
                    formFileViewPhotoCenterActionFL.gone()
                    bindImage(reference.descriptor)
                    this@FormFileView.setOnClickListener {
                        openDoc(documentContent.name, reference.descriptor)
                    }
                }
            }

        })
    }

    /**
     * Local photo: no FileVM, no center action and no duration badge; the image is loaded straight
     * from the path.
     */
    fun setPhoto(path: String) {
        bindMedia()
        formFileViewPhotoVideoDurationRootCV.gone()
        formFileViewPhotoCenterActionFL.gone()
        val file = File(path)
        bindImage(path)
        setOnClickListener {
            openDoc(file.name, Uri.fromFile(file).path)
        }
    }

    /**
     * Shared start of the photo and video setters: it resets via unBind, swaps to the photo root
     * and clears the last image.
     */
    private fun bindMedia() {
        unBind()
        formFileViewPhotoRootCL.visible()
        formFileViewFileRootCL.gone()
        // The cast selects the String overload of setImageURI, since a bare null would match both
        // the String and the Uri overloads.
        formFileViewPhotoImageDV.setImageURI(null as String?)
    }

    /**
     * Binds a remote video as a tile with an optional duration badge. The center action set
     * visible in bindVideo stays visible through every state.
     */
    fun setVideo(documentContent: DocumentContent, duration: Int) {
        bindVideo(duration)
        val bound = binding
        val source = documentContent.source as FileRemoteSource
        this.fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
            override fun onNotDownloaded() {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        if (binding != bound) return@launch
                        if (drawable != null) {
                            formFileViewPhotoImageDV.setImageDrawable(drawable)
                        } else {
                            // Without a fast thumb, a generic video picture is shown instead of an
                            // empty tile.
                            formFileViewPhotoImageDV.setActualImageResource(R.drawable.picker_video)
                        }
                        formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_download)
                        formFileViewPhotoProgressCV.gone()
                        formFileViewPhotoCenterActionFL.setOnClickListener {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                messenger().startDownloading(source.fileReference)
                            } else {
                                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

            override fun onDownloading(progress: Float) {
                GlobalScope.launch {
                    val drawable = loadBitmap(documentContent.fastThumb)
                    GlobalScope.launch(Dispatchers.Main) {
                        if (binding != bound) return@launch
                        if (drawable != null) {
                            formFileViewPhotoImageDV.setImageDrawable(drawable)
                        } else {
                            formFileViewPhotoImageDV.setActualImageResource(R.drawable.picker_video)
                        }
                        formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_cross)
                        formFileViewPhotoProgressCV.visible()
                        // Same mapping as the photo case.
                        formFileViewPhotoProgressCV.value = (100 * progress).toInt()
                        formFileViewPhotoCenterActionFL.setOnClickListener {
                            messenger().cancelDownloading(source.fileReference.fileId)
                        }
                    }
                }
            }

            override fun onDownloaded(reference: FileSystemReference) {
                GlobalScope.launch(Dispatchers.Main) {
                    // After download, the center button switches to play, and both it and the
                    // whole view open the video through openDoc.
                    formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_play_music)
                    formFileViewPhotoCenterActionFL.setOnClickListener {
                        openDoc(documentContent.name, reference.descriptor)
                    }
                    formFileViewPhotoProgressCV.gone()
                    bindImage(reference.descriptor)
                    setOnClickListener {
                        openDoc(documentContent.name, reference.descriptor)
                    }
                }
            }
        })
    }

    /**
     * Local video: shown as already playable, with the first frame or image loaded from the path
     * and both click targets opening the file.
     */
    fun setVideo(path: String, duration: Int) {
        bindVideo(duration)
        val file = File(path)
        formFileViewPhotoCenterActionIV.setImageResource(R.drawable.ic_play_music)
        formFileViewPhotoCenterActionFL.setOnClickListener {
            openDoc(file.name, Uri.fromFile(file).path)
        }
        formFileViewPhotoProgressCV.gone()
        bindImage(path)
        setOnClickListener {
            openDoc(file.name, Uri.fromFile(file).path)
        }
    }

    /**
     * A duration of 0 hides the badge and empties its text; any other value goes through
     * formatDuration and then formatNumber.
     */
    private fun bindVideo(duration: Int) {
        bindMedia()
        if (duration != 0) formFileViewPhotoVideoDurationRootCV.visible() else formFileViewPhotoVideoDurationRootCV.gone()
        formFileViewPhotoVideoDurationTV.text = if (duration != 0) LayoutUtil.formatNumber(messenger().formatter.formatDuration(duration)) else ""
        // The center action is shown for every video, remote or local.
        formFileViewPhotoCenterActionFL.visible()
    }

    /**
     * The descriptor is treated as a file-system path and turned into a file: Uri for Fresco.
     */
    private fun bindImage(descriptor: String) {
        val uri = Uri.fromFile(File(descriptor))
        formFileViewPhotoImageDV.setImageURI(uri, null)
    }

    /**
     * Any exception from building or starting the intent is swallowed, such as
     * ActivityNotFoundException when no app handles the file, so the tap then does nothing.
     */
    private fun openDoc(name: String, descriptor: String?) {
        try {
            context.startActivity(Intents.openDoc(context, name, descriptor))
        } catch (ignore: Exception) {
        }
    }

    /**
     * Blocking decode, and every caller runs it inside a background coroutine. It decodes the fast
     * thumb bytes, blurs them via FastThumbLoader.blur with 4f, center-crops the result and wraps
     * it in a drawable with 4dp rounded corners.
     */
    private fun loadBitmap(fastThumb: FastThumb?): Drawable? {
        return try {
            if (fastThumb != null) {
                val bitmap = FastThumbLoader.blur(
                        context,
                        ImageLoading.loadBitmap(fastThumb.getImage()),
                        4f).centerCrop()
                val res = RoundedBitmapDrawableFactory.create(resources, bitmap)
                res.cornerRadius = Screen.dp(4f).toFloat()
                res.setAntiAlias(true)
                res
            } else null
        } catch (e: ImageLoadException) {
            null
        }
    }

    /**
     * Only a type of -2 with a drawable or uri shows the real preview, at 72dp with no padding.
     * Every other case shows the icon from LayoutUtil.formatFileThumb at 48dp with 4dp padding on
     * each side.
     */
    private fun setThumb(type: Int, drawable: Drawable? = null, uri: Uri? = null) {
        if (type == -2) {
            if (drawable != null || uri != null) {
                if (drawable != null) {
                    formFileImageSDV.setImageDrawable(drawable)
                } else {
                    formFileImageSDV.setImageURI(uri, null)
                }
                formFileImageSDV.layoutParams.width = Screen.dp(72f)
                formFileImageSDV.layoutParams.height = Screen.dp(72f)
                formFileImageSDV.setPadding(0, 0, 0, 0)
                // The layoutParams were changed in place, so requestLayout is needed for the new
                // size to be measured.
                formFileImageSDV.requestLayout()
            } else {
                formFileImageSDV.setActualImageResource(LayoutUtil.formatFileThumb(type))
                formFileImageSDV.layoutParams.width = Screen.dp(48f)
                formFileImageSDV.layoutParams.height = Screen.dp(48f)
                LayoutUtil.setPadding(formFileImageSDV, Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                formFileImageSDV.requestLayout()
            }
        } else {
            formFileImageSDV.setActualImageResource(LayoutUtil.formatFileThumb(type))
            formFileImageSDV.layoutParams.width = Screen.dp(48f)
            formFileImageSDV.layoutParams.height = Screen.dp(48f)
            LayoutUtil.setPadding(formFileImageSDV, Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            formFileImageSDV.requestLayout()
        }

    }

    /**
     * Called first by every setter, through bindFile or bindMedia, so the previous content's
     * FileVM and listener never survive a rebind.
     */
    private fun unBind() {
        this.fileVM?.detach()
        this.fileVM = null
        // Incrementing makes every pending thumbnail coroutine that still holds the old value skip
        // its UI update.
        binding++
        setOnClickListener(null)
        // Setting a click listener earlier made the view clickable, and clearing it with null does
        // not undo that, so clickability is reset explicitly.
        isClickable = false
    }
}
