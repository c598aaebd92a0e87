package im.actor.core.modules.education.util

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import android.widget.ImageView
import java.io.File

/**
 * 使用 Image View显示Avatar
 */
fun ImageView.bindAvatar(
    logo: Long?,
    accessHash: Long?,
    fileName: String?,
    fileSize: Int?,
    isEdit: Boolean = false,
    transformMode: TransformMode = TransformMode.Circle
) {
    // A missing logo hides the view. Missing file metadata only returns, so the view keeps
    // whatever state it already had. The view's tag holds the file binding, detached on the next
    // bind (so an earlier logo's download no longer reaches the view) and once the file is shown.
    (tag as? FileVM)?.detach()
    tag = null
    if (logo == null) {
        this.invisible()
        return
    }
    if (accessHash == null || fileName == null || fileSize == null) {
        return
    }
    val messenger = ActorSDKMessenger.messenger()

    // Computed once, outside the callback, and used as the corner radius in Rounded mode.
    val radius = Screen.dp(4F)
    var fileVM: FileVM? = null
    fileVM = messenger.bindFile(
        FileReference(ApiFileLocation(logo, accessHash), fileName, fileSize),
        true,
        object :
            FileVMCallback {
            // The view stays invisible until a local file exists.
            override fun onNotDownloaded() {
                this@bindAvatar.invisible()
            }

            override fun onDownloading(progress: Float) {
                this@bindAvatar.invisible()
            }

            override fun onDownloaded(reference: FileSystemReference) {
                fileVM?.detach()
                this@bindAvatar.visible()
                val file = File((reference.descriptor))

                val imageLoader = Coil.imageLoader(this@bindAvatar.context)
                imageLoader.enqueue(ImageRequest.Builder(this@bindAvatar.context).data(file)
                    .target(this@bindAvatar).apply {
                        // Hardware bitmaps are turned off in edit mode, because those bitmaps
                        // cannot be read back or changed in software.
                        allowHardware(!isEdit)
                        if (transformMode == TransformMode.Circle) {
                            transformations(CircleCropTransformation())
                        } else {
                            transformations(RoundedCornersTransformation(radius.toFloat()))
                        }
                    }.build()
                )
            }
        })
    tag = fileVM
}
