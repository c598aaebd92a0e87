/*
 * Sends a list of group ids as the repeated ints of field 1. The constructor keeps the given list,
 * parse replaces it with the decoded one, and serialize writes the held list back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Loads groups by id.
 */
public class RequestLoadGroups extends Request<ResponseLoadGroups> {

    public static final int HEADER = 0x100e;
    public static RequestLoadGroups fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadGroups(), data);
    }

    private List<Integer> gids;

    /**
     * Stores the caller's list without copying it, so changes made to it after construction affect
     * what serialize sends.
     */
    public RequestLoadGroups(List<Integer> gids) {
        this.gids = gids;
    }

    public RequestLoadGroups() {

    }

    public List<Integer> getGids() {
        return this.gids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.gids = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.gids);
    }

    @Override
    public String toString() {
        String res = "rpc LoadGroups{";
        // Ids 1 and 2 in a standard list print as "gids=[1, 2]", and a null list prints as
        // "gids=null".
        res += "gids=" + this.gids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
