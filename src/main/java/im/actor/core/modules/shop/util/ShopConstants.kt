/*
 * Shop constants on top of EntityConstants: fragment ids that ShopIntents puts in the FRAGMENT_ID
 * extra for RouterActivity, intent extra and attachment keys, and enums for item and filter kinds.
 */
package im.actor.core.modules.shop.util

import im.actor.core.modules.common.util.EntityConstants

class ShopConstants : EntityConstants() {
    companion object {
        /**
         * Each id must differ from the others, because ShopIntents passes only this number to say
         * which screen to open; the values are not in numeric order, so check all of them before
         * adding one.
         */
        const val FRAG_SETTINGS_CATEGORIES: Int = 102
        const val FRAG_SETTINGS_CREATE_PRODUCT: Int = 103
        const val FRAG_SETTINGS_MANAGE_PRODUCTS: Int = 112
        const val FRAG_SETTINGS_DELIVERY: Int = 104
        const val FRAG_SHOW_PRODUCT: Int = 111
        const val FRAG_SETTINGS_GENERAL_SETTING: Int = 105
        const val FRAG_SETTINGS_AUTHENTICATION: Int = 106
        const val FRAG_SETTINGS_INTRO_SLIDER: Int = 107
        const val FRAG_SETTINGS_SHOWCASE: Int = 108
        const val FRAG_SETTINGS_CURRENCY: Int = 109
        const val FRAG_SETTINGS_TERMS: Int = 110


        const val EXT_ATTACHMENT_KEY = "EXTRA_ATTACHMENT"

        const val EXT_SHOP_PRD_IMAGE = "shop_prd_image"
        const val EXT_SHOP_PRD_AVATAR = "shop_prd_avatar"
        const val EXT_SHOP_INFO_BANNER = "shop_info_banner"


    }

    enum class ShopItemType {
        PRODUCT,
        CATEGORY
    }

    enum class ShopFilterType {
        ALL,
        TAG,
        CATEGORY,
        SHOWCASE
    }
}
