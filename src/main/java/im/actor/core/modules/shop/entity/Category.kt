/*
 * Holds a shop category's title and sort key, and builds one from a stored CategoryModel.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.util.JavaUtil

class Category(val title: String, val sort_key: Long = JavaUtil.getSortKey(0)) :
        EntityModel {

    companion object {
        const val DATA_TYPE = "shop_cat"

        /**
         * Copies the model's title and sortKey as they are, so a category read back from storage
         * keeps its stored order.
         */
        fun create(model: CategoryModel): Category {
            return Category(model.title, model.sortKey)
        }
    }
}
