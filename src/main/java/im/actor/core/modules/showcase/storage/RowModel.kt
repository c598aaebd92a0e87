/*
 * Room entity for one stored showcase row, keyed by peer and random id. The secondary constructor
 * turns a Row into it, with isPending defaulting to true and needsInit to false.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Row

@Entity(
    tableName = "rows", primaryKeys = ["peer_id", "random_id"]
)
data class RowModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Long,
    @ColumnInfo(name = "showcase_id")
    var showcaseId: Long,
    @ColumnInfo(name = "random_id")
    val randomId: Long,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "title")
    var title: String?,
    @ColumnInfo(name = "desc")
    var desc: String?,
    @ColumnInfo(name = "grid_type")
    var gridType: String?,
    @ColumnInfo(name = "is_enabled")
    var isEnabled: Boolean,
    @ColumnInfo(name = "needs_init")
    var needsInit: Boolean?,
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,
    @ColumnInfo(name = "is_pending")
    var isPending: Boolean = true
) {

    /**
     * Parameter order differs from the primary constructor: rid comes second here but is passed
     * third there, after the showcase_id taken from row.
     */
    constructor(
        peerId: Long,
        rid: Long,
        row: Row,
        isPending: Boolean = true,
        needsInit: Boolean = false
    ) : this(
        peerId,
        row.showcase_id,
        rid,
        row.type,
        row.title,
        row.desc,
        row.grid_type,
        row.is_enabled,
        needsInit,
        row.sort_key,
        isPending
    )
}
