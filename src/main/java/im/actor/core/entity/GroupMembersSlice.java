package im.actor.core.entity;

import java.util.ArrayList;

/**
 * One page of a group's members and the key of the next page (null on the last page).
 */
public class GroupMembersSlice {

    private final ArrayList<GroupMember> members;
    private final byte[] next;

    public GroupMembersSlice(ArrayList<GroupMember> members, byte[] next) {
        this.members = members;
        this.next = next;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public byte[] getNext() {
        return next;
    }
}
