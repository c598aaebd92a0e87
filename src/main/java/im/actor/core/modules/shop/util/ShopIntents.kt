package im.actor.core.modules.shop.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_AUTHENTICATION
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_CATEGORIES
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_CREATE_PRODUCT
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_CURRENCY
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_DELIVERY
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_GENERAL_SETTING
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_INTRO_SLIDER
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_MANAGE_PRODUCTS
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_SHOWCASE
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SETTINGS_TERMS
import im.actor.core.modules.shop.util.ShopConstants.Companion.FRAG_SHOW_PRODUCT

/**
 * Builds intents for RouterActivity, which picks the fragment to show from the FRAGMENT_ID extra.
 */
class ShopIntents : EntityIntents() {

    companion object {
        /**
         * Adds the peer's uniqueId as chat_peer for fragments bound to a conversation.
         */
        private fun route(peer: Peer, activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("chat_peer", peer.uniqueId)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * Peerless variant; no chat_peer extra is set.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * Open product categories settings fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openSettingsCategories(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_CATEGORIES)
        }

        /**
         * Open manage product
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openSettingsManageProducts(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_MANAGE_PRODUCTS)
        }

        /**
         * Open create product fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openSettingsCreateProduct(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_CREATE_PRODUCT)
        }

        /**
         * Open deliver setting fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openSettingsDelivery(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_DELIVERY)
        }

        /**
         * Open product detail
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openProduct(activity: Activity, product: ProductModel): Intent {
            // The product travels only as its randomId in PARAM_1, so the receiving fragment has
            // to look the model up again.
            val intent = route(activity, FRAG_SHOW_PRODUCT)
            intent.putExtra("PARAM_1", product.randomId)
            return intent
        }

        /**
         * Open edit product fragment
         *
         * @param activity - activity instance
         *
         * @param product - target product model
         *
         * @returns Intent to use by startActivity
         */
        fun openEditProduct(activity: Activity, product: ProductModel): Intent {
            // Same fragment id as create product; a PARAM_1 extra holding the product's randomId
            // is what tells edit apart from create.
            val intent = route(activity, FRAG_SETTINGS_CREATE_PRODUCT)
            intent.putExtra("PARAM_1", product.randomId)
            return intent
        }

        /**
         * Open general setting fragment
         *
         * @param activity - activity instance
         *
         * @param peer - conversation target peer
         *
         * @returns Intent to use by startActivity
         */
        fun openGeneralSetting(activity: Activity, peer: Peer): Intent {
            // Sets chat_peer after routing, which gives the same extras as the peer overload of
            // route.
            val intent = route(activity, FRAG_SETTINGS_GENERAL_SETTING)
            intent.putExtra("chat_peer", peer.uniqueId)
            return intent
        }

        /**
         * Open authentication setting fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openAuthentication(activity: Activity): Intent {
            // Carries no peer or item extra; the fragment works without a conversation.
            return route(activity, FRAG_SETTINGS_AUTHENTICATION)
        }

        /**
         * Open intro slider
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openIntroSliderSetting(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_INTRO_SLIDER)
        }

        /**
         * Open showcase setting fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openShowcaseSetting(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_SHOWCASE)
        }

        /**
         * Open currency setting fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openCurrencySetting(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_CURRENCY)
        }

        /**
         * Open terms and conditions fragment
         *
         * @param activity - activity instance
         *
         * @returns Intent to use by startActivity
         */
        fun openTermsAndConditions(activity: Activity): Intent {
            return route(activity, FRAG_SETTINGS_TERMS)
        }
    }
}
