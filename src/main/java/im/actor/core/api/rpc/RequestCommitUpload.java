/*
 * Finishes an upload named by its uploadId, gives the resulting file a name, and expects a
 * ResponseCommitUpload. uploadId goes under Bser tag 1 and fileName under tag 2, in both parse and
 * serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Ends an upload: the parts, in index order, become a file.
 */
public class RequestCommitUpload extends Request<ResponseCommitUpload> {

    public static final int HEADER = 0x1029;
    public static RequestCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCommitUpload(), data);
    }

    /**
     * Carried as given under tag 1; nothing here checks that it names an actual upload.
     */
    private long uploadId;
    private String fileName;

    public RequestCommitUpload(long uploadId, String fileName) {
        this.uploadId = uploadId;
        this.fileName = fileName;
    }

    public RequestCommitUpload() {

    }

    public long getUploadId() {
        return this.uploadId;
    }

    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadId = values.getLong(1);
        this.fileName = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.uploadId);
        // fileName is required: a null throws IOException after tag 1 is already written. Only
        // null is rejected, so an empty name is written.
        if (this.fileName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.fileName);
    }

    @Override
    public String toString() {
        // For example, upload 77 named a.pdf prints rpc CommitUpload{uploadId=77, fileName=a.pdf}.
        String res = "rpc CommitUpload{";
        res += "uploadId=" + this.uploadId;
        res += ", fileName=" + this.fileName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
