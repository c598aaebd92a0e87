/*
 * Describes one item within a showcase row as an EntityModel data class, linked to its row through
 * row_id and built from explicit values or from a stored RowItemModel.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.util.JavaUtil

/**
 * Only row_id, has_internal_showcase and sort_key are mutable; the content fields are read-only
 * and all nullable.
 */
data class RowItem(
        var row_id: Long,
        val image_id: Long?,
        val access_hash: Long?,
        val file_name: String?,
        val file_size: Long?,
        val uid: Long?,
        val url: String?,
        val is_sso_enabled: Boolean?,
        val live_stream_url: String?,
        val text: String?,
        val media: Media?,
        var has_internal_showcase: Boolean?,
        var sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    /**
     * Field-by-field copy of a RowItemModel, keeping its stored sortKey.
     */
    constructor(rowItemModel: RowItemModel) : this(
            row_id = rowItemModel.rowId,
            image_id = rowItemModel.imageId,
            access_hash = rowItemModel.accessHash,
            file_name = rowItemModel.fileName,
            file_size = rowItemModel.fileSize,
            uid = rowItemModel.uid,
            url = rowItemModel.url,
            is_sso_enabled = rowItemModel.isSSOEnabled,
            live_stream_url = rowItemModel.liveStreamUrl,
            text = rowItemModel.text,
            media = rowItemModel.media,
            has_internal_showcase = rowItemModel.hasInternalShowcase,
            sort_key = rowItemModel.sortKey)

    companion object {
        const val DATA_TYPE = "admin_row_item"
    }
}
