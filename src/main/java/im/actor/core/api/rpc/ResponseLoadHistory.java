/*
 * Carries a page of message containers in repeated field 1. parse builds a blank
 * ApiMessageContainer per entry and lets getRepeatedObj fill them, and serialize writes the list
 * back under field 1.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessageContainer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of history, newest first.
 */
public class ResponseLoadHistory extends Response {

    public static final int HEADER = 0x1107;
    public static ResponseLoadHistory fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadHistory(), data);
    }

    /**
     * The order of this list is the order getRepeatedObj returns; nothing in this class sorts it.
     */
    private List<ApiMessageContainer> history;

    public ResponseLoadHistory(List<ApiMessageContainer> history) {
        this.history = history;
    }

    public ResponseLoadHistory() {

    }

    public List<ApiMessageContainer> getHistory() {
        return this.history;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // With five entries in field 1, the loop adds five blank containers before getRepeatedObj
        // is called.
        List<ApiMessageContainer> _history = new ArrayList<ApiMessageContainer>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _history.add(new ApiMessageContainer());
        }
        this.history = values.getRepeatedObj(1, _history);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.history);
    }

    @Override
    public String toString() {
        // Prints the whole list, so the text grows with the number of messages.
        String res = "response LoadHistory{";
        res += "history=" + this.history;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
