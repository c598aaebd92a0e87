package im.actor.core.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import im.actor.core.entity.content.DocumentContent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Images picked or made on the device: decoded at a size fit to send, scaled, encoded to files or
 * bytes, and documents saved to the public folders.
 */
object ImageHelper {

    private const val MAX_PIXELS = 1200 * 1200
    private const val JPEG_QUALITY = 87

    /**
     * Decodes the image at the path, halving its size until it has at most 1200x1200 pixels;
     * null when it cannot be read.
     */
    @JvmStatic
    fun loadOptimizedHQ(path: String?): Bitmap? {
        if (path == null) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while ((bounds.outWidth / sample).toLong() * (bounds.outHeight / sample) > MAX_PIXELS) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return BitmapFactory.decodeFile(path, options)
    }

    private fun format(ext: String?): Bitmap.CompressFormat = when (ext?.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }

    /**
     * Encodes the image into the file in the format the extension names (JPEG when unknown).
     */
    @JvmStatic
    fun save(bitmap: Bitmap, fileName: String, ext: String?) {
        FileOutputStream(fileName).use { bitmap.compress(format(ext), JPEG_QUALITY, it) }
    }

    /**
     * The image encoded in the format the extension names (JPEG when unknown).
     */
    @JvmStatic
    fun save(bitmap: Bitmap, ext: String?): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(format(ext), JPEG_QUALITY, out)
        return out.toByteArray()
    }

    /**
     * The image scaled down to fit in the box, keeping its proportions; as it is when it fits.
     */
    @JvmStatic
    fun scaleFit(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
            maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    /**
     * The image scaled to the width, keeping its proportions.
     */
    @JvmStatic
    fun scaleFullWidth(bitmap: Bitmap, width: Int): Bitmap {
        if (width <= 0 || bitmap.width == width) return bitmap
        val height = maxOf(1, (bitmap.height.toLong() * width / bitmap.width).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * The image's format as an extension (jpg, png, gif or webp), read from the file's first
     * bytes; jpg when it is none of them.
     */
    @JvmStatic
    fun getImageType(path: String): String {
        val head = ByteArray(12)
        val read = try {
            FileInputStream(path).use { it.read(head) }
        } catch (e: Exception) {
            -1
        }
        if (read >= 4) {
            if (head[0] == 0x89.toByte() && head[1] == 'P'.code.toByte() && head[2] == 'N'.code.toByte()) return "png"
            if (head[0] == 'G'.code.toByte() && head[1] == 'I'.code.toByte() && head[2] == 'F'.code.toByte()) return "gif"
            if (read >= 12 && head[0] == 'R'.code.toByte() && head[8] == 'W'.code.toByte() && head[9] == 'E'.code.toByte()) return "webp"
        }
        return "jpg"
    }

    /**
     * Copies the document's file into the public folder of its kind (Pictures, Movies, Music or
     * Download) under its own name; false when there is no file or the copy fails.
     */
    fun saveToSpecificFolder(content: DocumentContent, fileDescriptor: String?, context: Context): Boolean {
        if (fileDescriptor == null) return false
        val source = File(fileDescriptor)
        if (!source.exists()) return false
        val mime = content.mimeType ?: ""
        val folder = when {
            mime.startsWith("image/") -> Environment.DIRECTORY_PICTURES
            mime.startsWith("video/") -> Environment.DIRECTORY_MOVIES
            mime.startsWith("audio/") -> Environment.DIRECTORY_MUSIC
            else -> Environment.DIRECTORY_DOWNLOADS
        }
        val name = content.name ?: source.name
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                }
                val uri = context.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
                    ?: return false
                context.contentResolver.openOutputStream(uri)?.use { out ->
                    FileInputStream(source).use { it.copyTo(out) }
                } ?: return false
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(folder)
                dir.mkdirs()
                val fileName = File(name).name.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: source.name
                source.copyTo(File(dir, fileName), overwrite = true)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
