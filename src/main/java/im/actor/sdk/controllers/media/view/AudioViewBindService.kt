/*
 * Binds the AudioView to AudioPlayerService through a new AudioViewServiceConnection, which
 * carries this view's peer, message, pick mode and document so it can set up the view once the
 * service answers.
 */
package im.actor.sdk.controllers.media.view

import android.content.Context
import android.content.Intent

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.controllers.media.controller.AudioPlayerService

internal class AudioViewBindService(private val view: AudioView,
                                    private val peer: Peer,
                                    private val message: Message,
                                    private val pickMode: Boolean,
                                    private val doc: DocumentContent) {
    fun run() {
        view.serviceConnection = AudioViewServiceConnection(view, peer, message, pickMode, doc)
        if (view.serviceConnection != null) {
            val intent = Intent(view.context, AudioPlayerService::class.java)
            // BIND_AUTO_CREATE creates the service if it is not running, and the result arrives
            // later, asynchronously, in AudioViewServiceConnection.onServiceConnected.
            view.context.bindService(intent, view.serviceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }
}
