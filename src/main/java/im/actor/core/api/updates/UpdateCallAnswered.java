/*
 * An update that pairs a call id (field 1, long) with a user id (field 2, int), encoded with Bser.
 * parse and serialize use the same numbers, and HEADER keys the update type.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A member answered a call.
 */
public class UpdateCallAnswered extends Update {

    public static final int HEADER = 0x120d;
    public static UpdateCallAnswered fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCallAnswered(), data);
    }

    private long callId;
    /**
     * Int user id read from field 2; it is 0 before parse runs.
     */
    private int uid;

    public UpdateCallAnswered(long callId, int uid) {
        this.callId = callId;
        this.uid = uid;
    }

    public UpdateCallAnswered() {

    }

    public long getCallId() {
        return this.callId;
    }

    public int getUid() {
        return this.uid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
        this.uid = values.getInt(2);
    }

    /**
     * Both values are primitives, so serialize writes them without checks, the call id first.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
        writer.writeInt(2, this.uid);
    }

    @Override
    public String toString() {
        String res = "update CallAnswered{";
        res += "callId=" + this.callId;
        res += ", uid=" + this.uid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
