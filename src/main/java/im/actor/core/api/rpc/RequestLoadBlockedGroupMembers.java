/*
 * Asks for the blocked members of one group, whose id is sent as a single int under field 1. parse
 * and serialize mirror each other on that field, and fromBytes goes through parse on a blank
 * instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The users blocked in a group.
 */
public class RequestLoadBlockedGroupMembers extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1043;
    public static RequestLoadBlockedGroupMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadBlockedGroupMembers(), data);
    }

    /**
     * Stays 0 with the no-argument constructor until parse fills it.
     */
    private int groupId;

    public RequestLoadBlockedGroupMembers(int groupId) {
        this.groupId = groupId;
    }

    public RequestLoadBlockedGroupMembers() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc LoadBlockedGroupMembers{";
        // Group 2 gives "rpc LoadBlockedGroupMembers{groupId=2}".
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
