/*
 * Reports that one message, named by peer and rid, was archived or restored, as a Bser message.
 * fromBytes fills an empty instance through parse, serialize writes peer, rid and the flag as tags
 * 1 to 3, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A message was archived or restored.
 */
public class UpdateMessageArchived extends Update {

    public static final int HEADER = 0x120a;
    public static UpdateMessageArchived fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessageArchived(), data);
    }

    private ApiPeer peer;
    private long rid;
    /**
     * True for archived, false for restored; as a primitive it is false in an instance not yet
     * parsed.
     */
    private boolean isArchived;

    public UpdateMessageArchived(ApiPeer peer, long rid, boolean isArchived) {
        this.peer = peer;
        this.rid = rid;
        this.isArchived = isArchived;
    }

    public UpdateMessageArchived() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The peer is read as a nested object into a fresh ApiPeer; tag numbers must stay in step
        // with serialize.
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        this.isArchived = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer makes serialize throw before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        writer.writeBool(3, this.isArchived);
    }

    @Override
    public String toString() {
        String res = "update MessageArchived{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", isArchived=" + this.isArchived;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
