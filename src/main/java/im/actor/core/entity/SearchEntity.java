package im.actor.core.entity;

/**
 * A row of the global search list: a peer with its title, avatar and, for groups, its type.
 */
public class SearchEntity {

    private Peer peer;
    private long order;
    private Avatar avatar;
    private String title;
    private GroupType groupType;

    public SearchEntity(Peer peer, long order, Avatar avatar, String title, GroupType groupType) {
        this.peer = peer;
        this.order = order;
        this.avatar = avatar;
        this.title = title;
        this.groupType = groupType;
    }

    public Peer getPeer() {
        return peer;
    }

    public long getOrder() {
        return order;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public GroupType getGroupType() {
        return groupType;
    }
}
