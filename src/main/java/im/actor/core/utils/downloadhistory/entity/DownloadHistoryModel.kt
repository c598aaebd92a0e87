/*
 * Room entity for one file's download record, with its id, reference string and parts count,
 * convertible to and from the shared DownloadingHistory type.
 */
package im.actor.core.utils.downloadhistory.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import im.actor.core.modules.file.entity.DownloadingHistory

@Entity(tableName = "download_history")
data class DownloadHistoryModel(
        @PrimaryKey
        val fileId: Long,
        val fileReference: String,
        val partsCount: Int
) {
    /**
     * Copies all three fields into the shared type; create below does the reverse.
     */
    fun getShareModel(): DownloadingHistory {
        return DownloadingHistory(fileId, fileReference, partsCount)
    }

    companion object {
        fun create(model: DownloadingHistory): DownloadHistoryModel {
            return DownloadHistoryModel(model.fileId, model.fileReference, model.partsCount)
        }
    }
}
