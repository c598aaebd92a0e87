/*
 * Confirms that an own message, named by peer and rid, was stored, along with a date, as a Bser
 * message. fromBytes fills an empty instance through parse, serialize writes peer, rid and date as
 * tags 1 to 3, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * An own message was stored by the server.
 */
public class UpdateMessageSent extends Update {

    public static final int HEADER = 0x1205;
    public static UpdateMessageSent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageSent(), data);
    }

    private ApiPeer peer;
    /**
     * Together with the peer, the rid names the one message this confirmation is for.
     */
    private long rid;
    /**
     * Stored and sent as a plain long with no conversion; parse and serialize both use tag 3 for
     * it.
     */
    private long date;

    public UpdateMessageSent(ApiPeer peer, long rid, long date) {
        this.peer = peer;
        this.rid = rid;
        this.date = date;
    }

    public UpdateMessageSent() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        this.date = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer makes serialize throw before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeLong(3, this.date);
    }

    @Override
    public String toString() {
        String res = "update MessageSent{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
