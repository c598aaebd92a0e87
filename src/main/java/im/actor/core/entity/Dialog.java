/*
 * Holds one chat-list row and stores it with Bser in fields 1 to 15. As a ListEngineItem it is
 * keyed by the peer's unique id, ordered by sortDate and searched by dialogTitle, and it reports
 * parentId widened to Long. Its JSON type, quote id and force-public values are null. To change a
 * row, DialogBuilder(Dialog) copies every value and createDialog makes a new Dialog.
 */
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A row of the chat list: the peer with its title and avatar, and a summary of the last message.
 * Kept in the dialogs list engine under the peer's unique id, sorted by sortDate. Built with
 * DialogBuilder.
 */
public class Dialog extends BserObject implements ListEngineItem {

    /**
     * Lets storage create an empty Dialog to parse into, since the no-argument constructor is
     * private.
     */
    public static final BserCreator<Dialog> CREATOR = () -> new Dialog();

    public static Dialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Dialog(), data);
    }

    private Peer peer;
    private long sortDate;
    private String dialogTitle;
    private Avatar dialogAvatar;
    private int unreadCount;
    private long rid;
    private ContentType messageType;
    private String text;
    private int senderId;
    private long date;
    private int relatedUid;
    private GroupType groupType;
    /**
     * The parent group's id, or null. Public so that Kotlin callers read it as the int id they
     * compare with peer ids; getParentId gives it widened for the list engine.
     */
    public Integer parentId;
    private String shortName;
    private boolean accessInParent;

    /**
     * Stores the arguments as given without defaults. DialogBuilder, by contrast, starts
     * messageType at EMPTY and groupType at OTHER.
     */
    public Dialog(Peer peer, long sortDate, String dialogTitle, Avatar dialogAvatar, int unreadCount,
                  long rid, ContentType messageType, String text, int senderId, long date,
                  int relatedUid, GroupType groupType, Integer parentId, String shortName,
                  boolean accessInParent) {
        this.peer = peer;
        this.sortDate = sortDate;
        this.dialogTitle = dialogTitle;
        this.dialogAvatar = dialogAvatar;
        this.unreadCount = unreadCount;
        this.rid = rid;
        this.messageType = messageType;
        this.text = text;
        this.senderId = senderId;
        this.date = date;
        this.relatedUid = relatedUid;
        this.groupType = groupType;
        this.parentId = parentId;
        this.shortName = shortName;
        this.accessInParent = accessInParent;
    }

    private Dialog() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getSortDate() {
        return sortDate;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public Avatar getDialogAvatar() {
        return dialogAvatar;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getRid() {
        return rid;
    }

    public ContentType getMessageType() {
        return messageType;
    }

    public String getText() {
        return text;
    }

    public int getSenderId() {
        return senderId;
    }

    public long getDate() {
        return date;
    }

    public int getRelatedUid() {
        return relatedUid;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public Long getParentId() {
        // Widens a set id for ListEngineItem, so 42 becomes 42L; null stays null.
        return parentId != null ? (long) parentId : null;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean getAccessInParent() {
        return accessInParent;
    }

    /**
     * Needs a non-null peer; the engine key is the same value that serialize writes as field 1.
     */
    @Override
    public long getEngineId() {
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        return dialogTitle;
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromUniqueId(values.getLong(1));
        sortDate = values.getLong(2);
        // The title is required when reading. serialize always writes field 3, as "" for a null
        // title, so its output always carries it.
        dialogTitle = values.getString(3);
        byte[] a = values.optBytes(4);
        // The avatar is nested as its own encoded bytes; without field 4 it is null.
        dialogAvatar = a != null ? Avatar.fromBytes(a) : null;
        unreadCount = values.getInt(5);
        rid = values.getLong(6);
        // The message type is stored as its ContentType position, as in ContentDescription, so
        // reordering ContentType changes the meaning of stored rows.
        messageType = ContentType.values()[values.getInt(7)];
        // The text is optional and stays null when absent.
        text = values.optString(8);
        senderId = values.getInt(9);
        date = values.getLong(10);
        relatedUid = values.getInt(11);
        // The group type is stored by its getValue number, not its position, and is mapped back
        // with GroupType.fromValue.
        groupType = GroupType.fromValue(values.getInt(12));
        // optInt yields null when field 13 is absent, which matches serialize leaving out a null
        // parent id.
        parentId = values.optInt(13);
        shortName = values.optString(14);
        accessInParent = values.getBool(15);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Needs peer, messageType and groupType to be non-null, since each is dereferenced here.
        // Title, avatar, text, parentId and shortName may be null.
        writer.writeLong(1, peer.getUniqueId());
        writer.writeLong(2, sortDate);
        writer.writeString(3, dialogTitle != null ? dialogTitle : "");
        if (dialogAvatar != null) {
            writer.writeBytes(4, dialogAvatar.toByteArray());
        }
        writer.writeInt(5, unreadCount);
        writer.writeLong(6, rid);
        writer.writeInt(7, messageType.ordinal());
        if (text != null) {
            writer.writeString(8, text);
        }
        writer.writeInt(9, senderId);
        writer.writeLong(10, date);
        writer.writeInt(11, relatedUid);
        writer.writeInt(12, groupType.getValue());
        if (parentId != null) {
            writer.writeInt(13, parentId);
        }
        if (shortName != null) {
            writer.writeString(14, shortName);
        }
        writer.writeBool(15, accessInParent);
    }
}
