package im.actor.core.viewmodel;

/**
 * Hears every change of a bound upload's state.
 */
public interface UploadFileVMCallback {

    void onNotUploaded();

    void onUploading(float progress);

    void onUploaded();
}
