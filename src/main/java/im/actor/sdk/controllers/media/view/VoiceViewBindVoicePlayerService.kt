/*
 * Binds a VoiceView to VoicePlayerService with BIND_AUTO_CREATE and sets up its controls once the
 * connection is made. The chat-mode or list-mode binding takes over, chosen by showDiagram, only
 * when all of these hold: the binder yields the service, the service is running, and its current
 * peer and message rid match this view. Every other case falls back to setDefaultVoiceAction. On
 * disconnect the view returns to its idle state.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.controllers.media.controller.VoicePlayerService

internal fun VoiceView.bindVoicePlayerService(peer: Peer, pickMode: Boolean, voice: VoiceContent) {
    serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceBounded = true
            // A binder of another type gives null here, which leads to the default action.
            serviceInstance = (service as? VoicePlayerService.VoiceBinder)?.service
            if (serviceInstance == null) {
                // currentMessage must be set before the connection arrives, or the !! throws.
                setDefaultVoiceAction(peer, currentMessage!!.rid, pickMode)
                return
            }

            if (serviceInstance!!.isServiceRunning) {
                if (serviceInstance!!.currentPeer == peer && serviceInstance!!.currentMessage?.rid == currentId) {
                    if (showDiagram)
                        bindToServiceForChatMode(serviceInstance!!, pickMode, peer, voice)
                    else
                        bindToServiceForListMode(serviceInstance!!, pickMode, peer, voice)
                } else setDefaultVoiceAction(peer, currentMessage!!.rid, pickMode)
            } else setDefaultVoiceAction(
                peer, currentMessage!!.rid, pickMode
            )
        }

        // Resets the view's UI and action, then releases the connection.
        override fun onServiceDisconnected(name: ComponentName?) {
            setDefaultUi(voice)
            setDefaultVoiceAction(peer, currentId, pickMode)
            unbindService()

        }
    }
    if (serviceConnection == null) return
    context.bindService(
        Intent(context, VoicePlayerService::class.java), serviceConnection!!, Context.BIND_AUTO_CREATE
    )
}
