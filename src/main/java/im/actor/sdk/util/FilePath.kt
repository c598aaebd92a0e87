package im.actor.sdk.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Paths and names of files the user picked through content URIs.
 */
object FilePath {

    /**
     * A readable path of the picked file: the file itself for file: URIs, else a copy of the
     * content in the app's cache.
     */
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri?): String? {
        // No picked file (an answer whose file was removed): no path.
        if (uri == null) {
            return null
        }
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val name = FileUtil.replaceIllegalFileName(getRealFileName(context, uri) ?: "file")
        val dir = File(context.cacheDir, "picked")
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        val target = File(dir, System.nanoTime().toString() + "_" + name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The picked file's display name, or the last part of the URI's path.
     */
    @JvmStatic
    fun getRealFileName(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        return it.getString(0)
                    }
                }
            } catch (e: Exception) {
                // no name from the provider: the path's last part below
            }
        }
        return uri.lastPathSegment
    }
}
