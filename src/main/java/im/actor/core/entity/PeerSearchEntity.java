package im.actor.core.entity;

/**
 * A peer found by a server search, with the title and avatar the server sent.
 */
public class PeerSearchEntity {

    private Peer peer;
    private String title;
    private Avatar avatar;

    public PeerSearchEntity(Peer peer, String title, Avatar avatar) {
        this.peer = peer;
        this.title = title;
        this.avatar = avatar;
    }

    public Peer getPeer() {
        return peer;
    }

    public String getTitle() {
        return title;
    }

    public Avatar getAvatar() {
        return avatar;
    }
}
