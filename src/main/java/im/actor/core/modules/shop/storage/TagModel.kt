/*
 * Room entity storing one shop tag per row of the tags table, with a factory that builds a row
 * from a Tag plus the peer and random id that key it.
 */
package im.actor.core.modules.shop.storage

import androidx.room.Entity
import im.actor.core.modules.shop.entity.Tag

@Entity(tableName = "tags", primaryKeys = ["peerId", "randomId"])
class TagModel(
        val peerId: Int,
        val randomId: Long,
        var title: String,
        var color: String,
        var sortKey: Long,
        var isFilter: Boolean,
        var pending: Boolean = false
) {
    companion object {
        /**
         * The pending flag is passed in explicitly here, overriding the false default of the
         * constructor.
         */
        fun create(peerId: Int, rid: Long, tag: Tag, isPending: Boolean): TagModel {
            return TagModel(
                    peerId,
                    rid,
                    tag.title,
                    tag.color,
                    tag.sort_key,
                    tag.is_filter,
                    isPending
            )
        }
    }

}
