/*
 * Base holder for one media page that binds the message's remote file to a FileVM and turns its
 * download callbacks into UI state: a download button, a cancel button with progress, or the
 * loaded media. Apart from a null downloaded reference, each callback updates isDownloaded, calls
 * the matching open hook for the subclass and then the parent callback. A blurred, screen-fitted
 * preview is built from the fast thumbnail on a worker thread, and bindGeneration lets unbind
 * discard a preview that finishes after the holder was reused. Subclasses supply the views, the
 * auto-download choice and how a thumbnail is shown.
 */
package im.actor.sdk.controllers.media.adapter

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.droidkit.progress.CircularView

import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible

import kotlin.concurrent.thread

abstract class MediaPlayerBaseViewHolder<T : ViewBinding>(
    protected val binding: T,
    protected val parentCallBack: MediaPlayerCallBack
) : RecyclerView.ViewHolder(binding.root) {

    abstract val mediaType: MediaPlayerFragment.Companion.MediaType
    abstract val centerActionContainer: FrameLayout
    abstract val centerActionBtn: AppCompatImageView
    abstract val progressbar: CircularView
    abstract fun isAutoStartDownload(): Boolean
    private var fileVM: FileVM? = null
    /**
     * Counts unbinds; a thumbnail job records it at start and only applies its result while it is
     * unchanged.
     */
    private var bindGeneration = 0

    /**
     * True only after onDownloaded receives a non-null reference; it gates thumbnail display and
     * hiding the center actions.
     */
    var isDownloaded: Boolean = false
    internal var isThumbnailProcessed = false
    internal var isThumbnailProcessing = false

    abstract fun showThumbnail(bitmap: Bitmap?)

    open fun bind(message: Message) {
        // Any content that is not a DocumentContent fails this cast; sources that are not remote
        // leave fileVM null and set up no callbacks.
        val documentContent = (message.content as DocumentContent)
        if (documentContent.source is FileRemoteSource) {
            val source = documentContent.source as FileRemoteSource

            fileVM = messenger().bindFile(source.fileReference, isAutoStartDownload(), object : FileVMCallback {
                override fun onNotDownloaded() {
                    isDownloaded = false
                    this@MediaPlayerBaseViewHolder.onNotDownloaded()
                    parentCallBack.onNotDownloaded(this@MediaPlayerBaseViewHolder)

                    processThumbnailIfNeeded(documentContent.fastThumb)

                    progressbar.gone()

                    centerActionBtn.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_download
                        )
                    )

                    // The click re-checks storage permission each time; without it only a toast is
                    // shown and no download starts.
                    centerActionBtn.setOnClickListener {
                        if (ContextCompat.checkSelfPermission(
                                itemView.context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            messenger().startDownloading(source.fileReference)
                        } else {
                            parentCallBack.showToast(this@MediaPlayerBaseViewHolder, R.string.no_storage_permission)
                        }
                    }
                    centerActionContainer.visible()
                }

                override fun onDownloading(progress: Float) {
                    isDownloaded = false
                    this@MediaPlayerBaseViewHolder.onDownloading(progress)

                    parentCallBack.onDownloading(this@MediaPlayerBaseViewHolder)

                    processThumbnailIfNeeded(documentContent.fastThumb)

                    centerActionBtn.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_cross
                        )
                    )

                    centerActionBtn.setOnClickListener {
                        messenger().cancelDownloading(source.fileReference.fileId)
                    }

                    progressbar.let {
                        // Progress arrives as a fraction, so 0.42 becomes 42 on the progress view.
                        it.value = (100 * progress).toInt()
                        it.visible()
                    }
                    centerActionContainer.visible()
                }

                override fun onDownloaded(reference: FileSystemReference?) {

                    // A null reference marks the file as not downloaded and skips the hooks and
                    // parent callback, leaving the UI as it was.
                    if (reference == null) {
                        isDownloaded = false
                        return
                    }
                    isDownloaded = true
                    this@MediaPlayerBaseViewHolder.onDownloaded(reference)
                    parentCallBack.onDownloaded(this@MediaPlayerBaseViewHolder)
                    progressbar.gone()
                }
            })
        }
    }

    private fun processThumbnailIfNeeded(fastThumb: FastThumb?) {
        // Both flags together let only one thumbnail job run per bind, even though the
        // not-downloaded and downloading callbacks both request it.
        if (!isThumbnailProcessed && !isThumbnailProcessing) {
            isThumbnailProcessing = true
            // Captured so the main-thread step can tell whether unbind ran meanwhile.
            val generation = bindGeneration
            thread {
                // Blur the fast thumb and scale it to fit the screen
                var bitmap: Bitmap? = null
                if (fastThumb != null) {
                    // A failure leaves bitmap at the last stage that succeeded, so a failed decode
                    // yields null and a failed blur yields the unblurred image.
                    try {
                        bitmap = ImageLoading.loadBitmap(fastThumb.image)
                        bitmap = FastThumbLoader.blur(itemView.context, bitmap, 7f)
                        // Scales by the smaller ratio so the whole image fits the screen with its
                        // aspect ratio kept: a 100x100 thumb on a 1080x1920 screen gives 10.8 and
                        // 19.2, so 10.8 and a 1080x1080 bitmap.
                        val scaleX = Screen.getWidth() / bitmap.width.toDouble()
                        val scaleY = Screen.getHeight() / bitmap.height.toDouble()
                        val scale = scaleX.coerceAtMost(scaleY)
                        bitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * scale).toInt(),
                            (bitmap.height * scale).toInt(),
                            true
                        )
                    } catch (ignore: Exception) {

                    }
                }
                Runtime.postToMainThread {
                    // If the holder was unbound meanwhile, the result is dropped and the flags
                    // reset by unbind stay untouched; if the file already downloaded, the flags
                    // are still set but the thumbnail is not shown.
                    if (generation == bindGeneration) {
                        if (!isDownloaded) {
                            showThumbnail(bitmap)
                        }
                        isThumbnailProcessing = false
                        isThumbnailProcessed = true
                    }
                }
            }
        }
    }

    open fun unbind() {
        // Incrementing first invalidates any thumbnail job still running for the previous message.
        bindGeneration++
        isThumbnailProcessed = false
        isThumbnailProcessing = false
        isDownloaded = false
        fileVM?.detach()
        fileVM = null
    }

    open fun onNotDownloaded() {}
    open fun onDownloading(progress: Float) {}
    open fun onDownloaded(reference: FileSystemReference) {}
    open fun onAttach() {}
    open fun onDetach() {}
    open fun onConfigurationChanged(newConfig: Configuration) {}
    open fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // While the file is not downloaded, hide requests are ignored so the download or cancel
        // button stays on screen; show requests always pass.
        if (!isDownloaded && !isVisible) return
        if (isVisible) {
            ViewUtils.showView(centerActionContainer, isSlow, isSlow)
        } else {
            ViewUtils.goneView(centerActionContainer, isSlow, isSlow)
        }
    }
}
