/*
 * Reports that the user uid started or stopped typing in the conversation peer, as a Bser message.
 * fromBytes fills an empty instance through parse, serialize writes peer, uid and the flag as tags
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
 * A member is typing in a conversation, or has stopped.
 */
public class UpdateTyping extends Update {

    public static final int HEADER = 0x6131;
    public static UpdateTyping fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateTyping(), data);
    }

    private ApiPeer peer;
    private int uid;
    /**
     * True while typing, false once stopped; as a primitive it is false until parse sets it.
     */
    private boolean isTyping;

    public UpdateTyping(ApiPeer peer, int uid, boolean isTyping) {
        this.peer = peer;
        this.uid = uid;
        this.isTyping = isTyping;
    }

    public UpdateTyping() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getUid() {
        return this.uid;
    }

    public boolean isTyping() {
        return this.isTyping;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag numbers must match serialize: 1 for the peer as a nested ApiPeer, 2 for the uid, 3
        // for the flag.
        this.peer = values.getObj(1, new ApiPeer());
        this.uid = values.getInt(2);
        this.isTyping = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer makes serialize throw before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.uid);
        writer.writeBool(3, this.isTyping);
    }

    @Override
    public String toString() {
        String res = "update Typing{";
        res += "peer=" + this.peer;
        res += ", uid=" + this.uid;
        res += ", isTyping=" + this.isTyping;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
