/*
 * Describes one entry in the shop's filter list: its filter type, display title, id, sort key and
 * whether it is pending. Two factories build the fixed entries, All with id 0 and Showcase with id
 * 1. Each entry's title is picked in Persian, Arabic or English from LayoutUtil's locale checks,
 * with English as the fallback.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.shop.util.ShopConstants
import im.actor.core.util.JavaUtil
import im.actor.sdk.util.LayoutUtil

data class ShopFilterVM(val type: ShopConstants.ShopFilterType,
                        val title: String,
                        val id: Long,
                        var sortKey: Long,
                        val isPending: Boolean) {

    companion object {
        const val SHOP_FILTER_ALL_ID = 0L
        const val SHOP_FILTER_SHOWCASE_ID = 1L

        fun createAll() = ShopFilterVM(type = ShopConstants.ShopFilterType.ALL,
                title = if (LayoutUtil.isFA()) "همه" else if (LayoutUtil.isAR()) "الجميع" else "All",
                id = SHOP_FILTER_ALL_ID,
                sortKey = JavaUtil.getSortKey(0),
                isPending = false)

        /**
         * Showcase gets a literal sort key of 0, while All takes JavaUtil.getSortKey(0).
         */
        fun createShowcase() = ShopFilterVM(type = ShopConstants.ShopFilterType.SHOWCASE,
                title = if (LayoutUtil.isFA()) "ویترین" else if (LayoutUtil.isAR()) "عرض" else "Showcase",
                id = SHOP_FILTER_SHOWCASE_ID,
                sortKey = 0,
                isPending = false)
    }
}
