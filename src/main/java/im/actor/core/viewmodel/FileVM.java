/*
 * Ties one file to a callback through the files module. Constructing it binds at once and passes
 * isAutoStart through, the next two methods start or cancel the transfer, and detach ends the
 * binding.
 */
package im.actor.core.viewmodel;

import im.actor.core.entity.FileReference;
import im.actor.core.modules.file.FilesModule;

/**
 * A file bound to a callback that hears its download state until detached.
 */
public class FileVM {

    private final FilesModule filesModule;
    private final FileReference reference;
    /**
     * Kept so that detach can hand the module the same callback instance that was bound.
     */
    private final FileVMCallback callback;

    public FileVM(FilesModule filesModule, FileReference reference, boolean isAutoStart, FileVMCallback callback) {
        this.filesModule = filesModule;
        this.reference = reference;
        this.callback = callback;
        filesModule.bindFile(reference, isAutoStart, callback);
    }

    public void startDownloading() {
        filesModule.startDownloading(reference);
    }

    public void cancel() {
        filesModule.cancelDownloading(reference.getFileId());
    }

    public void detach() {
        filesModule.unbindFile(reference.getFileId(), callback);
    }
}
