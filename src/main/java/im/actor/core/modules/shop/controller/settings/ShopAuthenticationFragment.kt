/*
 * A shop settings screen built on EntityFragment over the messenger's shop module, which only sets
 * its authentication title.
 */
package im.actor.core.modules.shop.controller.settings

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class ShopAuthenticationFragment : EntityFragment<ShopModule>(messenger().shopModule, true) {

    init {
        setTitle(R.string.shop_authentication)
    }

}
