/*
 * Identifies a peer by a kind, stored as its int value in field 1, and a numeric id in field 2.
 * parse maps the int through ApiPeerType.parse, and serialize writes getValue back.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user or a group.
 */
public class ApiPeer extends BserObject {

    public static ApiPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiPeer(), data);
    }

    private ApiPeerType type;
    private int id;

    public ApiPeer(ApiPeerType type, int id) {
        this.type = type;
        this.id = id;
    }

    public ApiPeer() {

    }

    public ApiPeerType getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // ApiPeerType.parse turns any value other than 1 or 2 into UNSUPPORTED_VALUE, so a peer of
        // an unknown kind still parses. Writing it back then sends -1 rather than the value that
        // was read.
        this.type = ApiPeerType.parse(values.getInt(1));
        this.id = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.type == null) {
            throw new IOException();
        }
        writer.writeInt(1, this.type.getValue());
        writer.writeInt(2, this.id);
    }

    @Override
    public String toString() {
        String res = "struct Peer{";
        res += "type=" + this.type;
        res += ", id=" + this.id;
        res += "}";
        return res;
    }
}
