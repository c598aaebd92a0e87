/*
 * Carries a sequence number and a list of update containers as a Bser message. parse reads seq
 * from field 1 and the repeated containers from field 2, and serialize writes them back in the
 * same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiContainer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Updates after a sequence number, each as its header and body, and the newest number.
 */
public class ResponseGetDifference extends Response {

    public static final int HEADER = 0x110c;
    public static ResponseGetDifference fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetDifference(), data);
    }

    /**
     * Sequence number sent with this batch; parse always overwrites it from field 1.
     */
    private int seq;
    private List<ApiContainer> updates;

    public ResponseGetDifference(int seq, List<ApiContainer> updates) {
        this.seq = seq;
        this.updates = updates;
    }

    public ResponseGetDifference() {

    }

    public int getSeq() {
        return this.seq;
    }

    public List<ApiContainer> getUpdates() {
        return this.updates;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        // getRepeatedObj is handed one blank ApiContainer per repeated entry in field 2, as
        // counted by getRepeatedCount, and its result becomes the list. Three entries give three
        // containers; none gives an empty list.
        List<ApiContainer> _updates = new ArrayList<ApiContainer>();
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _updates.add(new ApiContainer());
        }
        this.updates = values.getRepeatedObj(2, _updates);
    }

    /**
     * seq goes out first under field 1, then each container under field 2, matching the numbers
     * parse reads.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        writer.writeRepeatedObj(2, this.updates);
    }

    @Override
    public String toString() {
        String res = "response GetDifference{";
        res += "seq=" + this.seq;
        res += ", updates=" + this.updates;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
