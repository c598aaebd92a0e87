/*
 * Hosts one share fragment and builds its arguments from the incoming share intent. On a fresh
 * start it takes the intent extras. When the shared stream comes from either of two media content
 * providers, it swaps that stream for a file Uri pointing to a copy in the cache directory and
 * sets the copied flag. The intent's type and action go into the same bundle before the fragment
 * is attached, so the fragment reads everything from its arguments.
 */
package im.actor.sdk.controllers.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.Toolbar
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ShareActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_root_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)

        // The fragment is only added on a fresh start; after recreation the fragment manager
        // restores it with its arguments, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = ShareFragment()

            val extras = if (intent.extras != null) intent.extras!! else Bundle()

            val shareText = extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM)
            // Only streams from the two WhatsApp media providers are copied to a local file; every
            // other stream is passed on unchanged. "stream_copied" tells the fragment it is that copy.
            extras.putBoolean("stream_copied", false)
            if (shareText?.toString()?.run { startsWith("content://com.whatsapp.provider.media") || startsWith("content://com.whatsapp.w4b.provider.media") } == true) {
                try {
                    extras.putParcelable(
                        Intent.EXTRA_STREAM,
                        handleWhatsappContent(intent)
                    )
                    extras.putBoolean("stream_copied", true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            extras.putString("intent_type", intent.type)
            extras.putString("intent_action", intent.action)
            fragment.arguments = extras

            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.root, fragment)
                    .commit()
        }
    }

    // Copies the shared WhatsApp content into the cache directory and returns a file Uri for it
    @Throws(IOException::class)
    internal fun handleWhatsappContent(intent: Intent): Uri? {
        val intentUri =
            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return null
        val intentText = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()

        // Parameters after ';' are dropped, so "image/jpeg; charset=x" is looked up as
        // "image/jpeg".
        val mimeType = intent.type?.substringBefore(';').orEmpty()
        var extension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()

        // For an unmapped type such as "application/foo", the subtype "foo" becomes the extension;
        // with no '/' the extension stays empty.
        if (extension.isBlank()) {
            mimeType.split('/').also {
                if (it.size > 1) {
                    extension = it[1]
                }
            }

            // A subtype with a dot, such as "vnd.a.b", is replaced by the extension mapped from
            // the resolver's type for the Uri, which may be empty.
            if (extension.contains('.')) {
                val info = contentResolver.getType(intentUri)
                extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(info).orEmpty()
            }
        }

        // The shared text is used as the name only when it ends with the extension, for example
        // "photo.jpg" with "jpg"; otherwise the name is the millisecond timestamp plus "." and the
        // extension.
        val fileName =
            if (extension.isNotEmpty() && intentText.endsWith(".$extension")) intentText else "${System.currentTimeMillis()}.$extension"
        // Taking the name keeps only the last path segment, so the copy is written directly in
        // cacheDir.
        val file = File(cacheDir, File(fileName).name)

        // runBlocking holds the calling thread until the copy on the IO dispatcher finishes, so a
        // large file delays onCreate.
        runBlocking(Dispatchers.IO) {
            val inputStream = contentResolver.openInputStream(intentUri)
            try {
                file.outputStream().use { outStream ->
                    val buffer = ByteArray(4 * 1024)
                    var read: Int

                    // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                    while (inputStream!!.read(buffer).also { read = it } != -1) {
                        outStream.write(buffer, 0, read)
                    }

                    outStream.flush()
                }
            } finally {
                // Closing in finally releases the provider stream even when writing throws.
                inputStream!!.close()
            }
        }

        // The Uri is returned only after the copy has finished.
        return Uri.fromFile(file)
    }
}
