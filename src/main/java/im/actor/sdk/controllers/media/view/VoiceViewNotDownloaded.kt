/*
 * Binds a voice message whose file is not yet on the device. setDefaultUi runs first. The action
 * button then shows a download icon and, like the whole view when not in pick mode, starts the
 * download on click. Each click checks the storage write permission at that moment and shows a
 * long toast instead of downloading when it is not granted.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

/**
 * Bind as not Downloaded voice
 */
internal fun VoiceView.bindNotDownloaded(voice: VoiceContent, pickMode: Boolean, source: FileSource) {

    // Runs before the button setup, so the download icon and listener set below are the last ones
    // applied.
    setDefaultUi(voice)

    findViewById<AppCompatImageView>(R.id.voiceActionBTN).apply {
        setImageResource(R.drawable.ic_download)
        visible()
        setOnClickListener {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            } else {
                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
            }
        }
    }


    // In pick mode the outer view gets no download listener, so only the action button starts a
    // download.
    if (!pickMode) {
        setOnClickListener {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            } else {
                Toast.makeText(context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
            }
        }
    }
}
