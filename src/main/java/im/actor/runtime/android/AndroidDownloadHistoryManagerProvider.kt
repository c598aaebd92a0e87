/*
 * Reads and writes download progress for each file through the shared download-history database.
 * Each file has a history row and its downloaded part rows, and both are looked up and deleted by
 * fileId. Saves turn core entities into storage models with create, and reads turn them back with
 * getShareModel into a DownloadingStatus.
 */
package im.actor.runtime.android

import im.actor.core.modules.file.entity.DownloadedPart
import im.actor.core.modules.file.entity.DownloadingHistory
import im.actor.core.modules.file.entity.DownloadingStatus
import im.actor.core.utils.downloadhistory.entity.DownloadHistoryModel
import im.actor.core.utils.downloadhistory.entity.DownloadedPartModel
import im.actor.core.utils.downloadhistory.storage.DownloadHistoryStorage
import im.actor.runtime.DownloadHistoryManagerRuntime

class AndroidDownloadHistoryManagerProvider : DownloadHistoryManagerRuntime {

    private fun db() = DownloadHistoryStorage.getDatabase()

    override fun getDownloadStatus(fileId: Long): DownloadingStatus? {
        // Parts are fetched only when a history row exists, so parts stored without one still give
        // null.
        val downloadHistory = db().downloadHistoryDao.get(fileId)?.getShareModel()
        return if (downloadHistory != null) {
            val partsHistory = db().downloadedPartDao.get(fileId).map(DownloadedPartModel::getShareModel)

            DownloadingStatus(downloadHistory, partsHistory)
        } else null
    }

    override fun saveDownloadHistory(downloadingHistory: DownloadingHistory) {
        db().downloadHistoryDao.insertOrUpdate(DownloadHistoryModel.create(downloadingHistory))
    }

    override fun saveDownloadedPart(downloadedPart: DownloadedPart) {
        db().downloadedPartDao.insertOrUpdate(DownloadedPartModel.create(downloadedPart))
    }

    override fun clearDownloadHistory(fileId: Long) {
        db().downloadHistoryDao.delete(fileId)
        db().downloadedPartDao.delete(fileId)
    }
}
