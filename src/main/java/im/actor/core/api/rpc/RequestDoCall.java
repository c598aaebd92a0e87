package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Starts a call in a conversation; the other members are rung.
 */
public class RequestDoCall extends Request<ResponseDoCall> {

    public static final int HEADER = 0x102b;
    public static RequestDoCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDoCall(), data);
    }

    private ApiPeer peer;

    public RequestDoCall(ApiPeer peer) {
        this.peer = peer;
    }

    public RequestDoCall() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "rpc DoCall{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
