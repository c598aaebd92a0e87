/*
 * Room entity recording that one block of a file has been downloaded, convertible to and from the
 * shared DownloadedPart type.
 */
package im.actor.core.utils.downloadhistory.entity

import androidx.room.Entity
import im.actor.core.modules.file.entity.DownloadedPart

/**
 * The composite key of fileId and blockIndex keeps one row per block, so re-inserting a block
 * replaces it.
 */
@Entity(tableName = "download_part", primaryKeys = ["fileId", "blockIndex"])
data class DownloadedPartModel(
        val fileId: Long,
        val blockIndex: Int
) {
    fun getShareModel(): DownloadedPart {
        return DownloadedPart(fileId, blockIndex)
    }

    companion object {
        fun create(model: DownloadedPart): DownloadedPartModel {
            return DownloadedPartModel(model.fileId, model.blockIndex)
        }
    }
}
