package im.actor.core.entity;

import java.util.List;

import im.actor.core.modules.notifications.entity.PendingNotification;

/**
 * The notification of one peer: the kind of group it is and its waiting messages.
 */
public class Notification {

    private final Peer peer;
    private final GroupType groupType;
    private final List<PendingNotification> messages;

    public Notification(Peer peer, GroupType groupType, List<PendingNotification> messages) {
        this.peer = peer;
        this.groupType = groupType;
        this.messages = messages;
    }

    public Peer getPeer() {
        return peer;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public List<PendingNotification> getMessages() {
        return messages;
    }
}
