/*
 * Carries one group id as Bser field 1 in a request whose reply type is ResponseVoid. parse and
 * serialize use the same field number, and getHeaderKey returns HEADER for every instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Deletes a group; refused while it has child groups.
 */
public class RequestDeleteGroup extends Request<ResponseVoid> {

    public static final int HEADER = 0x1012;
    /**
     * Builds an empty instance through the no-argument constructor and lets Bser.parse fill it
     * from data, so that constructor has to stay.
     */
    public static RequestDeleteGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteGroup(), data);
    }

    private int groupId;

    public RequestDeleteGroup(int groupId) {
        this.groupId = groupId;
    }

    public RequestDeleteGroup() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Must read the same field number that serialize writes; changing it on one side only
        // breaks the round trip.
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // An int is always written, zero included, so no null check is needed.
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc DeleteGroup{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
