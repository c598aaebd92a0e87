package im.actor.core.entity;

/**
 * What the current user may do in a group, and the group's general settings, as bits of one long
 * (the value the server sends with UpdateGroupPermissionsChanged).
 */
public class GroupPermissions {

    public static final int SEND_MESSAGE = 0;
    public static final int EDIT_INFO = 1;
    public static final int EDIT_ADMINS = 2;
    public static final int INVITE_MEMBERS = 3;
    public static final int VIEW_MEMBERS = 4;
    public static final int LEAVE = 5;
    public static final int DELETE = 6;
    public static final int KICK_INVITED = 7;
    public static final int KICK_ANYONE = 8;
    public static final int CALL = 9;
    // The general settings that a project's general settings screen shows beside the bits above.
    public static final int ADMINS_EDIT_INFO = 10;
    public static final int SHOW_JOIN_LEAVE = 11;
    public static final int DISABLE_FORWARD = 12;
    public static final int GUEST_AT_JOIN = 13;
    public static final int COMMENT = 14;
    public static final int LIKE = 15;
    // The settings that the group's permissions screen shows beside those above.
    public static final int SHOW_ADMINS = 16;
    public static final int SHOW_MESSAGES = 17;
    public static final int DISABLE_SEND_MESSAGE = 18;
    public static final int DISABLE_SEND_FILE = 19;

    private long permissions;

    public GroupPermissions(long permissions) {
        this.permissions = permissions;
    }

    public long getPermissions() {
        return permissions;
    }

    public boolean has(int bit) {
        return (permissions & (1L << bit)) != 0;
    }

    public boolean isCanSendMessage() {
        return has(SEND_MESSAGE);
    }

    public boolean isCanEditInfo() {
        return has(EDIT_INFO);
    }

    public boolean isCanEditAdmins() {
        return has(EDIT_ADMINS);
    }

    public boolean isCanInviteMembers() {
        return has(INVITE_MEMBERS);
    }

    public boolean isCanViewMembers() {
        return has(VIEW_MEMBERS);
    }

    public boolean isCanLeave() {
        return has(LEAVE);
    }

    public boolean isCanDelete() {
        return has(DELETE);
    }

    public boolean isCanKickInvited() {
        return has(KICK_INVITED);
    }

    public boolean isCanKickAnyone() {
        return has(KICK_ANYONE);
    }

    public boolean isCanCall() {
        return has(CALL);
    }
}
