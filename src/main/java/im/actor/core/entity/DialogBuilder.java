/*
 * Collects the fifteen Dialog values in fields with chainable setters and passes them all to the
 * Dialog constructor in createDialog. Starting from an existing Dialog copies each of its values,
 * so a change needs only the setters for the fields that differ.
 */
package im.actor.core.entity;

/**
 * Builds a Dialog field by field; fields not set stay empty (no avatar, no text, type OTHER,
 * content EMPTY).
 */
public class DialogBuilder {

    private Peer peer;
    private long sortDate;
    private String dialogTitle;
    private Avatar dialogAvatar;
    private int unreadCount;
    private long rid;
    /**
     * EMPTY here, and OTHER for groupType, keep Dialog.serialize from dereferencing null for these
     * two fields when they are never set.
     */
    private ContentType messageType = ContentType.EMPTY;
    private String text;
    private int senderId;
    private long date;
    private int relatedUid;
    private GroupType groupType = GroupType.OTHER;
    private Integer parentId;
    private String shortName;
    private boolean accessInParent;

    public DialogBuilder() {

    }

    /**
     * Reads the public parentId field directly to keep the Integer, since getParentId returns it
     * widened to Long.
     */
    public DialogBuilder(Dialog dialog) {
        // Copies references, so the new dialog shares the same Peer and Avatar objects.
        peer = dialog.getPeer();
        sortDate = dialog.getSortDate();
        dialogTitle = dialog.getDialogTitle();
        dialogAvatar = dialog.getDialogAvatar();
        unreadCount = dialog.getUnreadCount();
        rid = dialog.getRid();
        messageType = dialog.getMessageType();
        text = dialog.getText();
        senderId = dialog.getSenderId();
        date = dialog.getDate();
        relatedUid = dialog.getRelatedUid();
        groupType = dialog.getGroupType();
        parentId = dialog.parentId;
        shortName = dialog.getShortName();
        accessInParent = dialog.getAccessInParent();
    }

    /**
     * Each setter returns this so that calls chain, as in new
     * DialogBuilder(d).setUnreadCount(0).createDialog().
     */
    public DialogBuilder setPeer(Peer peer) {
        this.peer = peer;
        return this;
    }

    public DialogBuilder setSortDate(long sortDate) {
        this.sortDate = sortDate;
        return this;
    }

    public DialogBuilder setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    public DialogBuilder setDialogAvatar(Avatar dialogAvatar) {
        this.dialogAvatar = dialogAvatar;
        return this;
    }

    public DialogBuilder setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public DialogBuilder setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public DialogBuilder setMessageType(ContentType messageType) {
        this.messageType = messageType;
        return this;
    }

    public DialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public DialogBuilder setSenderId(int senderId) {
        this.senderId = senderId;
        return this;
    }

    public DialogBuilder setDate(long date) {
        this.date = date;
        return this;
    }

    public DialogBuilder setRelatedUid(int relatedUid) {
        this.relatedUid = relatedUid;
        return this;
    }

    public DialogBuilder setGroupType(GroupType groupType) {
        this.groupType = groupType;
        return this;
    }

    public DialogBuilder setParentId(Integer parentId) {
        this.parentId = parentId;
        return this;
    }

    public DialogBuilder setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public DialogBuilder setAccessInParent(boolean accessInParent) {
        this.accessInParent = accessInParent;
        return this;
    }

    /**
     * Set a peer before the result is stored or serialized, since both call peer.getUniqueId() and
     * the builder has no default peer. Each call makes a new Dialog from the current values, so
     * the builder can be reused.
     */
    public Dialog createDialog() {
        return new Dialog(peer, sortDate, dialogTitle, dialogAvatar, unreadCount, rid, messageType,
                text, senderId, date, relatedUid, groupType, parentId, shortName, accessInParent);
    }
}
