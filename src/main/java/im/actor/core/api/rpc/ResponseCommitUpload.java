/*
 * Holds where an uploaded file ended up and how large it is, encoded with Bser as the location in
 * field 1 and the size in field 2. parse and serialize use the same numbers, so bytes from
 * serialize map back onto the same fields in parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Location of an uploaded file.
 */
public class ResponseCommitUpload extends Response {

    public static final int HEADER = 0x1109;
    public static ResponseCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCommitUpload(), data);
    }

    private ApiFileLocation fileLocation;
    /**
     * Size as an int, so values above Integer.MAX_VALUE cannot be held; it stays 0 on an instance
     * from the no-arg constructor until parse runs.
     */
    private int fileSize;

    public ResponseCommitUpload(ApiFileLocation fileLocation, int fileSize) {
        this.fileLocation = fileLocation;
        this.fileSize = fileSize;
    }

    public ResponseCommitUpload() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.fileSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the location is checked for null; fileSize is a primitive and always has a value to
        // write.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        writer.writeInt(2, this.fileSize);
    }

    @Override
    public String toString() {
        String res = "response CommitUpload{";
        res += "fileLocation=" + this.fileLocation;
        res += ", fileSize=" + this.fileSize;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
