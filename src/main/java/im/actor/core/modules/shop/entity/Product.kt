/*
 * Represents a shop product whose discount, images and per-context sort keys are stored as JSON
 * strings, not as objects. The @JsonModel annotations record which type each string decodes to:
 * Discount, a BannerImage array, or a HashMap. The create factory copies the plain fields from a
 * ProductModel and serializes those three fields with Gson.
 */
package im.actor.core.modules.shop.entity

import com.google.gson.Gson

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.shop.storage.ProductModel

import java.util.ArrayList
import java.util.HashMap

class Product(
        val category_id: Long,
        val name: String,
        val desc: String?,
        val is_visible: Boolean,
        val is_in_showcase: Boolean,
        val tags: ArrayList<Long>,
        val price: Long,
        @field:JsonModel(type = Discount::class)
        val discount: String? = null,
        val weight: Long?,
        val time_to_ready: Int?,
        val stock_qty: Int?,
        val sold_count: Int?,
        @field:JsonModel(type = Array<BannerImage>::class)
        val images: String? = null,
        val avatar_id: Long?,
        @field:JsonModel(type = HashMap::class)
        val sort_keys: String
) :
        EntityModel {

    companion object {
        const val DATA_TYPE = "shop_prd"

        fun create(model: ProductModel): Product {
            // If model.discount or model.images is null, Gson writes the text "null", so the field
            // holds a string rather than a Kotlin null.
            return Product(model.categoryId, model.name, model.desc, model.isVisible, model.isInShowcase, model.tags, model.price, Gson().toJson(model.discount), model.weight, model.timeToReady, model.stockQty, model.soldCount, Gson().toJson(model.images), model.avatarId, Gson().toJson(model.sortKeys))
        }
    }
}
