/*
 * Sends a peer object in field 1 and a long date in field 2. parse decodes the peer into a fresh
 * ApiPeer via getObj, and serialize writes both fields but first requires a peer.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Marks the messages of a conversation up to date as read.
 */
public class RequestMessageRead extends Request<ResponseVoid> {

    public static final int HEADER = 0x1023;
    public static RequestMessageRead fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageRead(), data);
    }

    /**
     * Null after the no-argument constructor; serialize cannot run until parse or the other
     * constructor sets it.
     */
    private ApiPeer peer;
    private long date;

    public RequestMessageRead(ApiPeer peer, long date) {
        this.peer = peer;
        this.date = date;
    }

    public RequestMessageRead() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.date = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The check comes before any write, so a null peer raises IOException with nothing
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        String res = "rpc MessageRead{";
        res += "peer=" + this.peer;
        // With date 1000, the text ends with "date=1000}" after the peer's toString.
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
