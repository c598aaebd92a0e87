/*
 * Carries one chunk of an upload: a long upload id (field 1), an int part index (field 2) and the
 * chunk bytes (field 3). Only the bytes can be null, and serialize throws IOException for them
 * after writing the first two fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sends one part of a file being uploaded under a random upload id.
 */
public class RequestUploadPart extends Request<ResponseVoid> {

    public static final int HEADER = 0x1028;
    public static RequestUploadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUploadPart(), data);
    }

    private long uploadId;
    /**
     * 0 after the no-arg constructor; there is no range check, so a negative index is written as
     * given.
     */
    private int partIndex;
    private byte[] data;

    public RequestUploadPart(long uploadId, int partIndex, byte[] data) {
        this.uploadId = uploadId;
        this.partIndex = partIndex;
        // The array is stored as given, not copied, so changing it before serialize changes what
        // is sent.
        this.data = data;
    }

    public RequestUploadPart() {

    }

    public long getUploadId() {
        return this.uploadId;
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadId = values.getLong(1);
        this.partIndex = values.getInt(2);
        this.data = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.uploadId);
        writer.writeInt(2, this.partIndex);
        if (this.data == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.data);
    }

    @Override
    public String toString() {
        String res = "rpc UploadPart{";
        // The chunk bytes are left out of the text; only the id and index are printed.
        res += "uploadId=" + this.uploadId;
        res += ", partIndex=" + this.partIndex;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
