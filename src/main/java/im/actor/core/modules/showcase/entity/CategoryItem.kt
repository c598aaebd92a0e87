/*
 * Links a uid to a category_id with a sort key, under the "admin_cat_item" data type.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel

class CategoryItem constructor(var category_id: Long, var uid: Long, var sort_key: Long) : EntityModel {

    companion object {
        const val DATA_TYPE: String = "admin_cat_item"
    }
}
