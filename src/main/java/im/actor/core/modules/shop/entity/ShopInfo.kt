/*
 * Holds a shop's settings. These are banner images, province and city numbers, and switches that
 * turn off the shop, its orders or its chat. The delivery settings cover in-store pickup, courier
 * and post, with a pay-after flag for courier and for post, plus a courier price and postal price
 * tiers. Every parameter is nullable or defaults to false, so ShopInfo() with no arguments is
 * valid. create copies a ShopInfoModel into it field by field.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.shop.storage.ShopInfoModel

import java.util.ArrayList

class ShopInfo(
        var banner_images: ArrayList<BannerImage>? = null,
        var province: Int? = null,
        var city: Int? = null,
        var is_term_accepted: Boolean = false,
        var is_shop_disabled: Boolean = false,
        var is_order_disabled: Boolean = false,
        var is_chat_disabled: Boolean = false,
        var is_in_store_delivery_enabled: Boolean = false,
        var is_courier_enabled: Boolean = false,
        var is_courier_pay_after_enabled: Boolean = false,
        var is_post_enabled: Boolean = false,
        var is_post_pay_after_enabled: Boolean = false,
        var courier_price: Long? = null,
        var post_price_services: ArrayList<PostPriceService>? = null
) :
        EntityModel {

    companion object {
        const val DATA_TYPE = "shopping_info"

        fun create(model: ShopInfoModel): ShopInfo {
            // Arguments are passed by position, so reordering the constructor would hand values to
            // the wrong field without a compile error wherever the types match, as among the nine
            // Boolean flags.
            return ShopInfo(model.bannerImages, model.province, model.city, model.isTermAccepted, model.isShopDisabled, model.isOrderDisabled, model.isChatDisabled, model.isInStoreDeliveryEnabled, model.isCourierEnabled, model.isCourierPayAfterEnabled, model.isPostEnabled, model.isPostPayAfterEnabled, model.courierPrice, model.postPriceServices)
        }
    }
}
