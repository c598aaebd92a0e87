/*
 * Completes a product picture upload: on success it moves to the main thread and binds the bitmap
 * as the avatar or tells the gallery adapter the file id arrived; otherwise it shows a connection
 * error.
 */
package im.actor.core.modules.shop.controller.settings

import android.graphics.Bitmap
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R

class PicUploadCallback(private val fragment: EditProductFragment,
                        private val bmp : Bitmap,
                        private val fileId: Long) : FileVMCallback
{
    override fun onNotDownloaded() {
        fragment.toastLong(R.string.error_connection)
    }

    override fun onDownloaded(reference: FileSystemReference) {
        Runtime.postToMainThread {
            // The upload either finishes the avatar or adds an image to the gallery
            if (fragment.isUploadingAvatar) {
                // The flag is cleared first so the next upload goes to the gallery.
                fragment.isUploadingAvatar = false
                fragment.bindAvatar(bmp, fileId)
            } else {
                // If the adapter is null, the finished upload is dropped.
                fragment.imageAdapter?.onImageUploaded(fileId)
            }
        }
    }

    override fun onDownloading(progress: Float) {
    }

}
