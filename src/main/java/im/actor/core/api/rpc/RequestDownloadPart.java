/*
 * Request for one slice of a stored file, replied to with ResponseDownloadPart. The file location
 * object goes in field 1, and the two ints offset and limit go in fields 2 and 3. parse reads them
 * back under the same numbers.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads limit bytes of a file from offset.
 */
public class RequestDownloadPart extends Request<ResponseDownloadPart> {

    public static final int HEADER = 0x102a;
    public static RequestDownloadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDownloadPart(), data);
    }

    private ApiFileLocation fileLocation;
    private int offset;
    private int limit;

    /**
     * Values are stored as given, with no range check.
     */
    public RequestDownloadPart(ApiFileLocation fileLocation, int offset, int limit) {
        this.fileLocation = fileLocation;
        this.offset = offset;
        this.limit = limit;
    }

    public RequestDownloadPart() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The location is decoded into a fresh ApiFileLocation, while offset and limit are plain
        // ints.
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.offset = values.getInt(2);
        this.limit = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The location is required: null throws IOException before any field is written.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        // For example, new RequestDownloadPart(loc, 4096, 1024) writes loc as field 1, 4096 as
        // field 2 and 1024 as field 3.
        writer.writeInt(2, this.offset);
        writer.writeInt(3, this.limit);
    }

    @Override
    public String toString() {
        String res = "rpc DownloadPart{";
        res += "fileLocation=" + this.fileLocation;
        res += ", offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
