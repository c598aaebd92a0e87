/*
 * Wires a VoiceView in list mode to a VoicePlayerService. The function replaces the view's stored
 * VoiceUiUpdater with a new one. Each callback of the new updater relaunches on the main
 * dispatcher and passes the work to a listMode* helper. The function also sets the action button
 * to pause or play from the service's playing state, and makes a tap toggle playback through a
 * service intent. All progress views are hidden, so this mode shows only the button.
 */
package im.actor.sdk.controllers.media.view

import android.content.Intent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun VoiceView.bindToServiceForListModeBody(
    serviceInstance: VoicePlayerService,
    pickMode: Boolean,
    voice: VoiceContent,
    peer: Peer
) {
    // Unregisters the updater from an earlier bind before currentCallBack is overwritten.
    // Otherwise that old object would stay registered with no reference left to remove it.
    serviceInstance.removeCallBack(currentCallBack)
    currentCallBack = object : VoiceUiUpdater {
        override fun onPlayNewMusic(currentMessage: Message) {
            // Every callback relaunches on Dispatchers.Main so that view changes run on the
            // Android main thread, whatever thread the service calls from.
            GlobalScope.launch(Dispatchers.Main) { listModeOnPlayNewMusic(currentMessage, this@bindToServiceForListModeBody) }
        }

        // Left empty because list mode shows no position, and the seek bars are hidden at the end
        // of this function.
        override fun onProgress(currentMessage: Message, progress: Int) {
        }

        override fun onStopMusic(currentMessage: Message) {
            GlobalScope.launch(Dispatchers.Main) {
                listModeOnStopMusic(currentMessage, this@bindToServiceForListModeBody, serviceInstance, voice, peer, pickMode)
            }
        }

        override fun onResumeMusic(currentMessage: Message) {
            GlobalScope.launch(Dispatchers.Main) { listModeOnResumeMusic(currentMessage, this@bindToServiceForListModeBody) }
        }

        override fun onPauseMusic(currentMessage: Message) {
            GlobalScope.launch(Dispatchers.Main) { listModeOnPauseMusic(currentMessage, this@bindToServiceForListModeBody) }
        }

        override fun onStopService(currentMessage: Message) {
            GlobalScope.launch(Dispatchers.Main) {
                // Only the view whose currentId matches the stopped message resets its icon.
                if (currentMessage.rid == currentId) {
                    findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageResource(R.drawable.ic_play_music)
                }
            }
        }

        override fun onError(currentMessage: Message) {
            GlobalScope.launch(Dispatchers.Main) {
                listModeOnError(this@bindToServiceForListModeBody, currentMessage)
            }
        }
    }
    serviceInstance.registerCallBack(currentCallBack)
    findViewById<AppCompatImageView>(R.id.voiceActionBTN).apply {
        if (serviceInstance.isPlaying) {
            this.setImageResource(R.drawable.ic_pause_music)
        } else {
            this.setImageResource(R.drawable.ic_play_music)
        }
        setOnClickListener {
            // A tap toggles playback only when the service is running and its current message is
            // this view's own; otherwise the tap does nothing. The toggle is sent to the service
            // as an ACTION_TOGGLE intent.
            if (serviceInstance.isServiceRunning) {
                val currentMusic = serviceInstance.currentMessage
                if (currentMusic != null) {
                    if (currentMusic.rid == currentId) {
                        val intent = Intent(this.context, VoicePlayerService::class.java)
                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                        context.startService(intent)
                    }
                }
            }
        }
        visible(this)

    }

    // Outside pick mode the whole VoiceView loses its click listener, and only the action button
    // stays clickable.
    if (!pickMode) setOnClickListener(null)
    gone(findViewById<CircularView>(R.id.voiceProgressBar))
    gone(findViewById<WaveFormSeekBar>(R.id.voiceSB))
    gone(findViewById<SeekBar>(R.id.voiceSB2))
}
