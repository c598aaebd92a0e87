/*
 * Identifies a sent message by peer (field 1) and random id (field 2) and carries its new content
 * as field 3, answered with ResponseSeqDate. The content travels as the byte container from
 * ApiMessage.buildContainer, and parse turns it back into an ApiMessage with ApiMessage.fromBytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Replaces the content of a sent message.
 */
public class RequestUpdateMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x1020;
    public static RequestUpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUpdateMessage(), data);
    }

    private ApiPeer peer;
    private long rid;
    private ApiMessage message;

    public RequestUpdateMessage(ApiPeer peer, long rid, ApiMessage message) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
    }

    public RequestUpdateMessage() {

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

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Decodes field 3 from raw bytes rather than through getObj, matching the writeBytes call
        // in serialize.
        this.message = ApiMessage.fromBytes(values.getBytes(3));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // Checked after peer and rid are written, so a null message throws with fields 1 and 2
        // already in the writer.
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.message.buildContainer());
    }

    @Override
    public String toString() {
        String res = "rpc UpdateMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        // Uses ApiMessage's own toString for the content.
        res += ", message=" + this.message;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
