/*
 * Immutable record of a download: the file id, its reference string and the number of parts it is
 * split into. DownloadingStatus sizes its per-part flag array from partsCount.
 */
package im.actor.core.modules.file.entity;

public class DownloadingHistory {

    private final long fileId;
    private final String fileReference;
    private final int partsCount;

    public DownloadingHistory(long fileId, String fileReference, int partsCount) {
        this.fileId = fileId;
        this.fileReference = fileReference;
        this.partsCount = partsCount;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileReference() {
        return fileReference;
    }

    public int getPartsCount() {
        return partsCount;
    }

}
