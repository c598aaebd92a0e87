/*
 * Holds one shop tag's title, color, sort key and filter flag, and create builds a Tag from a
 * stored TagModel by copying those four values across unchanged.
 */
package im.actor.core.modules.shop.entity

import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.JavaUtil

data class Tag(
    var title: String,
    var color: String,
    var sort_key: Long = JavaUtil.getSortKey(0),
    var is_filter: Boolean
) {
    companion object {
        const val DATA_TYPE = "shop_tag"

        fun create(model: TagModel): Tag {
            return Tag(
                title = model.title,
                color = model.color,
                sort_key = model.sortKey,
                is_filter = model.isFilter
            )
        }
    }
}
