/*
 * Sends a peer as nested object field 1 and a typing flag as field 2. The same request reports
 * both start and stop, chosen by the flag, and serialize throws IOException if the peer is
 * missing.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Tells the other members of a conversation that the user is typing in it, or has stopped.
 */
public class RequestTyping extends Request<ResponseVoid> {

    public static final int HEADER = 0x6130;
    public static RequestTyping fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestTyping(), data);
    }

    private ApiPeer peer;
    /**
     * True for typing, false for stopped; it is false after the no-arg constructor.
     */
    private boolean isTyping;

    public RequestTyping(ApiPeer peer, boolean isTyping) {
        this.peer = peer;
        this.isTyping = isTyping;
    }

    public RequestTyping() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public boolean isTyping() {
        return this.isTyping;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiPeer is handed to getObj as the target for field 1, and the result is kept.
        this.peer = values.getObj(1, new ApiPeer());
        this.isTyping = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Checked before anything is written, so a missing peer leaves the writer untouched.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeBool(2, this.isTyping);
    }

    @Override
    public String toString() {
        String res = "rpc Typing{";
        res += "peer=" + this.peer;
        res += ", isTyping=" + this.isTyping;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
