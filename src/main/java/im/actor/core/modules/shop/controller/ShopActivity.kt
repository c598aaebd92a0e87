/*
 * Opens a shop conversation. It rebuilds the Peer from the long chat_peer extra and reports the
 * conversation as opened. It then initializes the entity screen with the shop module, HomeFragment
 * and the shop menu.
 */
package im.actor.core.modules.shop.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ShopActivity : EntityActivity<ShopModule>(GroupType.SHOP) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        ActorSDKMessenger.messenger().onConversationOpen(peer)
        initialize(ActorSDKMessenger.messenger().shopModule, HomeFragment::class.java, true, R.menu.shop)
    }
}
