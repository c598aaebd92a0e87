/*
 * Wraps a single call id for Bser transport: parse reads it from field 1, serialize writes it
 * there, and HEADER serves as the message key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Id of a started call.
 */
public class ResponseDoCall extends Response {

    public static final int HEADER = 0x110b;
    public static ResponseDoCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseDoCall(), data);
    }

    /**
     * A primitive long, so an instance made with the no-arg constructor holds 0 until parse runs.
     */
    private long callId;

    public ResponseDoCall(long callId) {
        this.callId = callId;
    }

    public ResponseDoCall() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
    }

    /**
     * No null check is needed here, unlike the object-bearing responses, because the only field is
     * a primitive.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
    }

    @Override
    public String toString() {
        String res = "response DoCall{";
        res += "callId=" + this.callId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
