/*
 * Handles the result of binding a voice view to the playback service. On connect it either
 * attaches the view to the playback already in progress or sets up the default play action. On
 * disconnect it resets the view and unbinds. Both paths write to the view's binding fields, which
 * the rest of the view reads.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService

class VoiceServiceConnection(
    private val view: DeprecatedVoiceView,
    private val peer: Peer,
    private val reference: FileSystemReference,
    private val voice: VoiceContent
) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        // The view is marked bound even if the binder turns out to be of another type.
        view.isServiceBounded = true
        // The safe cast leaves serviceInstance null for any other binder, and that case falls into
        // the default branch below.
        view.serviceInstance = (service as? DeprecatedVoicePlayerService.DeprecatedVoiceBinder)?.service

        // Attach to the running playback only if it is playing this very message in this peer
        if (view.serviceInstance == null ||
            !view.serviceInstance!!.isServiceRunning ||
            view.serviceInstance!!.currentPeer == null ||
            view.serviceInstance!!.currentPeer!!.uniqueId != peer.uniqueId ||
            view.serviceInstance!!.currentMessage == null ||
            view.serviceInstance!!.currentMessage!!.rid != view.currentId
        ) {
            view.setDefaultVoiceAction(peer, view.currentMessage!!.rid, reference.descriptor)
        } else {

            // Reached only when the running service is playing the message with the view's current
            // id in the same peer, so the view joins that playback.
            view.bindToServiceForChatMode(
                view.serviceInstance!!,
                peer,
                voice,
                reference.descriptor
            )
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // The UI is reset before the default action is set and the service is unbound.
        view.setDefaultUi(voice)
        view.setDefaultVoiceAction(peer, view.currentId, reference.descriptor)
        view.unbindService()
    }
}
