/*
 * Immutable record saying that the block with the given index of the file with the given id has
 * been downloaded.
 */
package im.actor.core.modules.file.entity;

public class DownloadedPart {

    private final long fileId;
    private final int blockIndex;

    public DownloadedPart(long fileId, int blockIndex) {
        this.fileId = fileId;
        this.blockIndex = blockIndex;
    }

    public long getFileId() {
        return fileId;
    }

    public int getBlockIndex() {
        return blockIndex;
    }
}
