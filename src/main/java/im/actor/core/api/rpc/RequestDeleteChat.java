/*
 * Names one conversation by its ApiPeer under Bser tag 1 and expects ResponseVoid. parse builds a
 * fresh ApiPeer with getObj, and serialize writes it as an object.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Deletes the whole history of a conversation.
 */
public class RequestDeleteChat extends Request<ResponseVoid> {

    public static final int HEADER = 0x1026;
    public static RequestDeleteChat fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteChat(), data);
    }

    /**
     * Required on write: since it is the only field, serialize throws IOException for a null peer
     * before anything is written.
     */
    private ApiPeer peer;

    public RequestDeleteChat(ApiPeer peer) {
        this.peer = peer;
    }

    public RequestDeleteChat() {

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
        String res = "rpc DeleteChat{";
        // The peer prints through its own toString, so its text is nested inside rpc
        // DeleteChat{peer=...}.
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
