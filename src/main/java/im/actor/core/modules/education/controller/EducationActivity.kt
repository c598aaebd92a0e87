/*
 * Opens an education group's screen. It reads the group peer from the launching intent, reports
 * the conversation as open, then passes the education module, HomeFragment and the education menu
 * to the shared EntityActivity setup.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class EducationActivity : EntityActivity<EducationModule>(GroupType.EDUCATION) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "chat_peer" extra is missing, the 0L default is still turned into a Peer.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0L))
        ActorSDKMessenger.messenger().onConversationOpen(peer)
        initialize(ActorSDKMessenger.messenger().educationModule, HomeFragment::class.java, true, R.menu.education)
    }
}
