/*
 * Carries a history page query: a peer object in field 1, a long date in field 2, an int limit in
 * field 3 and a long parentId in field 4. parse decodes the fields in that order, building the
 * peer through getObj on a fresh ApiPeer. serialize writes the same fields in the same order and
 * requires a peer.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads a page of history: messages older than date (0: newest), at most limit, of the thread of parentId (0: the main one).
 */
public class RequestLoadHistory extends Request<ResponseLoadHistory> {

    public static final int HEADER = 0x1022;
    public static RequestLoadHistory fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadHistory(), data);
    }

    /**
     * The only reference field; the no-argument constructor leaves it null, and serialize rejects
     * that.
     */
    private ApiPeer peer;
    private long date;
    private int limit;
    private long parentId;

    /**
     * The date and parentId are both long, so passing them in swapped positions compiles and is
     * sent unchanged.
     */
    public RequestLoadHistory(ApiPeer peer, long date, int limit, long parentId) {
        this.peer = peer;
        this.date = date;
        this.limit = limit;
        this.parentId = parentId;
    }

    public RequestLoadHistory() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getDate() {
        return this.date;
    }

    public int getLimit() {
        return this.limit;
    }

    public long getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiPeer is given to getObj as the object to decode field 1 into.
        this.peer = values.getObj(1, new ApiPeer());
        this.date = values.getLong(2);
        this.limit = values.getInt(3);
        this.parentId = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Throws IOException before any field is written when the peer is null.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.date);
        writer.writeInt(3, this.limit);
        writer.writeLong(4, this.parentId);
    }

    @Override
    public String toString() {
        String res = "rpc LoadHistory{";
        res += "peer=" + this.peer;
        res += ", date=" + this.date;
        res += ", limit=" + this.limit;
        // For date 0, limit 50 and parentId 0, the text ends with "date=0, limit=50, parentId=0}"
        // after the peer's own toString.
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
