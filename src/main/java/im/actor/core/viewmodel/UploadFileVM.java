package im.actor.core.viewmodel;

import im.actor.core.modules.file.FilesModule;

/**
 * An upload (by its random id) bound to a callback that hears its state until detached.
 */
public class UploadFileVM {

    private final FilesModule filesModule;
    private final long rid;
    private final UploadFileVMCallback callback;

    public UploadFileVM(FilesModule filesModule, long rid, UploadFileVMCallback callback) {
        this.filesModule = filesModule;
        this.rid = rid;
        this.callback = callback;
        filesModule.bindUpload(rid, callback);
    }

    public void detach() {
        filesModule.unbindUpload(rid, callback);
    }
}
