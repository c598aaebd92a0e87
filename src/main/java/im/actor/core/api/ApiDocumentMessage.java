/*
 * Describes a sent file: server id and access hash, size, name and MIME type, plus an optional
 * thumbnail, an optional kind-specific ext and an optional text caption. name and mimeType are
 * required, and serialize throws IOException if either is null; the other references are written
 * only when set. The ext does not travel as a nested struct but as ApiDocumentExEx container bytes
 * under tag 8, so its concrete type survives the round trip.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Uploaded file with its name, MIME type, optional thumbnail, kind-specific ext and caption.
 */
public class ApiDocumentMessage extends ApiMessage {

    /**
     * A message-kind number returned by getHeader; the document-ext switch in
     * ApiDocumentExEx.fromBytes never sees it, so sharing the value 3 with
     * ApiDocumentExVoice.HEADER does not collide.
     */
    public static final int HEADER = 0x03;
    public static ApiDocumentMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDocumentMessage(), data);
    }

    private long fileId;
    private long accessHash;
    private int fileSize;
    private String name;
    private String mimeType;
    private ApiFastThumb thumb;
    private ApiDocumentExEx ext;
    private ApiTextMessage caption;

    public ApiDocumentMessage(long fileId, long accessHash, int fileSize, String name, String mimeType, ApiFastThumb thumb, ApiDocumentExEx ext, ApiTextMessage caption) {
        this.fileId = fileId;
        this.accessHash = accessHash;
        this.fileSize = fileSize;
        this.name = name;
        this.mimeType = mimeType;
        this.thumb = thumb;
        this.ext = ext;
        this.caption = caption;
    }

    public ApiDocumentMessage() {

    }

    public long getFileId() {
        return this.fileId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public String getName() {
        return this.name;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public ApiFastThumb getThumb() {
        return this.thumb;
    }

    public ApiDocumentExEx getExt() {
        return this.ext;
    }

    public ApiTextMessage getCaption() {
        return this.caption;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileId = values.getLong(1);
        this.accessHash = values.getLong(2);
        this.fileSize = values.getInt(3);
        this.name = values.getString(4);
        this.mimeType = values.getString(5);
        this.thumb = values.optObj(6, new ApiFastThumb());
        // optBytes checks for tag 8 first, and only then getBytes reads it and
        // ApiDocumentExEx.fromBytes unwraps the container; with no tag 8, ext stays null. An ext
        // whose header is unknown makes the whole message fail to parse with IOException.
        if (values.optBytes(8) != null) {
            this.ext = ApiDocumentExEx.fromBytes(values.getBytes(8));
        }
        this.caption = values.optObj(9, new ApiTextMessage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.fileId);
        writer.writeLong(2, this.accessHash);
        writer.writeInt(3, this.fileSize);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(4, this.name);
        if (this.mimeType == null) {
            throw new IOException();
        }
        writer.writeString(5, this.mimeType);
        if (this.thumb != null) {
            writer.writeObject(6, this.thumb);
        }
        if (this.ext != null) {
            // buildContainer prefixes the ext's header so parse can pick the right subclass;
            // writing ext as a plain object would lose that.
            writer.writeBytes(8, this.ext.buildContainer());
        }
        // caption is a nested ApiTextMessage written as an object, not a container, matching the
        // optObj read in parse.
        if (this.caption != null) {
            writer.writeObject(9, this.caption);
        }
    }

    @Override
    public String toString() {
        String res = "struct DocumentMessage{";
        res += "fileId=" + this.fileId;
        res += ", accessHash=" + this.accessHash;
        res += ", fileSize=" + this.fileSize;
        res += ", name=" + this.name;
        res += ", mimeType=" + this.mimeType;
        res += ", thumb=" + this.thumb;
        res += ", ext=" + this.ext;
        res += ", caption=" + this.caption;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
