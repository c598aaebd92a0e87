/*
 * Record of a server file kept on the device: its id, its size and the local descriptor it sits
 * at, stored through BSER in FilesModule's key-value engine. CREATOR makes an empty instance that
 * parse then fills. serialize writes the same three tags that parse reads.
 */
package im.actor.core.modules.file.entity;

import java.io.IOException;

import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

/**
 * A server file that is on the device: its id, size and the descriptor (path) it was saved at.
 */
public class Downloaded extends BserObject implements KeyValueItem {

    /**
     * The key-value engine uses this to build each stored record before parsing it.
     */
    public static final BserCreator<Downloaded> CREATOR = Downloaded::new;

    private long fileId;
    private int fileSize;
    private String descriptor;

    public Downloaded(long fileId, int fileSize, String descriptor) {
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.descriptor = descriptor;
    }

    /**
     * Its fields are set only by parse, after CREATOR creates it.
     */
    private Downloaded() {

    }

    public long getFileId() {
        return fileId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public long getEngineId() {
        // The file id is the key, so a new record for the same file replaces the old one.
        return fileId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags 1 to 3 must match serialize, or stored records read back wrong.
        fileId = values.getLong(1);
        fileSize = values.getInt(2);
        descriptor = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, fileId);
        writer.writeInt(2, fileSize);
        writer.writeString(3, descriptor);
    }
}
