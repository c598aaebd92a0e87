package im.actor.core.viewmodel;

/**
 * The state of an upload: not uploading, uploading with progress, or uploaded. The two-argument
 * form also tells the file id and access hash the upload got; by default it reports plain
 * onUploaded.
 */
public interface UploadFileCallback {

    void onNotUploading();

    void onUploading(float progress);

    default void onUploaded() {
    }

    default void onUploaded(long fileId, long accessHash) {
        onUploaded();
    }
}
