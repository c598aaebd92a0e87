/*
 * Tracks which parts of a file are downloaded, starting from a DownloadingHistory and its
 * DownloadedPart records. The constructor sets one flag per stored part, and
 * calculateNestedParameter then derives the downloaded count, the completion flag and the first
 * missing block. Later, getNextBlock moves forward past finished parts, while setPartDownloaded
 * updates the flags and the count but leaves isCompleted for callers to set through
 * setIsCompleted.
 */
package im.actor.core.modules.file.entity;

import java.util.List;

public class DownloadingStatus {

    private final long fileId;
    private final String fileReference;
    private final boolean[] partsStatus;
    private int nextBlock = 0;
    private int downloadedPartsCount;
    private boolean isCompleted;


    public DownloadingStatus(DownloadingHistory downloadingHistory,
                             List<DownloadedPart> downloadedParts) {
        this.fileId = downloadingHistory.getFileId();
        this.fileReference = downloadingHistory.getFileReference();
        this.partsStatus = new boolean[downloadingHistory.getPartsCount()];

        for (DownloadedPart part : downloadedParts) {
            // Parts with an index at or beyond partsCount are ignored, while a negative index
            // would throw.
            if (part.getBlockIndex() < getPartsCount()) {
                partsStatus[part.getBlockIndex()] = true;
            }
        }

        calculateNestedParameter();
    }

    private void calculateNestedParameter() {

        boolean downloadedAllPrevious = true;
        for (int i = 0; i < getPartsCount(); i++) {
            if (isPartDownloaded(i)) {
                downloadedPartsCount++;
            } else if (downloadedAllPrevious) {
                nextBlock = i;
                downloadedAllPrevious = false;
            }
        }

        isCompleted = downloadedPartsCount == getPartsCount();

        // When no part is missing, nextBlock points one past the last index.
        if (downloadedAllPrevious) {
            nextBlock = getPartsCount();
        }

    }

    public long getFileId() {
        return fileId;
    }

    public String getFileReference() {
        return fileReference;
    }

    public int getNextBlock() {
        // The method recurses past downloaded blocks, and it stops at partsCount because
        // isPartDownloaded is false beyond the end. For example, from nextBlock 2 with blocks 2
        // and 3 done, it returns 4.
        if (isPartDownloaded(nextBlock)) {
            increaseNextBlock();
            return getNextBlock();
        } else {
            return nextBlock;
        }
    }

    public void increaseNextBlock() {
        nextBlock++;
    }

    public int getDownloadedPartsCount() {
        return downloadedPartsCount;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isPartDownloaded(int partId) {
        return partId < getPartsCount() && partsStatus[partId];
    }

    public void setPartDownloaded(int partNumber) {
        partsStatus[partNumber] = true;
        downloadedPartsCount++;
    }

    public int getPartsCount() {
        return partsStatus.length;
    }

    public float getProgress() {
        // With zero parts, 0f / 0f yields NaN.
        return (float) downloadedPartsCount / (float) getPartsCount();
    }

}
