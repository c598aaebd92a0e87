/*
 * Puts a voice message view into its not-yet-downloaded state. It resets the view to the default
 * look for the given voice content and shows the action button with a download icon. Tapping
 * either that button or the whole view starts the download. The storage permission is checked at
 * tap time, not when this state is applied, so granting it later makes the next tap work.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

internal class DeprecatedVoiceViewSetVoiceNotDownloaded(private val voiceView: DeprecatedVoiceView, private val voice: VoiceContent, private val source: FileSource) {

    fun run() {
        voiceView.setDefaultUi(voice)
        val btn = voiceView.findViewById<AppCompatImageView>(R.id.voiceActionBTN)
        btn.setImageResource(R.drawable.ic_download)
        visible(btn)
        // The download starts only if write access to external storage is already granted;
        // otherwise a long toast reports the missing permission and nothing else happens.
        btn.setOnClickListener(View.OnClickListener {
            if (ContextCompat.checkSelfPermission(btn.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            else Toast.makeText(btn.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
        })
        // Handles a tap on the view the same way as the button, so a tap anywhere on the message
        // also starts the download.
        voiceView.setOnClickListener(View.OnClickListener {
            if (ContextCompat.checkSelfPermission(voiceView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            else {
                Toast.makeText(voiceView.context, R.string.no_storage_permission,
                        Toast.LENGTH_LONG).show()
            }
        })

    }
}
