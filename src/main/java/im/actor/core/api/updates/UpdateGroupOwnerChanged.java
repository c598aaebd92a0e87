/*
 * Reports that a group has a new owner, as a Bser-encoded pair of group id in field 1 and the
 * owner's user id in field 2. parse and serialize use the same numbering, fromBytes runs
 * Bser.parse on a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The group has a new owner.
 */
public class UpdateGroupOwnerChanged extends Update {

    public static final int HEADER = 0x3119;
    public static UpdateGroupOwnerChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupOwnerChanged(), data);
    }

    private int groupId;
    /**
     * User id of the new owner. Both ids are plain ints, so argument order in the constructor
     * matters.
     */
    private int userId;

    public UpdateGroupOwnerChanged(int groupId, int userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public UpdateGroupOwnerChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.userId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.userId);
    }

    @Override
    public String toString() {
        String res = "update GroupOwnerChanged{";
        res += "groupId=" + this.groupId;
        // Example: user 15 owning group 8 prints "update GroupOwnerChanged{groupId=8, userId=15}".
        res += ", userId=" + this.userId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
