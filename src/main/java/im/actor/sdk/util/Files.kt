package im.actor.sdk.util

import im.actor.sdk.ActorSDK
import java.io.File

/**
 * Names of new temporary files (camera captures, cropped images, exports) in the app's folders.
 */
object Files {

    /**
     * A new file path in the app's external files folder (its internal one when there is none).
     */
    @JvmStatic
    fun getExternalTempFile(prefix: String, extension: String): String? =
        tempFile(externalDir("tmp"), prefix, extension)

    /**
     * A new file path in the external folder of files to upload.
     */
    @JvmStatic
    fun getExternalUploadTempFile(prefix: String, extension: String): String? =
        tempFile(externalDir("upload"), prefix, extension)

    @JvmStatic
    fun getInternalTempFile(prefix: String, extension: String): String? =
        tempFile(File(ActorSDK.sharedActor().application.filesDir, "tmp"), prefix, extension)

    private fun externalDir(name: String): File {
        val app = ActorSDK.sharedActor().application
        return File(app.getExternalFilesDir(null) ?: app.filesDir, name)
    }

    private fun tempFile(dir: File, prefix: String, extension: String): String? {
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        val ext = if (extension.startsWith(".")) extension else ".$extension"
        return File(dir, prefix + "_" + System.nanoTime() + ext).absolutePath
    }
}
