/*
 * Keeps a conversation's unread count and its in and out read dates, keyed in a key-value store by
 * the peer's unique id. State is not changed in place: each change method returns a new state with
 * one field replaced. Bser stores the peer as its unique id in field 1 and the other values in
 * fields 2 to 4.
 */
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

import java.io.IOException;

/**
 * Read state of a conversation: how many messages are unread and up to which date they were read.
 * Kept under the peer's unique id.
 */
public class ConversationState extends BserObject implements KeyValueItem {

    /**
     * Lets storage create an empty state to parse into, since the no-argument constructor is
     * private.
     */
    public static final BserCreator<ConversationState> CREATOR = () -> new ConversationState();

    public static ConversationState fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ConversationState(), data);
    }

    private Peer peer;
    private int unreadCount;
    private long inReadDate;
    private long outReadDate;

    public ConversationState(Peer peer, int unreadCount, long inReadDate, long outReadDate) {
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.inReadDate = inReadDate;
        this.outReadDate = outReadDate;
    }

    private ConversationState() {

    }

    public Peer getPeer() {
        return peer;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getInReadDate() {
        return inReadDate;
    }

    public long getOutReadDate() {
        return outReadDate;
    }

    /**
     * Needs a non-null peer; the key is the same value that serialize writes as field 1.
     */
    @Override
    public long getEngineId() {
        return peer.getUniqueId();
    }

    /**
     * The receiver keeps its old values, so callers must store the returned state.
     */
    public ConversationState changeUnreadCount(int unreadCount) {
        return new ConversationState(peer, unreadCount, inReadDate, outReadDate);
    }

    public ConversationState changeInReadDate(long inReadDate) {
        return new ConversationState(peer, unreadCount, inReadDate, outReadDate);
    }

    public ConversationState changeOutReadDate(long outReadDate) {
        return new ConversationState(peer, unreadCount, inReadDate, outReadDate);
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The peer is rebuilt from the unique id that serialize wrote.
        peer = Peer.fromUniqueId(values.getLong(1));
        unreadCount = values.getInt(2);
        inReadDate = values.getLong(3);
        outReadDate = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeInt(2, unreadCount);
        writer.writeLong(3, inReadDate);
        writer.writeLong(4, outReadDate);
    }
}
