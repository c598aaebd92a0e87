/*
 * An immutable record of one message waiting to be notified: every field is final, set once by the
 * constructor, and each getter returns its field unchanged.
 */
package im.actor.core.modules.notifications.entity;

import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.Peer;

/**
 * A message waiting in the notifications: its peer, sender, random id and content in short.
 */
public class PendingNotification {

    private final Peer peer;
    private final int sender;
    private final long rid;
    private final long date;
    private final ContentDescription content;

    public PendingNotification(Peer peer, int sender, long rid, long date, ContentDescription content) {
        this.peer = peer;
        this.sender = sender;
        this.rid = rid;
        this.date = date;
        this.content = content;
    }

    public Peer getPeer() {
        return peer;
    }

    public int getSender() {
        return sender;
    }

    /**
     * The primitive rid comes back boxed as a Long, unlike the other getters, so comparing two
     * results with == compares references; use equals to compare the ids.
     */
    public Long getRId() {
        return rid;
    }

    public long getDate() {
        return date;
    }

    public ContentDescription getContent() {
        return content;
    }
}
