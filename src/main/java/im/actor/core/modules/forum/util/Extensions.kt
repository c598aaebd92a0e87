package im.actor.core.modules.forum.util

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.io.File

/**
 * Shows a forum item's avatar file, circle cropped, once it is downloaded. A missing avatar id
 * hides the view; missing file metadata leaves it as it is. The view's tag holds the file binding,
 * detached on the next bind (so an earlier avatar's download no longer reaches the view) and once
 * the file is shown.
 */
fun ImageView.bindAvatar(
    avatarId: Long?,
    accessHash: Long?,
    fileName: String?,
    fileSize: Int?,
    isEdit: Boolean
) {
    (tag as? FileVM)?.detach()
    tag = null
    if (avatarId == null) {
        this.invisible()
        return
    }
    if (accessHash == null || fileName == null || fileSize == null) {
        return
    }
    var fileVM: FileVM? = null
    fileVM = ActorSDKMessenger.messenger().bindFile(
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
                fileVM?.detach()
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
    tag = fileVM
}
