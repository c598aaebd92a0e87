/*
 * Carries a new message in a conversation as a Bser message with eight tags: peer, sender uid,
 * date, rid, message content, and the optional parentId, ext and quote. fromBytes fills an empty
 * instance through parse, serialize writes the tags back in the same order, and getHeaderKey
 * returns HEADER. The message content travels as raw bytes, built by ApiMessage.buildContainer on
 * write and decoded by ApiMessage.fromBytes on read.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A new message in a conversation; quote is the quoted message (a MessageQuote's bytes) or null.
 */
public class UpdateMessage extends Update {

    public static final int HEADER = 0x3101;
    public static UpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessage(), data);
    }

    private ApiPeer peer;
    private int senderUid;
    private long date;
    private long rid;
    private ApiMessage message;
    /**
     * Boxed so it can be null; serialize then leaves out tag 6, as it leaves out tag 7 for a null
     * ext and tag 8 for a null quote.
     */
    private Long parentId;
    private ApiMapValue ext;
    /**
     * Kept as undecoded bytes; nothing in this class parses them.
     */
    private byte[] quote;

    public UpdateMessage(ApiPeer peer, int senderUid, long date, long rid, ApiMessage message, Long parentId, ApiMapValue ext, byte[] quote) {
        this.peer = peer;
        this.senderUid = senderUid;
        this.date = date;
        this.rid = rid;
        this.message = message;
        this.parentId = parentId;
        this.ext = ext;
        this.quote = quote;
    }

    public UpdateMessage() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getDate() {
        return this.date;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    /**
     * Returns the stored array itself, so changes made to it show in this update.
     */
    public byte[] getQuote() {
        return this.quote;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.senderUid = values.getInt(2);
        this.date = values.getLong(3);
        this.rid = values.getLong(4);
        // Unlike the peer, the message is not read as a nested object but as a byte field that
        // ApiMessage.fromBytes decodes, mirroring buildContainer in serialize.
        this.message = ApiMessage.fromBytes(values.getBytes(5));
        this.parentId = values.optLong(6);
        this.ext = values.optObj(7, new ApiMapValue());
        this.quote = values.optBytes(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Peer and message are required: a null in either makes serialize throw, in the message's
        // case after tags 1 to 4 have already been written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.senderUid);
        writer.writeLong(3, this.date);
        writer.writeLong(4, this.rid);
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(5, this.message.buildContainer());
        if (this.parentId != null) {
            writer.writeLong(6, this.parentId);
        }
        if (this.ext != null) {
            writer.writeObject(7, this.ext);
        }
        if (this.quote != null) {
            writer.writeBytes(8, this.quote);
        }
    }

    @Override
    public String toString() {
        String res = "update Message{";
        res += "peer=" + this.peer;
        res += ", senderUid=" + this.senderUid;
        res += ", date=" + this.date;
        res += ", rid=" + this.rid;
        res += ", message=" + this.message;
        res += ", parentId=" + this.parentId;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
