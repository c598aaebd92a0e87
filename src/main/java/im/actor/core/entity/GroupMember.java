/*
 * Describes one group member: user id, who invited them and when, plus administrator and guest
 * flags, which are the only values that can change after construction.
 */
package im.actor.core.entity;

public class GroupMember {

    private int uid;
    private int inviterUid;
    private long inviteDate;
    private boolean isAdministrator;
    private boolean isGuest;

    public GroupMember(int uid, int inviterUid, long inviteDate, boolean isAdministrator, boolean isGuest) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.inviteDate = inviteDate;
        this.isAdministrator = isAdministrator;
        this.isGuest = isGuest;
    }

    /**
     * A member built this way keeps Java defaults, so uid, inviterUid and inviteDate are 0 and
     * both flags false until the setters run.
     */
    public GroupMember() {

    }

    public int getUid() {
        return uid;
    }

    public int getInviterUid() {
        return inviterUid;
    }

    public long getInviteDate() {
        return inviteDate;
    }

    public boolean isAdministrator() {
        return isAdministrator;
    }

    public void setAdministrator(boolean administrator) {
        isAdministrator = administrator;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }
}
