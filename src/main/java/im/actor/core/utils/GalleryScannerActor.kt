/*
 * Two flags, visible and dirty, drive the work: Show and Hide come from outside, and Changed comes
 * from a media store observer. A scan runs only when the gallery is shown and the list is stale.
 * Changes that arrive while the gallery is hidden cost a single rescan on the next Show.
 */
package im.actor.core.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore
import im.actor.core.viewmodel.GalleryVM
import im.actor.core.viewmodel.Media
import im.actor.runtime.actors.Actor

/**
 * Lists the gallery's photos and videos, newest first, into the gallery view model while the
 * gallery is shown, and again when the media store changes meanwhile.
 */
class GalleryScannerActor(private val context: Context, private val galleryVM: GalleryVM) : Actor() {

    private var visible = false
    /**
     * Starts true so the first Show always scans.
     */
    private var dirty = true
    /**
     * With a null handler the media store notifies on a thread of its own, so the observer only
     * posts Changed and leaves the flags to onReceive.
     */
    private val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            self().send(Changed())
        }
    }

    override fun preStart() {
        try {
            // The true argument also watches descendant uris, so edits to single items are
            // reported as well.
            context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            context.contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun postStop() {
        context.contentResolver.unregisterContentObserver(observer)
    }

    private fun query(uri: Uri, isVideo: Boolean, into: ArrayList<Media>) {
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED),
                null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
                val start = into.size
                // The cap counts only rows added by this call, so images and videos each get up to
                // MAX_ITEMS. Rows with a null path are skipped without counting.
                while (cursor.moveToNext() && into.size - start < MAX_ITEMS) {
                    val path = cursor.getString(0) ?: continue
                    into.add(Media(path, isVideo, cursor.getLong(1)))
                }
            }
        } catch (e: Exception) {
            // A failed query leaves that kind empty; scan still publishes whatever the other kind
            // found.
            e.printStackTrace()
        }
    }

    private fun scan() {
        val res = ArrayList<Media>()
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, res)
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, res)
        // Example: 500 images and 300 videos give 800 entries, which are merged by DATE_ADDED, and
        // the 500 newest are kept.
        res.sortByDescending { it.date }
        galleryVM.galleryMedia.change(ArrayList(res.take(MAX_ITEMS)))
        dirty = false
    }

    override fun onReceive(message: Any) {
        when (message) {
            is Show -> {
                visible = true
                if (dirty) scan()
            }
            is Hide -> visible = false
            is Changed -> {
                dirty = true
                // While hidden the list only stays marked stale.
                if (visible) scan()
            }
            else -> super.onReceive(message)
        }
    }

    class Show

    class Hide

    private class Changed

    companion object {
        private const val MAX_ITEMS = 500
    }
}
