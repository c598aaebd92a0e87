package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

/**
 * Hears every change of a bound file's download state.
 */
public interface FileVMCallback {

    void onNotDownloaded();

    void onDownloading(float progress);

    void onDownloaded(FileSystemReference reference);
}
