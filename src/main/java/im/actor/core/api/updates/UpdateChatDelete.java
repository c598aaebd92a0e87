/*
 * An update naming one peer, stored as a Bser object in field 1 and keyed by HEADER. parse fills a
 * fresh ApiPeer, and serialize writes it back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The history of a conversation was deleted.
 */
public class UpdateChatDelete extends Update {

    public static final int HEADER = 0x120b;
    public static UpdateChatDelete fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateChatDelete(), data);
    }

    private ApiPeer peer;

    public UpdateChatDelete(ApiPeer peer) {
        this.peer = peer;
    }

    public UpdateChatDelete() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiPeer is created on every parse as the object that getObj fills.
        this.peer = values.getObj(1, new ApiPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is required; a null peer throws IOException before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
    }

    @Override
    public String toString() {
        String res = "update ChatDelete{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
