/*
 * Carries a ringing call as a Bser message: a call id, the peer the call is in, the caller's uid
 * and an optional video preference. fromBytes fills an empty instance through parse, serialize
 * writes tags 1 to 4 in the same order, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A call rings: callerUid calls in peer, by video when isVideoPreferred.
 */
public class UpdateIncomingCall extends Update {

    public static final int HEADER = 0x120c;
    public static UpdateIncomingCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateIncomingCall(), data);
    }

    private long callId;
    private ApiPeer peer;
    private int callerUid;
    /**
     * A boxed Boolean so that it can be null, meaning no preference was given; serialize then
     * omits tag 4.
     */
    private Boolean isVideoPreferred;

    public UpdateIncomingCall(long callId, ApiPeer peer, int callerUid, Boolean isVideoPreferred) {
        this.callId = callId;
        this.peer = peer;
        this.callerUid = callerUid;
        this.isVideoPreferred = isVideoPreferred;
    }

    public UpdateIncomingCall() {

    }

    public long getCallId() {
        return this.callId;
    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getCallerUid() {
        return this.callerUid;
    }

    public Boolean getIsVideoPreferred() {
        return this.isVideoPreferred;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
        // The peer is decoded as a nested object into a fresh ApiPeer.
        this.peer = values.getObj(2, new ApiPeer());
        this.callerUid = values.getInt(3);
        this.isVideoPreferred = values.optBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
        // A null peer makes serialize throw after the call id has already been written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.peer);
        writer.writeInt(3, this.callerUid);
        if (this.isVideoPreferred != null) {
            // Unboxes the Boolean; this line is reached only when it is non-null, so the unboxing
            // cannot hit null.
            writer.writeBool(4, this.isVideoPreferred);
        }
    }

    @Override
    public String toString() {
        String res = "update IncomingCall{";
        res += "callId=" + this.callId;
        res += ", peer=" + this.peer;
        res += ", callerUid=" + this.callerUid;
        res += ", isVideoPreferred=" + this.isVideoPreferred;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
