/*
 * Carries a group id and a parent group id as Bser fields 1 and 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Moves a group under another group (0: top level).
 */
public class RequestEditParentId extends Request<ResponseVoid> {

    public static final int HEADER = 0x101b;
    public static RequestEditParentId fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditParentId(), data);
    }

    private int groupId;
    private int parentId;

    public RequestEditParentId(int groupId, int parentId) {
        this.groupId = groupId;
        // Both are primitive ints, and nothing here checks that they differ.
        this.parentId = parentId;
    }

    public RequestEditParentId() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Uses the same field numbers as serialize; a swap on one side would move the wrong group.
        this.parentId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Always written, 0 included, so a parent of 0 goes out as field 2 with value 0 like any
        // other id.
        writer.writeInt(2, this.parentId);
    }

    @Override
    public String toString() {
        String res = "rpc EditParentId{";
        res += "groupId=" + this.groupId;
        // For example, groupId 6 and parentId 0 give rpc EditParentId{groupId=6, parentId=0}.
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
