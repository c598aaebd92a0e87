/*
 * Wraps one int sequence number. parse reads it from field 1, and serialize writes it back under
 * the same field. fromBytes fills a blank instance through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads the updates after a sequence number.
 */
public class RequestGetDifference extends Request<ResponseGetDifference> {

    public static final int HEADER = 0x102e;
    public static RequestGetDifference fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetDifference(), data);
    }

    /**
     * Stays 0 when built with the no-argument constructor and never parsed.
     */
    private int seq;

    public RequestGetDifference(int seq) {
        this.seq = seq;
    }

    public RequestGetDifference() {

    }

    public int getSeq() {
        return this.seq;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
    }

    @Override
    public String toString() {
        String res = "rpc GetDifference{";
        // For seq 42 this yields "rpc GetDifference{seq=42}".
        res += "seq=" + this.seq;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
