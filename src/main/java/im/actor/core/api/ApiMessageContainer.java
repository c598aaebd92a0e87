/*
 * Carries one message of a history page with its sender, ids, content and extras in fields 1 to 9.
 * The content is stored as container bytes and rebuilt through ApiMessage.fromBytes, and the
 * reactions as a repeated object list. The quote is kept as opaque bytes that are not parsed here.
 * serialize throws when message is null and leaves out quote and ext when they are null, so those
 * come back null after a round trip.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of a history page: sender, random id, date, content, the parent message
 * (0 for a message outside a child thread), its reactions, whether it is archived and the quoted
 * message (a MessageQuote's bytes) or null, and its ext (key/values such as the bubble colour) or null.
 */
public class ApiMessageContainer extends BserObject {

    public static ApiMessageContainer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMessageContainer(), data);
    }

    private int senderUid;
    private long rid;
    private long date;
    /**
     * Required on the wire: serialize throws IOException when it is null.
     */
    private ApiMessage message;
    private long parentId;
    private List<ApiMessageReaction> reactions;
    /**
     * A primitive boolean, so field 7 is always written, false when unset.
     */
    private boolean isArchived;
    /**
     * Raw bytes kept as given; nothing in this class parses them.
     */
    private byte[] quote;
    private ApiMapValue ext;

    public ApiMessageContainer(int senderUid, long rid, long date, ApiMessage message, long parentId, List<ApiMessageReaction> reactions, boolean isArchived, byte[] quote, ApiMapValue ext) {
        this.senderUid = senderUid;
        this.rid = rid;
        this.date = date;
        this.message = message;
        this.parentId = parentId;
        this.reactions = reactions;
        this.isArchived = isArchived;
        this.quote = quote;
        this.ext = ext;
    }

    public ApiMessageContainer() {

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

    public long getParentId() {
        return this.parentId;
    }

    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    public byte[] getQuote() {
        return this.quote;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.senderUid = values.getInt(1);
        this.rid = values.getLong(2);
        this.date = values.getLong(3);
        // An unknown message kind throws IOException here, which fails the parse of the whole
        // container, not just this field.
        this.message = ApiMessage.fromBytes(values.getBytes(4));
        this.parentId = values.getLong(5);
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // Blank reactions are made one per repeated entry so getRepeatedObj can fill each one; no
        // entries gives an empty list.
        for (int i = 0; i < values.getRepeatedCount(6); i ++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(6, _reactions);
        this.isArchived = values.getBool(7);
        // optBytes and optObj leave quote and ext null when field 8 or 9 is absent, matching the
        // null checks in serialize.
        this.quote = values.optBytes(8);
        this.ext = values.optObj(9, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.senderUid);
        writer.writeLong(2, this.rid);
        writer.writeLong(3, this.date);
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(4, this.message.buildContainer());
        writer.writeLong(5, this.parentId);
        writer.writeRepeatedObj(6, this.reactions);
        writer.writeBool(7, this.isArchived);
        if (this.quote != null) {
            writer.writeBytes(8, this.quote);
        }
        if (this.ext != null) {
            writer.writeObject(9, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "struct MessageContainer{";
        res += "senderUid=" + this.senderUid;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += ", message=" + this.message;
        res += ", parentId=" + this.parentId;
        res += ", reactions=" + this.reactions;
        res += ", isArchived=" + this.isArchived;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }
}
