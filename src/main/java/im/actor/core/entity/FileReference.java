/*
 * Wraps an API file location with a file name and size. Bser stores the location's id and access
 * hash, the size and the name in fields 1 to 4. Equality and hashing use only the file id, so
 * references that differ in name, size or access hash still count as equal and match as map keys.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiFileLocation;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A file on the server: its location (id and access hash), name and size. Two references are
 * equal when they name the same file id.
 */
public class FileReference extends BserObject {

    public static FileReference fromBytes(byte[] data) throws IOException {
        return Bser.parse(new FileReference(), data);
    }

    private ApiFileLocation fileLocation;
    private String fileName;
    private int fileSize;

    public FileReference(ApiFileLocation fileLocation, String fileName, int fileSize) {
        this.fileLocation = fileLocation;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    /**
     * For callers that hold the size as a long; files are far below 2 GB.
     */
    public FileReference(ApiFileLocation fileLocation, String fileName, long fileSize) {
        this(fileLocation, fileName, (int) fileSize);
    }

    private FileReference() {

    }

    public ApiFileLocation getFileLocation() {
        return fileLocation;
    }

    /**
     * Like getAccessHash, reads through fileLocation, which parse always sets.
     */
    public long getFileId() {
        return fileLocation.getFileId();
    }

    public long getAccessHash() {
        return fileLocation.getAccessHash();
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return getFileId() == ((FileReference) o).getFileId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does: id 0x100000002 gives 1 XOR 2
        // = 3. This agrees with equals because both use only the id.
        return (int) (getFileId() ^ (getFileId() >>> 32));
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The location is rebuilt from field 1 (id) and field 2 (access hash). The size is field 3
        // and the name field 4, the reverse of the constructor's argument order.
        fileLocation = new ApiFileLocation(values.getLong(1), values.getLong(2));
        fileSize = values.getInt(3);
        fileName = values.getString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, fileLocation.getFileId());
        writer.writeLong(2, fileLocation.getAccessHash());
        writer.writeInt(3, fileSize);
        writer.writeString(4, fileName);
    }
}
