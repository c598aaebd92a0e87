/*
 * Keyed by an int group id rather than a link. parse reads field 1 and serialize writes field 1.
 * getHeaderKey returns this class's own header, which tells it apart from the link-based join
 * request.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Joins a group the user may see without an invite (a public group, or one in a network the user is in).
 */
public class RequestJoinGroupById extends Request<ResponseGroup> {

    public static final int HEADER = 0x102f;
    public static RequestJoinGroupById fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestJoinGroupById(), data);
    }

    /**
     * Defaults to 0 when set by neither the constructor nor parse.
     */
    private int groupId;

    public RequestJoinGroupById(int groupId) {
        this.groupId = groupId;
    }

    public RequestJoinGroupById() {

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
        String res = "rpc JoinGroupById{";
        // Group 3 prints as "rpc JoinGroupById{groupId=3}".
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
