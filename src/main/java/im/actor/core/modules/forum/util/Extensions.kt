package im.actor.core.modules.forum.util

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.io.File

/**
 * Shows a forum item's avatar file, circle cropped, once it is downloaded. A missing avatar id
 * hides the view; missing file metadata leaves it as it is.
 */
fun ImageView.bindAvatar(
    avatarId: Long?,
    accessHash: Long?,
    fileName: String?,
    fileSize: Int?,
    isEdit: Boolean
) {
    if (avatarId == null) {
        this.invisible()
        return
    }
    if (accessHash == null || fileName == null || fileSize == null) {
        return
    }
    ActorSDKMessenger.messenger().bindFile(
        FileReference(ApiFileLocation(avatarId, accessHash), fileName, fileSize),
        true,
        object : FileVMCallback {
            override fun onNotDownloaded() {
                this@bindAvatar.invisible()
            }

            override fun onDownloading(progress: Float) {
                this@bindAvatar.invisible()
            }

            override fun onDownloaded(reference: FileSystemReference) {
                this@bindAvatar.visible()
                Coil.imageLoader(this@bindAvatar.context).enqueue(
                    ImageRequest.Builder(this@bindAvatar.context).data(File(reference.descriptor))
                        .target(this@bindAvatar)
                        .allowHardware(!isEdit)
                        .transformations(CircleCropTransformation())
                        .build()
                )
            }
        })
}
