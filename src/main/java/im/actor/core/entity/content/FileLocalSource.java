/*
 * Describes a device file for a document that has not yet been uploaded. The name and size answer
 * the FileSource questions, and the descriptor, returned by both getFileDescriptor and
 * getDescriptor, locates the file.
 */
package im.actor.core.entity.content;

/**
 * A file on the device, named by its descriptor (path).
 */
public class FileLocalSource extends FileSource {

    private String fileName;
    private int size;
    private String fileDescriptor;

    public FileLocalSource(String fileName, int size, String fileDescriptor) {
        this.fileName = fileName;
        this.size = size;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getSize() {
        return size;
    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }

    public String getDescriptor() {
        return fileDescriptor;
    }
}
