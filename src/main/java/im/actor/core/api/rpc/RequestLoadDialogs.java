/*
 * Pages the dialog list with a long date cutoff in field 1 and an int limit in field 2. The
 * no-argument constructor leaves both at 0, and parse and serialize handle the two fields in the
 * same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads the dialog list: dialogs older than date (0: newest), at most limit.
 */
public class RequestLoadDialogs extends Request<ResponseLoadDialogs> {

    public static final int HEADER = 0x1027;
    public static RequestLoadDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadDialogs(), data);
    }

    /**
     * The date is a long, so field 1 uses getLong and writeLong; the limit uses the int pair.
     */
    private long date;
    private int limit;

    /**
     * Both the date and the limit are passed through as given; this class checks no range on
     * either.
     */
    public RequestLoadDialogs(long date, int limit) {
        this.date = date;
        this.limit = limit;
    }

    public RequestLoadDialogs() {

    }

    public long getDate() {
        return this.date;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.date = values.getLong(1);
        this.limit = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.date);
        writer.writeInt(2, this.limit);
    }

    @Override
    public String toString() {
        String res = "rpc LoadDialogs{";
        res += "date=" + this.date;
        // Date 0 and limit 20 print as "rpc LoadDialogs{date=0, limit=20}".
        res += ", limit=" + this.limit;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
