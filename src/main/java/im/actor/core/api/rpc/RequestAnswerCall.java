/*
 * Request whose only payload is a call id, a long under Bser tag 1, answered with ResponseVoid.
 * getHeaderKey reports HEADER as the key of this request.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Answers a ringing call.
 */
public class RequestAnswerCall extends Request<ResponseVoid> {

    public static final int HEADER = 0x102c;
    public static RequestAnswerCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestAnswerCall(), data);
    }

    /**
     * A primitive, so serialize writes it without a null check. An instance from the no-argument
     * constructor, as fromBytes creates before parsing, holds 0 until parse runs.
     */
    private long callId;

    public RequestAnswerCall(long callId) {
        this.callId = callId;
    }

    public RequestAnswerCall() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
    }

    @Override
    public String toString() {
        String res = "rpc AnswerCall{";
        res += "callId=" + this.callId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
