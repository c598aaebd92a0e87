/*
 * Wraps a single group id, written and read as field 1, with fromBytes as the way in for decoding
 * and serialize for encoding.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes the avatar of a group.
 */
public class RequestRemoveGroupAvatar extends Request<ResponseVoid> {

    /**
     * Returned by getHeaderKey; it differs from the HEADER of every other request and response
     * class here, including the neighbouring remove-avatar call.
     */
    public static final int HEADER = 0x1031;
    public static RequestRemoveGroupAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveGroupAvatar(), data);
    }

    private int groupId;

    public RequestRemoveGroupAvatar(int groupId) {
        this.groupId = groupId;
    }

    public RequestRemoveGroupAvatar() {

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
        // An int has no null case, so unlike the string-carrying requests this method has no null
        // check of its own.
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveGroupAvatar{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
