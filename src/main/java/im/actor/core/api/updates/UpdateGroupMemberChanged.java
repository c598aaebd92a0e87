/*
 * Reports that the user joined or left a group, as a Bser-encoded pair of group id (field 1) and
 * membership flag (field 2). parse and serialize use the same field numbers. fromBytes routes
 * bytes through Bser.parse into a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The user joined or left the group.
 */
public class UpdateGroupMemberChanged extends Update {

    public static final int HEADER = 0x3108;
    public static UpdateGroupMemberChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMemberChanged(), data);
    }

    private int groupId;
    /**
     * True means a member after the change and false means no longer one. serialize writes it even
     * when false.
     */
    private boolean isMember;

    public UpdateGroupMemberChanged(int groupId, boolean isMember) {
        this.groupId = groupId;
        this.isMember = isMember;
    }

    public UpdateGroupMemberChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean getIsMember() {
        return this.isMember;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.isMember = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeBool(2, this.isMember);
    }

    @Override
    public String toString() {
        String res = "update GroupMemberChanged{";
        res += "groupId=" + this.groupId;
        // Example: leaving group 3 prints "update GroupMemberChanged{groupId=3, isMember=false}".
        res += ", isMember=" + this.isMember;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
