package im.actor.core.modules.file;

/**
 * Listener for async uploading
 */
public interface UploadAsyncListener {
    /**
     * Receives the total byte count reported through setAvailableBytes, not a fraction.
     */
    void didWriteData(long currentProgress);

    void completed(long fileSize);
}
