/*
 * Room row for a shop category, tied to a shop by peer id. Its create method turns a Category
 * entity into a row and sets the pending flag.
 */
package im.actor.core.modules.shop.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.shop.entity.Category

/**
 * The composite key scopes rid to a shop, so the same rid can exist under two different peers.
 */
@Entity(
    tableName = "shop_categories",
    primaryKeys = ["shop_peer_id", "rid"])
data class CategoryModel(
    @ColumnInfo(name = "shop_peer_id")
    val peerId: Int,
    @ColumnInfo(name = "rid")
    val randomId: Long,
    var title: String,
    var sortKey: Long,
    var pending: Boolean = false
) {
    companion object {
        /**
         * Copies title and sort_key from the entity. The caller supplies peerId and rid, and
         * pending is false unless passed.
         */
        fun create(peerId: Int, rid: Long, model: Category, pending: Boolean = false): CategoryModel {
            return CategoryModel(
                peerId = peerId,
                randomId = rid,
                title = model.title,
                sortKey = model.sort_key,
                pending = pending
            )
        }
    }
}
