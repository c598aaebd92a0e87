/*
 * Reports a group's new member count without the member list itself. It is encoded with Bser as
 * group id in field 1 and count in field 2. parse and serialize share that numbering, fromBytes
 * runs Bser.parse on a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Member count changed.
 */
public class UpdateGroupMembersCountChanged extends Update {

    public static final int HEADER = 0x3115;
    public static UpdateGroupMembersCountChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMembersCountChanged(), data);
    }

    private int groupId;
    /**
     * Taken as sent; nothing here checks it against a member list or rejects a negative value.
     */
    private int membersCount;

    public UpdateGroupMembersCountChanged(int groupId, int membersCount) {
        this.groupId = groupId;
        this.membersCount = membersCount;
    }

    public UpdateGroupMembersCountChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.membersCount = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.membersCount);
    }

    @Override
    public String toString() {
        String res = "update GroupMembersCountChanged{";
        res += "groupId=" + this.groupId;
        // Example: group 6 with 120 members prints "update GroupMembersCountChanged{groupId=6,
        // membersCount=120}".
        res += ", membersCount=" + this.membersCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
