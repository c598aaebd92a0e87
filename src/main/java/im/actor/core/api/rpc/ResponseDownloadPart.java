/*
 * Carries a chunk of file bytes together with the full file size; field 1 holds the bytes and
 * field 2 the size, in both parse and serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Bytes of a file and its whole size.
 */
public class ResponseDownloadPart extends Response {

    public static final int HEADER = 0x110a;
    public static ResponseDownloadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseDownloadPart(), data);
    }

    /**
     * Raw chunk; getData returns this same array rather than a copy, so changes made by the caller
     * show in this instance.
     */
    private byte[] data;
    private int fileSize;

    public ResponseDownloadPart(byte[] data, int fileSize) {
        this.data = data;
        this.fileSize = fileSize;
    }

    public ResponseDownloadPart() {

    }

    public byte[] getData() {
        return this.data;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.data = values.getBytes(1);
        this.fileSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The bytes are required; a null array makes serialize throw IOException and write
        // nothing.
        if (this.data == null) {
            throw new IOException();
        }
        writer.writeBytes(1, this.data);
        writer.writeInt(2, this.fileSize);
    }

    /**
     * Only fileSize is printed and the byte array is left out, so the text stays short whatever
     * the chunk size.
     */
    @Override
    public String toString() {
        String res = "response DownloadPart{";
        res += "fileSize=" + this.fileSize;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
