/*
 * Reads the device's MediaStore files table in batches of SCAN_COUNT rows, newest modified first,
 * and publishes the collected SimpleFile entries to the GalleryVM. A Show message starts or
 * resumes the work: InitScan opens the cursor, then Scan messages repeat on a delay while the
 * actor is visible. Hide stops further rescheduling. A content observer registered in preStart
 * sends CheckNewFile on media changes once a scan has begun. That handler re-queries and adds rows
 * until it reaches one already published.
 */
package im.actor.core.utils

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import im.actor.core.viewmodel.GalleryVM
import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.Log
import im.actor.runtime.actors.Actor

class FileScannerActor(var context: Context, private val galleryVM: GalleryVM) : Actor() {

    /**
     * Collects every accepted file from both scan and checkNewFile; updateGalleryVM publishes a
     * copy, so the view model never holds this live list.
     */
    private val listOfAll = ArrayList<SimpleFile>()


    /**
     * Grows by SCAN_COUNT per batch even when the cursor runs out partway, so it can exceed the
     * row count.
     */
    var offset = 0
    lateinit var uri: Uri

    lateinit var projection: Array<String>
    var cursor: Cursor? = null
    private var inited = false
    private var visible = false
    var scanned = false

    override fun preStart() {
        uri = MediaStore.Files.getContentUri("external")


        try {
            // Passing true also reports changes under any descendant URI of the files table.
            context.contentResolver.registerContentObserver(uri, true, FileObserver())
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private inner class FileObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Ignores changes until initScan has opened a cursor, because checkNewFile reuses the
            // column indexes that initScan sets.
            if (cursor != null || scanned)
                self().send(CheckNewFile())
        }
    }

    private fun updateGalleryVM() {
        val tmp = ArrayList<SimpleFile>()
        tmp.addAll(listOfAll)
        galleryVM.simpleFilesPath.change(tmp)
    }

    private fun initScan() {
        Log.d(TAG, "init scan")
        projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE
        )
        var ok = false
        cursor = getQuery()
        // On a null or empty cursor, inited stays false, so the next Show tries InitScan again.
        if (cursor != null && cursor!!.count > 0) {
            column_index_id = cursor!!.getColumnIndexOrThrow("_id")
            column_index_data = cursor!!.getColumnIndexOrThrow("_data")
            column_index_display_name = cursor!!.getColumnIndexOrThrow("_display_name")
            column_index_date = cursor!!.getColumnIndexOrThrow("date_modified")
            column_index_size = cursor!!.getColumnIndexOrThrow("_size")
            column_index_type = cursor!!.getColumnIndexOrThrow("mime_type")
            Log.d(TAG, "init scan ok - starting scan iterations")
            ok = true
            inited = true
        }
        if (ok) {
            self().send(Scan())
        } else {
            cursor?.close()
            cursor = null
        }
    }

    private fun getQuery(): Cursor? {
        return try {
            // The descending date order puts the newest rows first, which lets checkNewFile stop
            // early.
            context.contentResolver.query(uri, projection, "${MediaStore.Files.FileColumns.MIME_TYPE} IS NOT NULL", null, "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * These are looked up once in initScan. checkNewFile reuses them on its own cursor, which has
     * the same projection and therefore the same column order.
     */
    private var column_index_id = 0
    private var column_index_data = 0
    private var column_index_display_name = 0
    private var column_index_date = 0
    private var column_index_size = 0
    private var column_index_type = 0
    private fun scan() {

        Log.d(TAG, "scan")
        if (!scanned) {
            for (i in 0 until SCAN_COUNT) {
                if (cursor!!.moveToNext())
                    try {
                        val path = cursor!!.getString(column_index_data)
                        val name = cursor!!.getString(column_index_display_name)
                        val type = cursor!!.getString(column_index_type)
                        val size= cursor!!.getLong(column_index_size)
                        // Rows with a blank path or name, or a size of zero, are dropped.
                        if (path != null && path.isNotBlank()
                                && name != null && !name.isBlank()
                                && size != 0L) {

                            listOfAll.add(SimpleFile(path,name, type, size))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } else {

                    break
                }
            }
            offset += SCAN_COUNT
            // With 45 rows, offset goes 20, 40, 60. The third batch reads 5 rows and breaks, and
            // 60 >= 45 marks the scan done.
            scanned = offset >= cursor!!.count
        }

        // Update after the first batch, then every 100 files, and once at the end
        if (offset == SCAN_COUNT || offset % 100 == 0 || scanned) {
            Log.d(TAG, "scan - update vm, offset - $offset")
            updateGalleryVM()
        }

        if (scanned) {
            if (!cursor!!.isClosed)
                cursor!!.close()
        }

        // After Hide the chain of Scan messages stops; the next Show sends Scan, which resumes
        // from the cursor's current position.
        if (!scanned && visible) schedule(Scan(), SCAN_DELAY.toLong())
    }

    private fun checkNewFile() {
        Log.d(TAG, "checkNewFile")
        val cursor = getQuery()
        var newFileAdd = false
        while (cursor != null) {
            if (cursor.moveToNext()) {
                try {
                    val path = cursor.getString(column_index_data)
                    val name = cursor.getString(column_index_display_name)
                    val type = cursor.getString(column_index_type)
                    val size = cursor.getLong(column_index_size)
                    val simpleFile = SimpleFile(path,name, type, size)
                    // The first row that is already published ends the loop, since the rows after
                    // it are older.
                    if (!galleryVM.simpleFilesPath.get().contains(simpleFile)) {
                        newFileAdd = true
                        listOfAll.add(simpleFile)
                        Log.d(TAG, "checkNew - new file")
                    } else {
                        Log.d(TAG, "checkNew - found old file, break")
                        break
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                break
        }
        cursor?.close()

        if (newFileAdd) {
            updateGalleryVM()
            Log.d(TAG, "checkNew - new image add - ")
        }
    }


    override fun onReceive(message: Any) {
        if (message is Scan) {
            scan()

        } else if (message is InitScan) {
            initScan()
        } else if (message is CheckNewFile) {
            checkNewFile()
        } else if (message is Show) {
            visible = true
            // Once scanning is complete, Show does nothing more; later additions arrive only
            // through CheckNewFile.
            if (scanned) return
            if (!inited)
                self().send(InitScan())
            else
                self().send(Scan())


        } else if (message is Hide) {
            visible = false
        }
    }


    private class Scan

    private class InitScan

    private class CheckNewFile

    /**
     * Only Show and Hide are public, so the owner can send them; the actor sends the other three
     * messages to itself.
     */
    class Show

    class Hide

    companion object {
        /**
         * SCAN_COUNT is the number of rows per batch, and SCAN_DELAY is the delay passed to
         * schedule between batches.
         */
        const val SCAN_COUNT = 20
        const val SCAN_DELAY = 100
        const val TAG = "FILE_SCANNER"
    }
}
