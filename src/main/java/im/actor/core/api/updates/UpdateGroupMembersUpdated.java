/*
 * Carries a group's complete member list as ApiMember records, encoded with Bser as group id in
 * field 1 and repeated member objects in field 2. parse prepares one blank ApiMember per entry
 * before reading the repeated field, and serialize writes the list back under the same number.
 * fromBytes runs Bser.parse on a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMember;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The whole member list of the group.
 */
public class UpdateGroupMembersUpdated extends Update {

    public static final int HEADER = 0x3111;
    public static UpdateGroupMembersUpdated fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMembersUpdated(), data);
    }

    private int groupId;
    /**
     * The whole list, not a diff. It is kept as the same reference the constructor receives.
     */
    private List<ApiMember> members;

    public UpdateGroupMembersUpdated(int groupId, List<ApiMember> members) {
        this.groupId = groupId;
        this.members = members;
    }

    public UpdateGroupMembersUpdated() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<ApiMember> getMembers() {
        return this.members;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // One empty ApiMember is added per entry counted in field 2, and the list then goes to
        // getRepeatedObj. For example, three entries yield three blank members, and zero entries
        // leave an empty list.
        List<ApiMember> _members = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(2, _members);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeRepeatedObj(2, this.members);
    }

    @Override
    public String toString() {
        String res = "update GroupMembersUpdated{";
        res += "groupId=" + this.groupId;
        res += ", members=" + this.members;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
