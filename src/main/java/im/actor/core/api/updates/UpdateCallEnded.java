/*
 * An update holding only a call id, read from and written to field 1 of a Bser message and keyed
 * by HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A call ended.
 */
public class UpdateCallEnded extends Update {

    public static final int HEADER = 0x120e;
    /**
     * Creates an empty update and lets Bser.parse fill callId through parse.
     */
    public static UpdateCallEnded fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCallEnded(), data);
    }

    private long callId;

    public UpdateCallEnded(long callId) {
        this.callId = callId;
    }

    public UpdateCallEnded() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
    }

    /**
     * A single primitive field means nothing can be missing, so there is no null check.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
    }

    @Override
    public String toString() {
        String res = "update CallEnded{";
        res += "callId=" + this.callId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
