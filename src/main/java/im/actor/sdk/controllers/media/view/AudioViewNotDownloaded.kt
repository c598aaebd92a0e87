/*
 * Puts an AudioView into the not-yet-downloaded state: the default UI for the document, a download
 * icon, and click handlers that start downloading the remote file. Each handler checks the
 * write-storage permission at tap time and, if it is missing, only shows a toast; it does not
 * request the permission.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

internal class AudioViewNotDownloaded(private val view: AudioView,
                                       private val doc: DocumentContent,
                                       private val pickMode: Boolean,
                                       private val source: FileSource) {

    fun run () {
        view.setDefaultUi(doc)
        val iv = view.findViewById<AppCompatImageView>(R.id.musicActionIV)
        iv.setImageResource(R.drawable.ic_download)
        iv.visibility = View.VISIBLE
        iv.setOnClickListener {
            // The permission is checked on every click rather than once, so a permission granted
            // later takes effect on the next tap without rebinding the view.
            if (ContextCompat.checkSelfPermission(iv.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // startDownloading takes the whole file reference, while cancelDownloading takes
                // only its id; the cast needs the source to be a remote one.
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            } else {
                Toast.makeText(iv.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
            }
        }
        // Outside pick mode the whole view repeats the icon's behaviour, so a tap anywhere starts
        // the download.
        if (!pickMode) {
            view.setOnClickListener {
                if (ContextCompat.checkSelfPermission(view.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
                } else {
                    Toast.makeText(view.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
