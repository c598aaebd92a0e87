/*
 * Lists the rids of messages deleted in one conversation as a Bser message: fromBytes fills an
 * empty instance through parse, serialize writes the peer as tag 1 and the rids as repeated tag 2,
 * and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Messages were deleted.
 */
public class UpdateMessageDelete extends Update {

    public static final int HEADER = 0x1207;
    public static UpdateMessageDelete fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageDelete(), data);
    }

    private ApiPeer peer;
    /**
     * One rid per deleted message; the constructor keeps the list it is given rather than a copy,
     * so the caller's list and getRids share it.
     */
    private List<Long> rids;

    public UpdateMessageDelete(ApiPeer peer, List<Long> rids) {
        this.peer = peer;
        this.rids = rids;
    }

    public UpdateMessageDelete() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public List<Long> getRids() {
        return this.rids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // Reads all values of the repeated tag 2 as one list of rids.
        this.rids = values.getRepeatedLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeRepeatedLong(2, this.rids);
    }

    @Override
    public String toString() {
        String res = "update MessageDelete{";
        res += "peer=" + this.peer;
        res += ", rids=" + this.rids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
