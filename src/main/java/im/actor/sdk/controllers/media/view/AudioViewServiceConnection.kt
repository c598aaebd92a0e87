/*
 * Receives the AudioPlayerService binding for an AudioView and decides what the view shows. If the
 * binder is not the service's LocalBinder, or the player is not on this peer's current message,
 * the view gets its default music action. Otherwise the view attaches to the playing audio in chat
 * mode or in list mode.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.controllers.media.controller.AudioPlayerService

internal class AudioViewServiceConnection(private val view: AudioView,
                                          private val peer: Peer,
                                          private val message: Message,
                                          private val pickMode: Boolean,
                                          private val doc: DocumentContent) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        view.isServiceBounded = true
        // The as? cast gives null for a binder of any other type, and that case falls back to the
        // default action below.
        view.serviceInstance = (service as? AudioPlayerService.LocalBinder)?.service
        if (view.serviceInstance == null) {
            view.setDefaultMusicAction(peer, message.rid, pickMode)
            return
        }

        // Attach to the player only when it is already playing this message of this peer
        if (!(view.serviceInstance!!.isServiceRunning && view.serviceInstance!!.currentPeer != null
                && view.serviceInstance!!.currentPeer!!.uniqueId == peer.uniqueId
                && view.serviceInstance!!.currentAudioModel != null
                && view.serviceInstance!!.currentAudioModel!!.messageId == view.currentId)) {
            view.setDefaultMusicAction(peer, message.rid, pickMode)
            return
        }
        // showSeekBar selects the chat-mode binding; without it the list-mode binding is used.
        if (view.showSeekBar) {
            view.bindToServiceForChatMode(view.serviceInstance!!, pickMode, peer, doc)
        } else {
            view.bindToServiceForListMode(view.serviceInstance!!, pickMode, peer, doc)
        }
    }

    /**
     * When the connection to the service is lost, the view goes back to its default UI and action
     * and then drops its own binding state.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        view.setDefaultUi(doc)
        view.setDefaultMusicAction(peer, view.currentId, pickMode)
        view.unbindService()
    }
}
