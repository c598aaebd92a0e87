/*
 * Pairs a file id with its access hash as two long tags. Both are primitives, so serialize has no
 * null checks and writes tags 1 and 2 unconditionally. It is nested whole inside other structs,
 * such as under tag 1 of ApiImageLocation.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Where a file lives on the server: its id and the hash that grants access.
 */
public class ApiFileLocation extends BserObject {

    public static ApiFileLocation fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiFileLocation(), data);
    }

    private long fileId;
    private long accessHash;

    public ApiFileLocation(long fileId, long accessHash) {
        this.fileId = fileId;
        this.accessHash = accessHash;
    }

    public ApiFileLocation() {

    }

    public long getFileId() {
        return this.fileId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileId = values.getLong(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Tag numbers and order must match parse, since ApiImageLocation reads this struct through
        // getObj into a fresh instance.
        writer.writeLong(1, this.fileId);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct FileLocation{";
        res += "fileId=" + this.fileId;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
