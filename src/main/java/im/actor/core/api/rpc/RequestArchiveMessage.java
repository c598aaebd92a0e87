/*
 * Sets a message's archived flag, naming the message by its conversation peer and rid, with a
 * ResponseVoid reply. The three fields map to Bser tags 1 to 3 (an object, a long and a bool) in
 * both parse and serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Archives (or with isArchived false restores) a message.
 */
public class RequestArchiveMessage extends Request<ResponseVoid> {

    public static final int HEADER = 0x1025;
    public static RequestArchiveMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestArchiveMessage(), data);
    }

    /**
     * Required: parse reads it with getObj into a fresh ApiPeer, and serialize throws IOException
     * if it is null.
     */
    private ApiPeer peer;
    private long rid;
    /**
     * Its getter is isArchived(), the same name as the field; an instance from the no-argument
     * constructor holds false.
     */
    private boolean isArchived;

    public RequestArchiveMessage(ApiPeer peer, long rid, boolean isArchived) {
        this.peer = peer;
        this.rid = rid;
        this.isArchived = isArchived;
    }

    public RequestArchiveMessage() {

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
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        this.isArchived = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // Written for both values, false as well as true.
        writer.writeBool(3, this.isArchived);
    }

    @Override
    public String toString() {
        String res = "rpc ArchiveMessage{";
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
