package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

import im.actor.core.modules.showcase.entity.Showcase

@Entity(
    tableName = "showcaseModel", primaryKeys = ["peerId", "rid"]
)
/**
 * Room row for one showcase, keyed by peer and rid, so a peer's nested showcases stand beside its
 * root one; isPending defaults to true until cleared.
 */
data class ShowcaseModel(
    val peerId: Long,
    @ColumnInfo(name = "rid") val randomId: Long,
    @ColumnInfo(name = "parentId") var parentId: Long?,
    @ColumnInfo(name = "title") var title: String?,
    @ColumnInfo(name = "sortKey") var sortKey: Long,
    @ColumnInfo(name = "isPending") var isPending: Boolean = true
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
