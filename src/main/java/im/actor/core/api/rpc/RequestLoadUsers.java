/*
 * Sends a list of user ids as the repeated ints of field 1. The constructor stores the given list,
 * parse swaps in the decoded list, and serialize writes whatever list is held.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Loads users by id.
 */
public class RequestLoadUsers extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1004;
    public static RequestLoadUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadUsers(), data);
    }

    private List<Integer> uids;

    /**
     * The list is kept by reference, not copied, and getUids returns that same list.
     */
    public RequestLoadUsers(List<Integer> uids) {
        this.uids = uids;
    }

    public RequestLoadUsers() {

    }

    public List<Integer> getUids() {
        return this.uids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uids = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.uids);
    }

    @Override
    public String toString() {
        String res = "rpc LoadUsers{";
        // A standard list of 3 and 4 prints as "uids=[3, 4]", and a null one as "uids=null".
        res += "uids=" + this.uids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
