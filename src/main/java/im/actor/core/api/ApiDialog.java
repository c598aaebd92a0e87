/*
 * Holds one dialog-list entry: the peer, unread count, sort date, sender, random id, date and the
 * latest message. Fields are set by the constructor or by parse, which fromBytes reaches by
 * handing a blank instance to Bser.parse. serialize writes tags 1 to 7 in order and throws
 * IOException on a null peer or message, so only a fully populated instance can be sent.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One conversation of the dialog list with its unread count and top message.
 */
public class ApiDialog extends BserObject {

    public static ApiDialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDialog(), data);
    }

    private ApiPeer peer;
    private int unreadCount;
    private long sortDate;
    private int senderUid;
    private long rid;
    private long date;
    private ApiMessage message;

    public ApiDialog(ApiPeer peer, int unreadCount, long sortDate, int senderUid, long rid, long date, ApiMessage message) {
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.sortDate = sortDate;
        this.senderUid = senderUid;
        this.rid = rid;
        this.date = date;
        this.message = message;
    }

    public ApiDialog() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public long getSortDate() {
        return this.sortDate;
    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiPeer is passed so getObj has an instance to parse the nested struct under tag
        // 1 into.
        this.peer = values.getObj(1, new ApiPeer());
        this.unreadCount = values.getInt(2);
        this.sortDate = values.getLong(3);
        this.senderUid = values.getInt(4);
        this.rid = values.getLong(5);
        this.date = values.getLong(6);
        // The message is not a nested struct but a byte blob: tag 7 holds the container bytes that
        // buildContainer produces in serialize, and ApiMessage.fromBytes turns them back into the
        // concrete message type, so both sides must use this pair.
        this.message = ApiMessage.fromBytes(values.getBytes(7));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.unreadCount);
        writer.writeLong(3, this.sortDate);
        writer.writeInt(4, this.senderUid);
        writer.writeLong(5, this.rid);
        writer.writeLong(6, this.date);
        if (this.message == null) {
            throw new IOException();
        }
        // Writing the container rather than the object keeps the message kind with its bytes; the
        // null check just above is needed because buildContainer is called on message.
        writer.writeBytes(7, this.message.buildContainer());
    }

    @Override
    public String toString() {
        String res = "struct Dialog{";
        res += "peer=" + this.peer;
        res += ", unreadCount=" + this.unreadCount;
        res += ", sortDate=" + this.sortDate;
        res += ", senderUid=" + this.senderUid;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += ", message=" + this.message;
        res += "}";
        return res;
    }
}
