/*
 * Describes a change to a group's member list as removed user ids, added ApiMember entries and the
 * resulting member count, encoded with Bser. parse reads fields 1 to 4, and serialize writes them
 * in the same order and numbering. fromBytes runs Bser.parse over a blank instance. The nested
 * member objects get blank instances prepared before getRepeatedObj reads them.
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
 * Members removed from and added to the group.
 */
public class UpdateGroupMemberDiff extends Update {

    public static final int HEADER = 0x3113;
    public static UpdateGroupMemberDiff fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupMemberDiff(), data);
    }

    private int groupId;
    /**
     * User ids only, unlike addedMembers, which carries full ApiMember records.
     */
    private List<Integer> removedUsers;
    private List<ApiMember> addedMembers;
    /**
     * Total member count carried as its own field; nothing here derives it from the two lists.
     */
    private int membersCount;

    public UpdateGroupMemberDiff(int groupId, List<Integer> removedUsers, List<ApiMember> addedMembers, int membersCount) {
        this.groupId = groupId;
        this.removedUsers = removedUsers;
        this.addedMembers = addedMembers;
        this.membersCount = membersCount;
    }

    public UpdateGroupMemberDiff() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<Integer> getRemovedUsers() {
        return this.removedUsers;
    }

    public List<ApiMember> getAddedMembers() {
        return this.addedMembers;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.removedUsers = values.getRepeatedInt(2);
        // Builds one blank ApiMember per entry in field 3 and passes the list to getRepeatedObj
        // for those entries. Example: with two added members, the loop adds two empty ApiMember
        // objects before the read; with none, the list stays empty.
        List<ApiMember> _addedMembers = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(3); i ++) {
            _addedMembers.add(new ApiMember());
        }
        this.addedMembers = values.getRepeatedObj(3, _addedMembers);
        this.membersCount = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeRepeatedInt(2, this.removedUsers);
        // Written as a repeated object list under field 3, the same field parse sizes with
        // getRepeatedCount(3).
        writer.writeRepeatedObj(3, this.addedMembers);
        writer.writeInt(4, this.membersCount);
    }

    @Override
    public String toString() {
        String res = "update GroupMemberDiff{";
        res += "groupId=" + this.groupId;
        res += ", removedUsers=" + this.removedUsers;
        res += ", addedMembers=" + this.addedMembers;
        res += ", membersCount=" + this.membersCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
