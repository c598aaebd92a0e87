package im.actor.runtime;

import im.actor.core.modules.file.entity.DownloadedPart;
import im.actor.core.modules.file.entity.DownloadingHistory;
import im.actor.core.modules.file.entity.DownloadingStatus;

/**
 * Keeps what was downloaded of each file, so a download can go on where it stopped.
 */
public interface DownloadHistoryManagerRuntime {

    DownloadingStatus getDownloadStatus(long fileId);

    void saveDownloadHistory(DownloadingHistory downloadingHistory);

    void saveDownloadedPart(DownloadedPart downloadedPart);

    void clearDownloadHistory(long fileId);
}
