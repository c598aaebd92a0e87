/*
 * Opens a forum group: it rebuilds the peer from the launching intent and marks that conversation
 * open in the messenger before the base entity activity is set up for the forum type.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.forum.ForumModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class ForumActivity : EntityActivity<ForumModule>(GroupType.FORUM) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no chat_peer extra the id defaults to 0.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        messenger().onConversationOpen(peer)

        // HomeFragment is the class the base initializer hosts with the forum menu.
        initialize(
                messenger().forumModule,
                HomeFragment::class.java,
                true, R.menu.forum)
    }
}
