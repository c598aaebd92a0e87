package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

/**
 * The state of a file asked for once: not downloaded, downloading with progress, or downloaded.
 */
public interface FileCallback {

    void onNotDownloaded();

    void onDownloading(float progress);

    void onDownloaded(FileSystemReference reference);
}
