/*
 * Turns a stored group into observable models, one per field and one per right of the current
 * user, and recomputes all of them whenever the group changes. The constructor creates every model
 * with a neutral default and then runs updateValues once, and later updates go through the same
 * method. Rights come from a role worked out there (member, owner, administrator or guest) and
 * from the group's permissions, so a screen can bind to a right and redraw when it flips.
 */
package im.actor.core.viewmodel;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.ValueModel;

/**
 * The view model of one group. Rights follow the current user's role, as the server checks them:
 * the owner may do all, an administrator all but delete the group; a plain member may write
 * (unless the group's permissions disable it; in a channel only when they allow it), invite,
 * view members and leave,
 * and edit info, kick those they invited or call when the group's permissions allow it. A guest
 * only views; one who is no longer a member has no rights.
 */
public class GroupVM extends BaseValueModel<Group> {

    /**
     * Id of the current user, fixed for this view model; it is used to find the user's own member
     * entry and to check ownership.
     */
    private final int myUid;
    private final int id;
    private final GroupType groupType;
    private final ValueModel<String> name;
    private final ValueModel<String> about;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<String> shortName;
    private final ValueModel<Integer> parentId;
    private final ValueModel<Boolean> accessInParent;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<Integer> ownerId;
    private final ValueModel<Integer> membersCount;
    private final ValueModel<ArrayList<GroupMember>> members;
    private final ValueModel<Boolean> isMember;
    private final ValueModel<Boolean> isDeleted;
    private final ValueModel<Boolean> isVerified;
    private final ValueModel<Boolean> isGuest;
    private final ValueModel<Boolean> isCanWriteMessage;
    private final ValueModel<Boolean> isCanSendFile;
    private final ValueModel<Boolean> isCanLeave;
    private final ValueModel<Boolean> isCanDelete;
    private final ValueModel<Boolean> isCanEditInfo;
    private final ValueModel<Boolean> isCanEditAdmins;
    private final ValueModel<Boolean> isCanInviteMembers;
    private final ValueModel<Boolean> isCanViewMembers;
    private final ValueModel<Boolean> isCanKickInvited;
    private final ValueModel<Boolean> isCanKickAnyone;
    private final ValueModel<Boolean> isCanCall;

    public GroupVM(Group group, int myUid) {
        super(group);
        this.myUid = myUid;
        id = group.getGroupId();
        groupType = group.getGroupType();
        // Every model name starts with group.<id>., so group 7 gives group.7.name.
        String p = "group." + id + ".";
        name = new ValueModel<>(p + "name", null);
        about = new ValueModel<>(p + "about", null);
        avatar = new ValueModel<>(p + "avatar", null);
        shortName = new ValueModel<>(p + "short_name", null);
        parentId = new ValueModel<>(p + "parent_id", null);
        accessInParent = new ValueModel<>(p + "access_in_parent", false);
        ext = new ValueModel<>(p + "ext", null);
        ownerId = new ValueModel<>(p + "owner", 0);
        membersCount = new ValueModel<>(p + "members_count", 0);
        members = new ValueModel<>(p + "members", new ArrayList<>());
        isMember = new ValueModel<>(p + "is_member", false);
        isDeleted = new ValueModel<>(p + "is_deleted", false);
        isVerified = new ValueModel<>(p + "is_verified", false);
        isGuest = new ValueModel<>(p + "is_guest", false);
        isCanWriteMessage = new ValueModel<>(p + "can_write", false);
        isCanSendFile = new ValueModel<>(p + "can_send_file", false);
        isCanLeave = new ValueModel<>(p + "can_leave", false);
        isCanDelete = new ValueModel<>(p + "can_delete", false);
        isCanEditInfo = new ValueModel<>(p + "can_edit_info", false);
        isCanEditAdmins = new ValueModel<>(p + "can_edit_admins", false);
        isCanInviteMembers = new ValueModel<>(p + "can_invite", false);
        isCanViewMembers = new ValueModel<>(p + "can_view_members", false);
        isCanKickInvited = new ValueModel<>(p + "can_kick_invited", false);
        isCanKickAnyone = new ValueModel<>(p + "can_kick_anyone", false);
        isCanCall = new ValueModel<>(p + "can_call", false);
        // Must stay last, because it writes into every model created above.
        updateValues(group);
    }

