/*
 * Encodes a group id as field 1 of a request whose reply type is ResponseInviteLink rather than
 * ResponseVoid, so the caller gets a value back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Replaces the invite link of a group with a new one.
 */
public class RequestRevokeInviteLink extends Request<ResponseInviteLink> {

    public static final int HEADER = 0x101d;
    public static RequestRevokeInviteLink fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRevokeInviteLink(), data);
    }

    /**
     * 0 unless set; a zero id still serializes, as nothing here checks its range.
     */
    private int groupId;

    public RequestRevokeInviteLink(int groupId) {
        this.groupId = groupId;
    }

    public RequestRevokeInviteLink() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1, the same slot serialize writes, so the group id survives encoding and
        // decoding.
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        String res = "rpc RevokeInviteLink{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
