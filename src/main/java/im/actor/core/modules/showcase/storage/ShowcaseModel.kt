package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

import im.actor.core.modules.showcase.entity.Showcase

@Entity(
    tableName = "showcases_dsc", primaryKeys = ["peer_id", "random_id"]
)
/**
 * Room row for one showcase, keyed by peer and rid, so a peer's nested showcases stand beside its
 * root one; isPending defaults to true until cleared.
 */
data class ShowcaseModel(
    @ColumnInfo(name = "peer_id") val peerId: Long,
    @ColumnInfo(name = "random_id") val randomId: Long,
    @ColumnInfo(name = "parent_id") var parentId: Long?,
    @ColumnInfo(name = "title") var title: String?,
    @ColumnInfo(name = "sort_key") var sortKey: Long,
    @ColumnInfo(name = "is_pending") var isPending: Boolean = true
) {

    /**
     * Builds a row from a Showcase entity, copying parent_id, title and sort_key; the rid is
     * passed in separately.
     */
    constructor(peerId: Long, rid: Long, showcase: Showcase, isPending: Boolean = true) : this(
        peerId = peerId,
        randomId = rid,
        parentId = showcase.parent_id,
        title = showcase.title,
        sortKey = showcase.sort_key,
        isPending = isPending
    )


}
