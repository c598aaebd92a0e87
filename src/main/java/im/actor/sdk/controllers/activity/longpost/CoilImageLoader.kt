/*
 * Resolves the images in a long post for the rich-text editor's HTML renderer, treating each image
 * source string as a numeric key into the supplied map of image contents. Content with a file id
 * is read from local storage when a downloaded copy exists; otherwise a blurred fast thumbnail is
 * shown while the file downloads, either automatically or after the user taps a download button.
 * Content with no id but with a URL is fetched over the network instead. Both paths end in a Coil
 * request that scales the image to maxWidth, keeps its aspect ratio, and passes it back through
 * the callbacks on the main thread.
 */
package im.actor.sdk.controllers.activity.longpost

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target

import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.modules.file.entity.Downloaded
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Storage
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.launchMain

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Html

/**
 * imageMap is keyed by the numeric ids that appear as image sources in the post HTML, and this
 * class only reads it.
 */
class CoilImageLoader(
    private val context: Context,
    private val imageMap: Map<Long, LongPostImageContent>
) : Html.ImageGetter {

    override fun loadImage(source: String, callbacks: Html.ImageGetter.Callbacks, maxWidth: Int) {
        // Passes minWidth as 0; the four-argument overload never reads minWidth, so both overloads
        // behave the same.
        loadImage(source, callbacks, maxWidth, 0)
    }

    override fun loadImage(
        source: String,
        callbacks: Html.ImageGetter.Callbacks,
        maxWidth: Int,
        minWidth: Int
    ) {

        try {
            // A non-numeric source makes toLong throw NumberFormatException, and a missing key
            // throws IllegalStateException. The catch at the end of the method handles both, so
            // that image is simply left unrendered.
            val longPostImageContent: LongPostImageContent =
                imageMap[source.toLong()] ?: throw IllegalStateException("Image id not present in image map")


            val fileId: Long? = longPostImageContent.id

            if (fileId != null) {
                val filesEngine =
                    messenger().moduleContext.filesModule.downloadedEngine

                // A stored record whose file has since disappeared from storage fails the isExist
                // check below and is handled like a missing record, so the file is fetched again.
                val fileReference: Downloaded? = filesEngine.getValue(fileId)

                if (fileReference != null && Storage.fileFromDescriptor(fileReference.descriptor)
                        .isExist
                ) {
                    //file exists
                    val path: String? =
                        Storage.fileFromDescriptor(fileReference.descriptor).descriptor

                    // Local hit, so the image is decoded straight from disk with no placeholder
                    // shown first.
                    loadFile(File(path), callbacks, maxWidth)
                } else {
                    //file does not exist
                    // if auto download is enabled - load it,
                    // otherwise ui should be "shadowed" and substituted with download button

                    //1 set temp ui
                    GlobalScope.launch {
                        // Decoding and blurring the thumbnail run in a background coroutine, and
                        // only the onImageLoading call is posted back to the main thread.
                        val originalBmp: Bitmap? =
                            ImageLoading.loadBitmap(Base64Utils.fromBase64(longPostImageContent.fastThumbData))
                        // Uses the same 7.0 blur radius as loadUrl, so placeholders look alike
                        // whether the image comes from a file or a URL.
                        val fastThumb: Bitmap =
                            FastThumbLoader.blur(context, originalBmp, 7.0f)

                        val drawable: Drawable =
                            BitmapDrawable(context.resources, ImageHelper.scaleFullWidth(fastThumb, maxWidth))

                        launchMain(GlobalScope) {
                            callbacks.onImageLoading(drawable)
                        }
                    }

                    //2
                    if (messenger().isImageAutoDownloadEnabled()) {
                        //auto download is enabled, proceed with it
                        val msgr = messenger()
                        // hash and size are force-unwrapped, so a null value throws here and is
                        // caught by the outer catch. The size is narrowed from Long to Int.
                        val fileReference1 = FileReference(
                            ApiFileLocation(fileId, longPostImageContent.hash!!),
                            longPostImageContent.name,
                            longPostImageContent.size!!.toInt()
                        )
                        // Only onDownloaded acts, so the blurred thumbnail stays on screen through
                        // the whole download.
                        val callback = object : FileVMCallback {
                            override fun onNotDownloaded() {
                                //do nothing
                            }

                            override fun onDownloading(progress: Float) {
                                //do nothing
                            }

                            override fun onDownloaded(reference: FileSystemReference) {
                                loadFile(File(reference.descriptor), callbacks, maxWidth)
                            }
                        }
                        // When the download completes, the stored file goes through the same
                        // loadFile path as a local hit.
                        msgr.bindFile(fileReference1, true, callback)
                    } else {
                        //show to the user with some button that something is here
                        callbacks.showDownloadButton(true)
                        // This branch leaves the image unloaded until the user taps it, and the
                        // download button marks that the image can be fetched.
                        callbacks.setOnClickListener(object : AztecText.OnImageTappedListener {
                            override fun onImageTapped(
                                attrs: AztecAttributes,
                                naturalWidth: Int,
                                naturalHeight: Int
                            ) {
                                //remove listener and hide button
                                callbacks.setOnClickListener(null)
                                // The listener is cleared before binding, so a second tap cannot
                                // start another bind for the same image.
                                callbacks.showDownloadButton(false)
                                val msgr = messenger()
                                // Built like the auto-download reference, but it runs inside the
                                // tap handler, outside loadImage's try/catch. A null hash or size
                                // therefore throws from the tap callback instead of being caught.
                                val fileReference: FileReference = FileReference(
                                    ApiFileLocation(
                                        longPostImageContent.id!!,
                                        longPostImageContent.hash!!
                                    ),
                                    longPostImageContent.name,
                                    longPostImageContent.size!!.toInt()
                                )
                                val callback: FileVMCallback =
                                    object : FileVMCallback {
                                        override fun onNotDownloaded() {
                                            //do nothing
                                        }

                                        override fun onDownloading(progress: Float) {
                                            //do nothing
                                        }

                                        override fun onDownloaded(reference: FileSystemReference) {
                                            loadFile(File(reference.descriptor), callbacks, maxWidth)
                                        }
                                    }
                                msgr.bindFile(fileReference, true, callback)
                            }
                        })


                    }
                }
            } else {
                //file id not present, try loading image by url
                if (longPostImageContent.url != null) {
                    //load by url
                    loadUrl(longPostImageContent.url!!, callbacks, longPostImageContent.fastThumbData, maxWidth)
                }
            }

        } catch (e: Exception) {
            // Every failure in the synchronous part of loadImage ends here, and the callbacks get
            // no failure notice.
            e.printStackTrace()
        }
    }

    /**
     * Unlike the file branch, this decodes and blurs the thumbnail on the calling thread before
     * the request is enqueued.
     */
    private fun loadUrl(
        url: String,
        callbacks: Html.ImageGetter.Callbacks,
        fastThumbData: String?,
        maxWidth: Int
    ) {
        // blurred fast thumb is shown until the full image arrives
        val bmp: Bitmap? = ImageLoading.loadBitmap(Base64Utils.fromBase64(fastThumbData))
        val blured = FastThumbLoader.blur(context, bmp, 7.0f)
        val placeholder: Drawable =
            BitmapDrawable(context.resources, ImageHelper.scaleFullWidth(blured, maxWidth))
        // The thumbnail is reported right away because the request below finishes asynchronously.
        callbacks.onImageLoading(placeholder)

        // The same blurred thumbnail serves as placeholder and error image, so a failed fetch
        // hands that thumbnail to onImageFailed.
        val imageLoader = ImageRequest.Builder(context)
            .data(url)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(placeholder)
            .error(placeholder)
            .scale(Scale.FILL)
            .target(object : Target {
                // onError is posted to the main thread to match how the success path delivers its
                // result.
                override fun onError(error: Drawable?) {
                    launchMain(GlobalScope) {
                        callbacks.onImageFailed(error)
                    }
                }

                override fun onStart(placeholder: Drawable?) {
                    //do nothing
                }

                // Scaling and converting to a bitmap run off the main thread, and only the final
                // callback is posted back to it.
                override fun onSuccess(result: Drawable) {
                    GlobalScope.launch {
                        // Keeps the aspect ratio at the target width. For maxWidth 1080 and an
                        // 800x600 image, height = 1080 * 600 / 800 = 810.
                        val height = (maxWidth.toDouble() * result.intrinsicHeight / result.intrinsicWidth).toInt()
                        // toBitmap draws the drawable into a new bitmap of exactly maxWidth by
                        // height.
                        val bmp = result.toBitmap(maxWidth, height)
                        launchMain(GlobalScope) {
                            callbacks.onImageLoaded(BitmapDrawable(context.resources, bmp))
                        }
                    }
                }
            })
            .build()

        // enqueue returns at once, and the result arrives later through the target above.
        Coil.imageLoader(context).enqueue(imageLoader)

    }


    /**
     * Shared by the local-hit path and both download callbacks. It sets no placeholder and ignores
     * errors, so a failed decode leaves whatever the callbacks were last given.
     */
    fun loadFile(file: File, callbacks: Html.ImageGetter.Callbacks, maxWidth: Int) {

        val imageLoader = ImageRequest.Builder(context)
            .data(file)
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    //do nothing
                }

                override fun onStart(placeholder: Drawable?) {
                    //do nothing
                }

                override fun onSuccess(result: Drawable) {
                    GlobalScope.launch {
                        // Same aspect-preserving scaling as in loadUrl, to a width of maxWidth.
                        val height = (maxWidth.toDouble() * result.intrinsicHeight / result.intrinsicWidth).toInt()
                        val bmp = result.toBitmap(maxWidth, height)
                        launchMain(GlobalScope) {
                            callbacks.onImageLoaded(BitmapDrawable(context.resources, bmp))
                        }
                    }
                }
            })
        .build()

        // Uses the application-wide Coil image loader for this context, so its default caches
        // apply.
        Coil.imageLoader(context).enqueue(imageLoader)
    }
}
