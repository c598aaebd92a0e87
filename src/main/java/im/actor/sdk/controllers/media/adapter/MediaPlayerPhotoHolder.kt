/*
 * Shows a photo message in the media player pager. It starts with the message thumbnail, or a grey
 * gallery placeholder, and switches to the downloaded file once the base holder reports the
 * download. The base holder drives onNotDownloaded, onDownloading and onDownloaded. This holder
 * keeps zoom off until the full image is loaded and keeps the center action hidden after download.
 * It reports true from isAutoStartDownload.
 */
package im.actor.sdk.controllers.media.adapter

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import com.davemorrissey.labs.subscaleview.ImageSource
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerPhotoItemBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import java.io.File

class MediaPlayerPhotoHolder(
    binding: MediaPlayerPhotoItemBinding,
    parentCallBack: MediaPlayerCallBack
) : MediaPlayerBaseViewHolder<MediaPlayerPhotoItemBinding>(binding, parentCallBack) {

    override val mediaType = MediaPlayerFragment.Companion.MediaType.PHOTO
    override val centerActionContainer = binding.mediaPlayerPhotoItemCenterActionsFL
    override val progressbar = binding.mediaPlayerPhotoItemProgressBarCV
    override val centerActionBtn = binding.mediaPlayerPhotoItemActionBtnIV

    init {
        centerActionContainer.background = ActorStyle.tintDrawableColorRes(
            R.drawable.circle_grey,
            R.color.transparent_black_dark,
            itemView.context
        )

        binding.mediaPlayerPhotoItemImageIV.apply {
            setDoubleTapZoomDuration(250)
            // A tap on the image reports this holder to the parent through onScreenTapped; the
            // parent decides what the tap does.
            setOnClickListener { parentCallBack.onScreenTapped(this@MediaPlayerPhotoHolder) }
        }
    }

    override fun showThumbnail(bitmap: Bitmap?) {
        binding.mediaPlayerPhotoItemImageIV.apply {
            // When no thumbnail bitmap is given, the gallery icon tinted grey_500 is rendered to a
            // bitmap, so the view always gets an image.
            setImage(ImageSource.bitmap(bitmap ?: ActorStyle.tintDrawable(
                R.drawable.ic_gallery, getColorCompat(context, R.color.grey_500)
                , context).toBitmap())
            )
        }
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        // Zoom stays off while only the thumbnail or placeholder is shown. Only onDownloaded turns
        // it back on.
        binding.mediaPlayerPhotoItemImageIV.setZoomEnabled(false)
    }

    override fun onDownloading(progress: Float) {
        super.onDownloading(progress)
        binding.mediaPlayerPhotoItemImageIV.setZoomEnabled(false)
    }

    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)
        centerActionContainer.gone()
        // The reference descriptor is used as a local file path and wrapped in a file URI for the
        // image view.
        val uri = Uri.fromFile(File(reference.descriptor))
        binding.mediaPlayerPhotoItemImageIV.apply {
            setZoomEnabled(true)
            setImage(ImageSource.uri(uri))
        }
    }

    override fun isAutoStartDownload() = true

    override fun unbind() {
        super.unbind()
        // recycle drops the image view's loaded tiles. A rebound holder gets its image again from
        // showThumbnail or onDownloaded.
        binding.mediaPlayerPhotoItemImageIV.recycle()
    }

    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // Once downloaded, requests to show the center actions are dropped, while hide requests
        // still reach the base class. So the download control never comes back over a loaded
        // photo.
        if (isDownloaded && isVisible) return
        super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation the scale and center are reset; any exception is printed and swallowed.
        try {
            binding.mediaPlayerPhotoItemImageIV.resetScaleAndCenter()
        }catch (e :Exception){e.printStackTrace()}
    }
}
