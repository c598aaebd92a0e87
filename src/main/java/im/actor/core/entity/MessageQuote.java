/*
 * Holds a reference to a quoted message and converts it to and from Bser bytes. Which of the
 * fields are set decides the kind of quote: isForward and isRemoved look only at content and
 * senderName. Message stores a quote as nested bytes in its own field 7 and reads it back through
 * fromBytes.
 */
package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The message a message replies to or was forwarded from. A reply carries the quoted content; a
 * forward carries the original sender's name and no content; a quote with neither is a reply to
 * a message that was removed.
 */
public class MessageQuote extends BserObject {

    /**
     * Parses bytes written by serialize; Message uses this to rebuild its quote.
     */
    public static MessageQuote fromBytes(byte[] data) throws IOException {
        return Bser.parse(new MessageQuote(), data);
    }

    private Peer peer;
    private long rid;
    private int uid;
    private String senderName;
    private AbsContent content;

    public MessageQuote(Peer peer, long rid, int uid, String senderName, AbsContent content) {
        this.peer = peer;
        this.rid = rid;
        this.uid = uid;
        this.senderName = senderName;
        this.content = content;
    }

    /**
     * Used only by fromBytes, which fills the fields through parse.
     */
    private MessageQuote() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getRid() {
        return rid;
    }

    public int getUid() {
        return uid;
    }

    public String getSenderName() {
        return senderName;
    }

    public AbsContent getContent() {
        return content;
    }

    /**
     * Any quote that has content is neither a forward nor removed, whatever senderName holds.
     */
    public boolean isForward() {
        return content == null && senderName != null;
    }

    public boolean isRemoved() {
        return content == null && senderName == null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The peer is stored as its unique id and rebuilt with Peer.fromUniqueId; when field 1 is
        // absent, peer stays null.
        Long peerId = values.optLong(1);
        peer = peerId != null ? Peer.fromUniqueId(peerId) : null;
        rid = values.getLong(2);
        uid = values.getInt(3);
        senderName = values.optString(4);
        byte[] c = values.optBytes(5);
        content = c != null ? AbsContent.parse(c) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Peer, senderName and content are written only when set, so a null value comes back as
        // null after parse.
        if (peer != null) {
            writer.writeLong(1, peer.getUniqueId());
        }
        writer.writeLong(2, rid);
        writer.writeInt(3, uid);
        if (senderName != null) {
            writer.writeString(4, senderName);
        }
        if (content != null) {
            writer.writeBytes(5, AbsContent.serialize(content));
        }
    }
}
