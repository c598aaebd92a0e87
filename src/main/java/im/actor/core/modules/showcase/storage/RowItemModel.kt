/*
 * Room entity for one stored row item, keyed by peer and random id and linked to its row through
 * row_id. The secondary constructor builds it from a RowItem, taking the key from the caller and
 * every other column from the item, and marks it pending unless told otherwise.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.RowItem

/**
 * Composite key: items may share a random_id under different peers, and insertOrUpdate with the
 * same pair replaces the earlier record.
 */
@Entity(
    tableName = "row_items", primaryKeys = ["peer_id", "random_id"]
)
data class RowItemModel(
    @ColumnInfo(name = "peer_id")
    var peerId: Long,
    @ColumnInfo(name = "random_id")
    var randomId: Long,
    @ColumnInfo(name = "row_id")
    var rowId: Long,
    @ColumnInfo(name = "image_id")
    var imageId: Long?,
    @ColumnInfo(name = "access_hash")
    var accessHash: Long?,
    @ColumnInfo(name = "file_name")
    var fileName: String?,
    @ColumnInfo(name = "file_size")
    var fileSize: Long?,
    @ColumnInfo(name = "uid")
    var uid: Long?,
    @ColumnInfo(name = "url")
    var url: String?,
    @ColumnInfo(name = "is_sso_enabled")
    var isSSOEnabled: Boolean?,
    @ColumnInfo(name = "live_stream_url")
    var liveStreamUrl: String?,
    @ColumnInfo(name = "text")
    var text: String?,
    @ColumnInfo(name = "media")
    var media: Media?,
    @ColumnInfo(name = "has_internal_showcase")
    var hasInternalShowcase: Boolean?,
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,
    @ColumnInfo(name = "is_pending")
    var isPending: Boolean = true
) {

    /**
     * Arguments are positional, so their order must match the primary constructor; a new column
     * has to be added in both places.
     */
    constructor(
        peerId: Long,
        rid: Long,
        rowItem: RowItem,
        isPending: Boolean = true
    ) : this(
        peerId,
        rid,
        rowItem.row_id,
        rowItem.image_id,
        rowItem.access_hash,
        rowItem.file_name,
        rowItem.file_size,
        rowItem.uid,
        rowItem.url,
        rowItem.is_sso_enabled,
        rowItem.live_stream_url,
        rowItem.text,
        rowItem.media,
        rowItem.has_internal_showcase,
        rowItem.sort_key,
        isPending
    )
}