    @Override
    protected void updateValues(Group group) {
        name.change(group.getTitle());
        about.change(group.getAbout());
        avatar.change(group.getAvatar());
        shortName.change(group.getShortName());
        parentId.change(group.getParentId());
        accessInParent.change(group.getAccessInParent());
        ext.change(group.getExt());
        ownerId.change(group.getOwnerId());
        // Builds a fresh list from the group's members on each update, so the members model gets a
        // new list object every time.
        ArrayList<GroupMember> list = new ArrayList<>();
        for (GroupMember m : group.getMembers()) {
            list.add(m);
        }
        members.change(list);
        // Shows the larger of the reported count and the loaded list, so a reported 0 with 3
        // loaded members gives 3.
        membersCount.change(Math.max(group.getMembersCount(), list.size()));
        isDeleted.change(group.isDeleted());
        isVerified.change(group.isVerified());

        // A deleted group counts as left. With isDeleted true even the owner gets member false,
        // and since owner and admin both require member, no right is granted.
        boolean member = group.isMember() && !group.isDeleted();
        // Null when the current user is missing from the loaded list. Such a member is not admin
        // (unless owner) and not a guest, so counts as plain.
        GroupMember me = findMember(list, myUid);
        // Ownership counts only for a current member, and is checked by comparing the uid with the
        // group's owner id.
        boolean owner = member && group.getOwnerId() == myUid;
        boolean admin = owner || (member && me != null && me.isAdministrator());
        boolean guest = member && !admin && me != null && me.isGuest();
        // Also true for administrators and the owner, since they are members and never guests. The
        // rights below test admin first, so this only decides for non-admins.
        boolean plain = member && !guest;
        GroupPermissions p = group.getPermissions();
        isMember.change(member);
        isGuest.change(guest);
        // Admins may always write. A non-admin member needs DISABLE_SEND_MESSAGE unset and, in a
        // channel, isCanSendMessage as well, so a plain channel member without that permission
        // gets false.
        isCanWriteMessage.change(admin || (plain && !p.has(GroupPermissions.DISABLE_SEND_MESSAGE)
                && (groupType != GroupType.CHANNEL || p.isCanSendMessage())));
        // Who may write may send files, unless the group's permissions disable files.
        isCanSendFile.change(isCanWriteMessage.get() && (admin || !p.has(GroupPermissions.DISABLE_SEND_FILE)));
        // Any member may leave, the owner included; non-members and members of a deleted group may
        // not.
        isCanLeave.change(member);
        // Only the owner may delete the group; an administrator may not.
        isCanDelete.change(owner);
        isCanEditInfo.change(admin || (plain && p.isCanEditInfo()));
        isCanEditAdmins.change(admin);
        // Because plain includes admins, every non-guest member may invite.
        isCanInviteMembers.change(admin || plain);
        // Guests may view members too; only non-members may not.
        isCanViewMembers.change(member);
        isCanKickInvited.change(admin || (plain && p.isCanKickInvited()));
        // Kicking anyone, like editing admins, is for administrators and the owner only. Other
        // members may kick only those they invited, and only with that permission.
        isCanKickAnyone.change(admin);
        isCanCall.change(admin || (plain && p.isCanCall()));
    }

    /**
     * Scans the list in order and returns the first entry with the uid, or null when none matches.
     */
    private static GroupMember findMember(List<GroupMember> members, int uid) {
        for (GroupMember m : members) {
            if (m.getUid() == uid) {
                return m;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<String> getShortName() {
        return shortName;
    }

    public ValueModel<Integer> getParentId() {
        return parentId;
    }

    public ValueModel<Boolean> getAccessInParent() {
        return accessInParent;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    public ValueModel<Integer> getOwnerId() {
        return ownerId;
    }

    public ValueModel<Integer> getMembersCount() {
        return membersCount;
    }

    public ValueModel<ArrayList<GroupMember>> getMembers() {
        return members;
    }

    public ValueModel<Boolean> isMember() {
        return isMember;
    }

    public ValueModel<Boolean> getIsDeleted() {
        return isDeleted;
    }

    public ValueModel<Boolean> getIsVerified() {
        return isVerified;
    }

    public ValueModel<Boolean> getIsGuest() {
        return isGuest;
    }

    public ValueModel<Boolean> getIsCanWriteMessage() {
        return isCanWriteMessage;
    }

    public ValueModel<Boolean> getIsCanSendFile() {
        return isCanSendFile;
    }

    public ValueModel<Boolean> getIsCanLeave() {
        return isCanLeave;
    }

    public ValueModel<Boolean> getIsCanDelete() {
        return isCanDelete;
    }

    public ValueModel<Boolean> getIsCanEditInfo() {
        return isCanEditInfo;
    }

    public ValueModel<Boolean> getIsCanEditAdmins() {
        return isCanEditAdmins;
    }

    public ValueModel<Boolean> getIsCanInviteMembers() {
        return isCanInviteMembers;
    }

    public ValueModel<Boolean> getIsCanViewMembers() {
        return isCanViewMembers;
    }

    public ValueModel<Boolean> getIsCanKickInvited() {
        return isCanKickInvited;
    }

    public ValueModel<Boolean> getIsCanKickAnyone() {
        return isCanKickAnyone;
    }

    public ValueModel<Boolean> getIsCanCall() {
        return isCanCall;
    }
}
