/*
 * Wraps a single group id. parse reads it from field 1 as an int and serialize writes it back
 * there, so any change to that field number or type must be made in both methods to keep a round
 * trip through fromBytes intact.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Gets the invite link of a group, making one when there is none.
 */
public class RequestGetInviteLink extends Request<ResponseInviteLink> {

    public static final int HEADER = 0x101c;
    public static RequestGetInviteLink fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetInviteLink(), data);
    }

    /**
     * Left at 0 by the no-argument constructor until parse runs.
     */
    private int groupId;

    public RequestGetInviteLink(int groupId) {
        this.groupId = groupId;
    }

    public RequestGetInviteLink() {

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
        String res = "rpc GetInviteLink{";
        // Group 12 prints as "rpc GetInviteLink{groupId=12}".
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
