/*
 * Reports that a member of a group became or stopped being an admin. It is encoded with Bser as
 * group id, user id and flag in fields 1, 2 and 3. parse and serialize keep the same numbering,
 * fromBytes runs Bser.parse on a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A member became admin or stopped being one.
 */
public class UpdateGroupMemberRoleChanged extends Update {

    public static final int HEADER = 0x3112;
    public static UpdateGroupMemberRoleChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMemberRoleChanged(), data);
    }

    private int groupId;
    /**
     * Id of the member whose role changed. groupId and userId are both plain ints, so swapping
     * them in the constructor would compile without complaint.
     */
    private int userId;
    /**
     * True after promotion and false after demotion; serialize writes it in both cases.
     */
    private boolean isAdmin;

    public UpdateGroupMemberRoleChanged(int groupId, int userId, boolean isAdmin) {
        this.groupId = groupId;
        this.userId = userId;
        this.isAdmin = isAdmin;
    }

    public UpdateGroupMemberRoleChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean getIsAdmin() {
        return this.isAdmin;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.userId = values.getInt(2);
        this.isAdmin = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.userId);
        writer.writeBool(3, this.isAdmin);
    }

    @Override
    public String toString() {
        String res = "update GroupMemberRoleChanged{";
        res += "groupId=" + this.groupId;
        res += ", userId=" + this.userId;
        // Example: user 7 made admin in group 2 prints "update GroupMemberRoleChanged{groupId=2,
        // userId=7, isAdmin=true}".
        res += ", isAdmin=" + this.isAdmin;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
