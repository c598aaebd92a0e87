/*
 * Binds the voice view to the playback service through a new VoiceServiceConnection stored on the
 * view. The view learns of the result later, in that connection's callbacks.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService

fun DeprecatedVoiceView.bindVoiceService(peer: Peer, reference: FileSystemReference, voice: VoiceContent) {
    serviceConnection = VoiceServiceConnection(this, peer, reference, voice)
    if (serviceConnection != null) {
        val bindIntent = Intent(context, DeprecatedVoicePlayerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(bindIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }
}
