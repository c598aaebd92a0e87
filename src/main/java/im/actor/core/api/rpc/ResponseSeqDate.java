/*
 * Pairs a sequence number in field 1 with a date in field 2 in a Bser message. parse and serialize
 * use the same field numbers, and both values are primitives.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sequence number and server date of a change.
 */
public class ResponseSeqDate extends Response {

    public static final int HEADER = 0x1106;
    public static ResponseSeqDate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSeqDate(), data);
    }

    private int seq;
    /**
     * A long value carried as given; this class sets no unit for it.
     */
    private long date;

    public ResponseSeqDate(int seq, long date) {
        this.seq = seq;
        this.date = date;
    }

    public ResponseSeqDate() {

    }

    public int getSeq() {
        return this.seq;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.date = values.getLong(2);
    }

    /**
     * Both fields are primitives, so there is nothing to null-check and both are always written.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        String res = "response SeqDate{";
        res += "seq=" + this.seq;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
