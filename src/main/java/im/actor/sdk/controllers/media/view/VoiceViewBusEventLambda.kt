/*
 * Reacts to a VoicePlay bus event by binding the view's UI to the player service in chat or list
 * mode. It reuses an existing binding or creates one first. Both paths run the same check: the
 * service's current message must match currentId, or else the view unbinds. The played message is
 * looked up by the event's messageId in the peer's conversation engine, and nothing happens when
 * its content is not voice.
 */
package im.actor.sdk.controllers.media.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import im.actor.core.entity.Message
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.eventbus.Event
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.util.ActorSDKMessenger

// Hands the played voice message to the player service, binding to the service first when it is not bound yet
internal class VoiceViewBusEventLambda(private val view: VoiceView, private val ev: Event) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // When the view is already bound and has a live instance, the UI is bound right away
        // without opening a new connection.
        if (view.isServiceBounded && view.serviceInstance != null) {
            if (view.serviceInstance?.currentMessage != null && (view.serviceInstance?.currentMessage as Message).rid == view.currentId) {
                // ev must be a VoiceView.VoicePlay and peer must be set. A message without voice
                // content ends the call with no change.
                val currentEntity = (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(view.peer).getValue(((ev as VoiceView.VoicePlay).messageId)) as Message).content as? VoiceContent
                        ?: return
                // showDiagram selects the chat-mode binding; otherwise the list-mode binding is
                // used.
                if (view.showDiagram) {
                    view.bindToServiceForChatMode(view.serviceInstance, view.pickMode, view.peer!!, currentEntity)
                } else {
                    view.bindToServiceForListMode(view.serviceInstance, view.pickMode, view.peer!!, currentEntity)
                }
            } else {
                view.unbindService()
            }
        } else {
            // When the view is not bound yet, the same checks run later in onServiceConnected,
            // once the system connects the service bound below.
            view?.serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    view?.isServiceBounded = true
                    // A binder other than VoiceBinder returns early, with isServiceBounded already
                    // set to true.
                    view?.serviceInstance = (if (service is VoicePlayerService.VoiceBinder) service else null)?.service
                            ?: return
                    if (view.serviceInstance?.currentMessage != null && view.serviceInstance?.currentMessage?.rid == view.currentId) {
                        val currentEntity = (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(view.peer).getValue(((ev as VoiceView.VoicePlay).messageId)) as Message).content as? VoiceContent
                                ?: return
                        if (view.showDiagram) {
                            view.bindToServiceForChatMode(view.serviceInstance, view.pickMode, view.peer!!, currentEntity)
                        } else {
                            view.bindToServiceForListMode(view.serviceInstance, view.pickMode, view.peer!!, currentEntity)
                        }
                    } else {
                        view.unbindService()
                    }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    view?.isServiceBounded = false
                }
            }
            // The connection object is stored on the view before binding, and BIND_AUTO_CREATE
            // creates the service if it is not running.
            view?.serviceConnection?.apply {
                val intent = Intent(view?.context, VoicePlayerService::class.java)
                view?.context?.bindService(intent, this, Context.BIND_AUTO_CREATE)
            }
        }
    }
}
