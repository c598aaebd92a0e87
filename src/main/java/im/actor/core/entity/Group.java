/*
 * Holds what the client knows of a group and stores it with Bser in fields 1 to 19, with each
 * member nested through MemberRecord. Every change method works through copy, replaces one or two
 * fields, and leaves the receiver as it was, so callers must store the result. As a KeyValueItem
 * it is keyed by groupId and also gives the engine its group type number and parent id.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiMapValue;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A group as this client knows it, kept in a key-value engine under its id. A group never
 * changes: the change methods return a copy, one per kind of group update.
 */
public class Group extends BserObject implements KeyValueItem {

    /**
     * Lets storage create an empty Group to parse into, since the no-argument constructor is
     * private.
     */
    public static final BserCreator<Group> CREATOR = () -> new Group();

    public static Group fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Group(), data);
    }

    private int groupId;
    private long accessHash;
    private String title;
    private Avatar avatar;
    private GroupType groupType;
    private String about;
    private String topic;
    private String shortName;
    private int ownerId;
    private boolean isMember;
    private boolean isDeleted;
    private boolean isVerified;
    private boolean isHistoryShared;
    private List<GroupMember> members;
    private int membersCount;
    private Integer parentId;
    private boolean accessInParent;
    private ApiMapValue ext;
    private long permissions;

    public Group(int groupId, long accessHash, String title, Avatar avatar, GroupType groupType,
                 String about, String topic, String shortName, int ownerId, boolean isMember,
                 boolean isDeleted, boolean isVerified, boolean isHistoryShared,
                 List<GroupMember> members, int membersCount, Integer parentId,
                 boolean accessInParent, ApiMapValue ext, long permissions) {
        this.groupId = groupId;
        this.accessHash = accessHash;
        this.title = title;
        this.avatar = avatar;
        this.groupType = groupType;
        this.about = about;
        this.topic = topic;
        this.shortName = shortName;
        this.ownerId = ownerId;
        this.isMember = isMember;
        this.isDeleted = isDeleted;
        this.isVerified = isVerified;
        this.isHistoryShared = isHistoryShared;
        // A null list becomes an empty one, so copy and the member loop in serialize never meet
        // null.
        this.members = members != null ? members : new ArrayList<GroupMember>();
        // The count is kept apart from the list and is not checked against it; the two can differ,
        // as after changeMembersCount.
        this.membersCount = membersCount;
        this.parentId = parentId;
        this.accessInParent = accessInParent;
        this.ext = ext;
        this.permissions = permissions;
    }

    private Group() {

    }

    /**
     * Builds the group's peer from its id on each call.
     */
    public Peer peer() {
        return Peer.group(groupId);
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * The key is the plain group id, not the peer unique id that Dialog and ConversationState use.
     */
    @Override
    public long getEngineId() {
        return groupId;
    }

    /**
     * The engine receives the type's getValue number, the same number stored in field 5; a null
     * groupType would throw here.
     */
    @Override
    public Integer getEngineGroupType() {
        return groupType.getValue();
    }

    @Override
    public Integer getEngineParentId() {
        return parentId;
    }

    public long getAccessHash() {
        return accessHash;
    }

    public String getTitle() {
        return title;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getAbout() {
        return about;
    }

    public String getTopic() {
        return topic;
    }

    public String getShortName() {
        return shortName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isHistoryShared() {
        return isHistoryShared;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public Integer getParentId() {
        return parentId;
    }

    public boolean getAccessInParent() {
        return accessInParent;
    }

    public ApiMapValue getExt() {
        return ext;
    }

    /**
     * Builds a new GroupPermissions from the stored long on every call; isCanEditAdmins reads
     * through it.
     */
    public GroupPermissions getPermissions() {
        return new GroupPermissions(permissions);
    }

    public boolean isCanEditAdmins() {
        return getPermissions().isCanEditAdmins();
    }

    /**
     * The member list is copied, so changes to the copy's list do not reach this group. Avatar,
     * ext and the member objects themselves are shared.
     */
    private Group copy() {
        return new Group(groupId, accessHash, title, avatar, groupType, about, topic, shortName,
                ownerId, isMember, isDeleted, isVerified, isHistoryShared,
                new ArrayList<GroupMember>(members), membersCount, parentId, accessInParent, ext,
                permissions);
    }

    public Group changeTitle(String title) {
        Group res = copy();
        res.title = title;
        return res;
    }

    public Group changeAvatar(Avatar avatar) {
        Group res = copy();
        res.avatar = avatar;
        return res;
    }

    public Group changeAbout(String about) {
        Group res = copy();
        res.about = about;
        return res;
    }

    public Group changeTopic(String topic) {
        Group res = copy();
        res.topic = topic;
        return res;
    }

    public Group changeShortName(String shortName) {
        Group res = copy();
        res.shortName = shortName;
        return res;
    }

    public Group changeOwner(int ownerId) {
        Group res = copy();
        res.ownerId = ownerId;
        return res;
    }

    public Group changeMember(boolean isMember) {
        Group res = copy();
        res.isMember = isMember;
        return res;
    }

    /**
     * Deleting also clears membership, with both flags changed in the one copy.
     */
    public Group changeDeleted() {
        Group res = copy();
        res.isDeleted = true;
        res.isMember = false;
        return res;
    }

    public Group changeVerified(boolean isVerified) {
        Group res = copy();
        res.isVerified = isVerified;
        return res;
    }

    /**
     * Only turns sharing on; no method here turns it back off.
     */
    public Group changeHistoryShared() {
        Group res = copy();
        res.isHistoryShared = true;
        return res;
    }

    /**
     * The count follows the list.
     */
    public Group changeMembers(List<GroupMember> members) {
        // With a list of three members the copy holds a new list of those three and a count of 3.
        // Later changes to the passed list do not reach it.
        Group res = copy();
        res.members = new ArrayList<GroupMember>(members);
        res.membersCount = members.size();
        return res;
    }

    /**
     * Leaves the member list as it is, so the count may then differ from the list size.
     */
    public Group changeMembersCount(int membersCount) {
        Group res = copy();
        res.membersCount = membersCount;
        return res;
    }

    public Group changeParentId(Integer parentId) {
        Group res = copy();
        res.parentId = parentId;
        return res;
    }

    public Group changeAccessInParent(boolean accessInParent) {
        Group res = copy();
        res.accessInParent = accessInParent;
        return res;
    }

    public Group changeExt(ApiMapValue ext) {
        Group res = copy();
        res.ext = ext;
        return res;
    }

    public Group changePermissions(long permissions) {
        Group res = copy();
        res.permissions = permissions;
        return res;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        groupId = values.getInt(1);
        accessHash = values.getLong(2);
        // The title is read as required, while about, topic and shortName are optional and stay
        // null when absent.
        title = values.getString(3);
        byte[] a = values.optBytes(4);
        avatar = a != null ? Avatar.fromBytes(a) : null;
        // The group type is stored by its getValue number and mapped back by fromValue.
        groupType = GroupType.fromValue(values.getInt(5));
        about = values.optString(6);
        topic = values.optString(7);
        shortName = values.optString(8);
        ownerId = values.getInt(9);
        isMember = values.getBool(10);
        isDeleted = values.getBool(11);
        isVerified = values.getBool(12);
        isHistoryShared = values.getBool(13);
        // Each entry of field 14 is a separately encoded MemberRecord; with no entries the list is
        // empty, not null.
        members = new ArrayList<GroupMember>();
        for (byte[] m : values.getRepeatedBytes(14)) {
            members.add(Bser.parse(new MemberRecord(), m).member);
        }
        membersCount = values.getInt(15);
        // optInt yields null when field 16 is absent, which matches serialize leaving out a null
        // parent id.
        parentId = values.optInt(16);
        accessInParent = values.getBool(17);
        byte[] e = values.optBytes(18);
        // The extension map is nested as its own encoded bytes; without field 18 it is null.
        ext = e != null ? ApiMapValue.fromBytes(e) : null;
        permissions = values.getLong(19);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes the title, the group type and every member without null checks. Avatar, about,
        // topic, shortName, parentId and ext are written only when set.
        writer.writeInt(1, groupId);
        writer.writeLong(2, accessHash);
        writer.writeString(3, title);
        if (avatar != null) {
            writer.writeBytes(4, avatar.toByteArray());
        }
        writer.writeInt(5, groupType.getValue());
        if (about != null) {
            writer.writeString(6, about);
        }
        if (topic != null) {
            writer.writeString(7, topic);
        }
        if (shortName != null) {
            writer.writeString(8, shortName);
        }
        writer.writeInt(9, ownerId);
        writer.writeBool(10, isMember);
        writer.writeBool(11, isDeleted);
        writer.writeBool(12, isVerified);
        writer.writeBool(13, isHistoryShared);
        // Writes one field-14 entry per member in list order, and parse appends them back in the
        // order read.
        for (GroupMember m : members) {
            writer.writeBytes(14, new MemberRecord(m).toByteArray());
        }
        writer.writeInt(15, membersCount);
        if (parentId != null) {
            writer.writeInt(16, parentId);
        }
        writer.writeBool(17, accessInParent);
        if (ext != null) {
            writer.writeBytes(18, ext.toByteArray());
        }
        writer.writeLong(19, permissions);
    }

    /**
     * Stored form of a GroupMember.
     */
    private static class MemberRecord extends BserObject {

        private GroupMember member;

        MemberRecord(GroupMember member) {
            this.member = member;
        }

        MemberRecord() {

        }

        @Override
        public void parse(BserValues values) throws IOException {
            // The arguments follow field numbers 1 to 5: uid, inviter uid, invite date,
            // administrator flag and guest flag, the same order in which serialize writes them.
            member = new GroupMember(values.getInt(1), values.getInt(2), values.getLong(3),
                    values.getBool(4), values.getBool(5));
        }

        @Override
        public void serialize(BserWriter writer) throws IOException {
            writer.writeInt(1, member.getUid());
            writer.writeInt(2, member.getInviterUid());
            writer.writeLong(3, member.getInviteDate());
            writer.writeBool(4, member.isAdministrator());
            writer.writeBool(5, member.isGuest());
        }
    }
}
