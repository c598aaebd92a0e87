/*
 * Carries the whole current ext of one message, named by peer and rid, as a Bser message.
 * fromBytes fills an empty instance through parse, serialize writes peer, rid and ext as tags 1 to
 * 3, and getHeaderKey returns HEADER. The ext is optional: serialize omits tag 3 when it is null.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The ext of a message changed: its whole ext as it is now.
 */
public class UpdateMessageExtChanged extends Update {

    public static final int HEADER = 0x6121;
    public static UpdateMessageExtChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageExtChanged(), data);
    }

    private ApiPeer peer;
    private long rid;
    private ApiMapValue ext;

    /**
     * Stores the given objects as they are; the non-null peer is enforced by serialize, not by
     * this constructor.
     */
    public UpdateMessageExtChanged(ApiPeer peer, long rid, ApiMapValue ext) {
        this.peer = peer;
        this.rid = rid;
        this.ext = ext;
    }

    public UpdateMessageExtChanged() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Read with optObj into a fresh ApiMapValue, matching serialize, which may leave tag 3
        // out.
        this.ext = values.optObj(3, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the peer is required; a null peer throws before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        if (this.ext != null) {
            writer.writeObject(3, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "update MessageExtChanged{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
