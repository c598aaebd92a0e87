/*
 * Holds one shop's settings as a Room row in the shop_info table, keyed by peer and random id. The
 * companion create copies a ShopInfo entity into this row type field by field and adds the key and
 * a pending flag. The two list fields cannot be stored as columns directly and reach the database
 * as JSON text through the converters that ShopStorage registers.
 */
package im.actor.core.modules.shop.storage

import androidx.room.Entity

import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.entity.ShopInfo

import java.util.ArrayList

/**
 * The key is the pair of peerId and randomId, so one peer can own several rows as long as their
 * randomId values differ.
 */
@Entity(tableName = "shop_info", primaryKeys = ["peerId", "randomId"])
data class ShopInfoModel(
    val peerId: Int,
    val randomId: Long,
    var bannerImages:  ArrayList<BannerImage>? = null,
    var province: Int? = null,
    var city: Int?= null,

    var isTermAccepted: Boolean = false,
    var isShopDisabled: Boolean = false,
    var isOrderDisabled: Boolean = false,
    var isChatDisabled: Boolean = false,
    var isInStoreDeliveryEnabled: Boolean = false,
    var isCourierEnabled: Boolean = false,
    var isCourierPayAfterEnabled: Boolean = false,
    var isPostEnabled: Boolean = false,
    var isPostPayAfterEnabled: Boolean = false,

    var courierPrice:  Long? = null,
    var postPriceServices:  ArrayList<PostPriceService>? = null,

    var isPending: Boolean = false

) {

    companion object {

        /**
         * rid becomes randomId, and pending defaults to false when the caller omits it. Every
         * other column is taken unchanged from the matching ShopInfo field.
         */
        fun create(
            peerId: Int,
            rid: Long,
            model: ShopInfo,
            pending: Boolean = false
        ): ShopInfoModel{
            return ShopInfoModel(
                peerId = peerId,
                randomId = rid,
                bannerImages = model.banner_images,
                province = model.province,
                city = model.city,
                isTermAccepted = model.is_term_accepted,
                isShopDisabled = model.is_shop_disabled,
                isOrderDisabled = model.is_order_disabled,
                isChatDisabled = model.is_chat_disabled,
                isInStoreDeliveryEnabled = model.is_in_store_delivery_enabled,
                isCourierEnabled = model.is_courier_enabled,
                isCourierPayAfterEnabled = model.is_courier_pay_after_enabled,
                isPostEnabled = model.is_post_enabled,
                isPostPayAfterEnabled = model.is_post_pay_after_enabled,
                courierPrice = model.courier_price,
                postPriceServices = model.post_price_services,
                isPending = pending
            )
        }

    }
}
