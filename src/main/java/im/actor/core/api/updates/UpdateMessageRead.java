/*
 * Reports that the user uid read the conversation peer up to a date, as a Bser message. fromBytes
 * fills an empty instance through parse, serialize writes peer, uid and date as tags 1 to 3, and
 * getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A member read a conversation up to date.
 */
public class UpdateMessageRead extends Update {

    public static final int HEADER = 0x1208;
    public static UpdateMessageRead fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageRead(), data);
    }

    private ApiPeer peer;
    private int uid;
    /**
     * Marks how far the read reaches; it is stored and sent as a plain long with no conversion.
     */
    private long date;

    public UpdateMessageRead(ApiPeer peer, int uid, long date) {
        this.peer = peer;
        this.uid = uid;
        this.date = date;
    }

    public UpdateMessageRead() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getUid() {
        return this.uid;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag numbers must match serialize: 1 for the peer as a nested ApiPeer, 2 for the uid, 3
        // for the date.
        this.peer = values.getObj(1, new ApiPeer());
        this.uid = values.getInt(2);
        this.date = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer makes serialize throw before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.uid);
        writer.writeLong(3, this.date);
    }

    @Override
    public String toString() {
        String res = "update MessageRead{";
        res += "peer=" + this.peer;
        res += ", uid=" + this.uid;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
