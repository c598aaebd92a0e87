/*
 * Wraps a server FileReference and answers the FileSource name and size questions by reading them
 * from it. The reference is the only place those values are kept.
 */
package im.actor.core.entity.content;

import im.actor.core.entity.FileReference;

/**
 * A file on the server, named by its FileReference.
 */
public class FileRemoteSource extends FileSource {

    private FileReference fileReference;

    public FileRemoteSource(FileReference fileReference) {
        this.fileReference = fileReference;
    }

    public FileReference getFileReference() {
        return fileReference;
    }

    @Override
    public String getFileName() {
        return fileReference.getFileName();
    }

    @Override
    public int getSize() {
        return fileReference.getFileSize();
    }
}
