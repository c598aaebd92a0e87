/*
 * Packs a message send into six numbered fields: peer (1), random id (2), content (3), parent id
 * (4), and the optional quote (5) and ext (6). The content goes over as the byte container built
 * by ApiMessage, not as a nested object, and parse rebuilds it through ApiMessage.fromBytes.
 * Required fields are checked in serialize. Optional ones are left out when null, and parse reads
 * them with opt methods.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sends a message with a random id; parentId is the message a child thread hangs on (0: none);
 * quote is the quoted message (a MessageQuote's bytes) or null; ext is the message's ext or null.
 */
public class RequestSendMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x101f;
    public static RequestSendMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendMessage(), data);
    }

    private ApiPeer peer;
    /**
     * The caller picks the random id; as a long it needs no null check and is always written.
     */
    private long rid;
    private ApiMessage message;
    private long parentId;
    private byte[] quote;
    private ApiMapValue ext;

    public RequestSendMessage(ApiPeer peer, long rid, ApiMessage message, long parentId, byte[] quote, ApiMapValue ext) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
        this.parentId = parentId;
        this.quote = quote;
        this.ext = ext;
    }

    public RequestSendMessage() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public long getParentId() {
        return this.parentId;
    }

    public byte[] getQuote() {
        return this.quote;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Field 3 holds raw bytes, so ApiMessage.fromBytes decodes the message, mirroring
        // buildContainer in serialize.
        this.message = ApiMessage.fromBytes(values.getBytes(3));
        this.parentId = values.getLong(4);
        this.quote = values.optBytes(5);
        this.ext = values.optObj(6, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Peer and message are required. Each null check throws IOException just before its field,
        // so a null message fails after fields 1 and 2 are already written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.message.buildContainer());
        writer.writeLong(4, this.parentId);
        // Fields 5 and 6 are written only when set, which keeps them in step with parse's optBytes
        // and optObj reads.
        if (this.quote != null) {
            writer.writeBytes(5, this.quote);
        }
        if (this.ext != null) {
            writer.writeObject(6, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "rpc SendMessage{";
        // The quote bytes and ext are left out of the text; only the four always-written fields
        // are printed.
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", message=" + this.message;
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
