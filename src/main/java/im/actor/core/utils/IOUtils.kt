package im.actor.core.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Copies picked content into the app's own files.
 */
object IOUtils {

    /**
     * Writes the content behind the uri into the file, replacing what it held.
     */
    @JvmStatic
    fun copy(uri: Uri, file: File, context: Context) {
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Unable to open $uri")
        input.use { i -> FileOutputStream(file).use { o -> i.copyTo(o) } }
    }
}
