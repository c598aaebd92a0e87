/*
 * Shows an education group's public chat through EntityChatFragment. onActive calls loadHistory,
 * which requests the messages module's conversation engine for this fragment's peer.
 */
package im.actor.core.modules.education.controller

import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.util.ActorSDKMessenger

class EducationPublicChatFragment :
    EntityChatFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    fun onActive() {
        loadHistory()
    }

    private fun loadHistory() {
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
    }

}
