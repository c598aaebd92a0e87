/*
 * Room row for a shop product, built from a Product entity. Discount, images and sort keys arrive
 * on the entity as JSON strings. create parses them with Gson into objects before building the
 * row. The other values are copied field by field.
 */
package im.actor.core.modules.shop.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.Product

/**
 * The composite key allows the same rid under different shop peers.
 */
@Entity(
    tableName = "shop_products",
    primaryKeys = ["shop_peer_id", "rid"]
)
data class ProductModel(
    @ColumnInfo(name = "shop_peer_id")
    val peerId: Int,
    @ColumnInfo(name = "rid")
    val randomId: Long,
    val categoryId: Long,
    val name: String,
    val desc: String?,
    val isVisible: Boolean,
    val isInShowcase: Boolean,
    val tags: ArrayList<Long>,
    val price: Long,
    val discount: Discount?,
    val weight: Long?,
    val timeToReady: Int?,
    val stockQty: Int?,
    val soldCount: Int?,
    val images: ArrayList<BannerImage>?,
    val avatarId: Long?,
    val sortKeys: HashMap<Long, Long> = HashMap(),
    var pending: Boolean = false
) {
    companion object {
        fun create(peerId: Int, randomId: Long, product: Product, pending: Boolean): ProductModel {
            // One Gson instance parses the discount and the images. The sort-key branch makes its
            // own instance.
            val gson = Gson()
            // Because of generic type erasure, an anonymous TypeToken subclass is needed to keep
            // the ArrayList<BannerImage> element type for Gson.
            val type = object : TypeToken<ArrayList<BannerImage>>() {}.type
            // Gson returns null for null or empty JSON input, so discount and images can end up
            // null here. Those fields are nullable.
            return ProductModel(
                peerId = peerId,
                randomId = randomId,
                categoryId = product.category_id,
                name = product.name,
                desc = product.desc,
                isVisible = product.is_visible,
                isInShowcase = product.is_in_showcase,
                tags = product.tags,
                price = product.price,
                discount = gson.fromJson(product.discount, Discount::class.java),
                weight = product.weight,
                timeToReady = product.time_to_ready,
                stockQty = product.stock_qty,
                soldCount = product.sold_count,
                images = gson.fromJson(product.images, type),
                avatarId = product.avatar_id,
                sortKeys = if (product.sort_keys.isNotEmpty() && product.sort_keys != "null") {
                    // Parses a JSON object such as {"3":10} into a map from 3L to 10L. Gson
                    // converts the string keys to Long.
                    Gson().fromJson(
                        product.sort_keys,
                        object : TypeToken<HashMap<Long, Long>>() {}.type
                    )
                } else {
                    // An empty string or the literal text "null" falls back to an empty map, so
                    // sortKeys is never null.
                    HashMap()
                },
                pending = pending
            )
        }
    }
}
