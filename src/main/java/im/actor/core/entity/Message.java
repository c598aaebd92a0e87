/*
 * Holds one chat message and converts it to and from Bser bytes. It also gives a list engine the
 * rid as id, sortDate as sort key and the content description as search text. Values come from a
 * constructor, or from parse after the private no-argument constructor. Each change method builds
 * a copy through copy() and alters only the copy, but the two reaction-flag setters alter the
 * object itself. parse and serialize share field numbers 1 to 16, so the two must be changed
 * together.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.json.JSONObject;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of a conversation, kept in the conversation's list engine under its rid and sorted by
 * sortDate. A message never changes: the change methods return a copy.
 */
public class Message extends BserObject implements ListEngineItem {

    /**
     * Creates empty instances for Bser to fill through parse, for example when a list engine reads
     * stored messages back.
     */
    public static final BserCreator<Message> CREATOR = () -> new Message();

    /**
     * Parses bytes written by serialize into a new message.
     */
    public static Message fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Message(), data);
    }

    private long rid;
    private long sortDate;
    private long date;
    private int senderId;
    private MessageState messageState;
    private MessageQuote quote;
    private Long updateDate;
    private AbsContent content;
    private Long parentId;
    private ApiMapValue ext;
    private Boolean forcePublic;
    private boolean isSeenByMe;
    private boolean isArchived;
    private boolean hasReactionLike;
    private boolean hasReactionDislike;
    /**
     * Starts empty so a message built by a constructor has a list rather than null; parse and
     * changeReactions replace it.
     */
    private List<ApiMessageReaction> reactions = new ArrayList<>();

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState,
                   MessageQuote quote, Long updateDate, AbsContent content, Long parentId) {
        // Leaves ext, forcePublic, isSeenByMe and isArchived null, so the message is not seen and
        // not archived.
        this(rid, sortDate, date, senderId, messageState, quote, updateDate, content, parentId,
                null, null, null, null);
    }

    /**
     * updateDate is when the message was last changed; a message changed after it was sent
     * counts as edited. Null flags count as false.
     */
    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState,
                   MessageQuote quote, Long updateDate, AbsContent content, Long parentId,
                   ApiMapValue ext, Boolean forcePublic, Boolean isSeenByMe, Boolean isArchived) {
        this.rid = rid;
        this.sortDate = sortDate;
        this.date = date;
        this.senderId = senderId;
        this.messageState = messageState;
        this.quote = quote;
        this.updateDate = updateDate;
        this.content = content;
        this.parentId = parentId;
        this.ext = ext;
        this.forcePublic = forcePublic;
        // A null Boolean becomes false, so the stored flags are never null.
        this.isSeenByMe = isSeenByMe != null && isSeenByMe;
        this.isArchived = isArchived != null && isArchived;
    }

    /**
     * Used only by CREATOR and fromBytes, which fill every field through parse.
     */
    private Message() {

    }

    public long getRid() {
        return rid;
    }

    public long getSortDate() {
        return sortDate;
    }

    public long getDate() {
        return date;
    }

    public int getSenderId() {
        return senderId;
    }

    public MessageState getMessageState() {
        return messageState;
    }

    public MessageQuote getQuote() {
        return quote;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public AbsContent getContent() {
        return content;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    public ApiMapValue getExt() {
        return ext;
    }

    public boolean isSeenByMe() {
        return isSeenByMe;
    }

    public boolean isArchived() {
        return isArchived;
    }

    /**
     * Only SENT counts; PENDING, ERROR and UNKNOWN messages are treated as not on the server.
     */
    public boolean isOnServer() {
        return messageState == MessageState.SENT;
    }

    /**
     * True only when updateDate is strictly later than date: date 1000 with updateDate 1500 gives
     * true, while updateDate 1000 or null gives false.
     */
    public boolean getIsEdited() {
        return updateDate != null && updateDate > date;
    }

    public boolean hasReactionLike() {
        return hasReactionLike;
    }

    /**
     * Changes this object in place, unlike the change methods, which leave it as it is.
     */
    public void setHasReactionLike(boolean hasReactionLike) {
        this.hasReactionLike = hasReactionLike;
    }

    public boolean hasReactionDislike() {
        return hasReactionDislike;
    }

    public void setHasReactionDislike(boolean hasReactionDislike) {
        this.hasReactionDislike = hasReactionDislike;
    }

    /**
     * Copy for sending again under a new rid, pending again.
     */
    public Message retry(long newRid) {
        // Keeps the content, dates, quote and flags, but takes a new rid and PENDING state so the
        // resend is stored as a separate engine item.
        Message res = copy();
        res.rid = newRid;
        res.messageState = MessageState.PENDING;
        return res;
    }

    public Message changeState(MessageState messageState) {
        Message res = copy();
        res.messageState = messageState;
        return res;
    }

    /**
     * Moves both the shown date and the sort key, so the message also changes its place in the
     * engine's order.
     */
    public Message changeAllDate(long date) {
        Message res = copy();
        res.date = date;
        res.sortDate = date;
        return res;
    }

    /**
     * Setting updateDate along with the content is what lets getIsEdited report the edit when
     * updateDate is later than date.
     */
    public Message changeContent(AbsContent content, long updateDate) {
        Message res = copy();
        res.content = content;
        res.updateDate = updateDate;
        return res;
    }

    public Message changeSeenByMe(boolean isSeenByMe) {
        Message res = copy();
        res.isSeenByMe = isSeenByMe;
        return res;
    }

    public Message changeArchived(boolean isArchived) {
        Message res = copy();
        res.isArchived = isArchived;
        return res;
    }

    public List<ApiMessageReaction> getReactions() {
        return reactions;
    }

    public Message changeReactions(List<ApiMessageReaction> reactions) {
        Message res = copy();
        res.reactions = reactions;
        return res;
    }

    public Message changeExt(ApiMapValue ext) {
        Message res = copy();
        res.ext = ext;
        return res;
    }

    /**
     * Copies every field, including the reaction flags and the reactions reference that the long
     * constructor does not take.
     */
    private Message copy() {
        Message res = new Message(rid, sortDate, date, senderId, messageState, quote, updateDate,
                content, parentId, ext, forcePublic, isSeenByMe, isArchived);
        res.hasReactionLike = hasReactionLike;
        res.hasReactionDislike = hasReactionDislike;
        res.reactions = reactions;
        return res;
    }

    @Override
    public long getEngineId() {
        return rid;
    }

    @Override
    public long getEngineSort() {
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        // A message with no content has no search text.
        return content != null ? content.getContentDescription() : null;
    }

    /**
     * The "dataType" of a JSON message; null for other messages.
     */
    @Override
    public String getJsonType() {
        // Only remote content whose message is an ApiJsonMessage has a JSON type; other content
        // falls through to the final null.
        if (content != null && content.getContentContainer() instanceof ContentRemoteContainer) {
            ContentRemoteContainer container = (ContentRemoteContainer) content.getContentContainer();
            if (container.getMessage() instanceof ApiJsonMessage) {
                try {
                    // If the raw JSON cannot be parsed, the exception is caught and null is
                    // returned, so a bad payload does not stop the engine.
                    return new JSONObject(((ApiJsonMessage) container.getMessage()).getRawJson())
                            .optString("dataType");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public Long getQuoteId() {
        // Returns the rid of the quoted message, or null when the message has no quote.
        return quote != null ? quote.getRid() : null;
    }

    @Override
    public Boolean getForcePublic() {
        return forcePublic;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Fields 1 to 6 are read as required, and fields 7 to 11 as optional values that stay null
        // when serialize left them out.
        rid = values.getLong(1);
        sortDate = values.getLong(2);
        date = values.getLong(3);
        senderId = values.getInt(4);
        messageState = MessageState.fromValue(values.getInt(5));
        content = AbsContent.parse(values.getBytes(6));
        // A quote is nested as its own Bser bytes and parsed only when present.
        byte[] q = values.optBytes(7);
        quote = q != null ? MessageQuote.fromBytes(q) : null;
        updateDate = values.optLong(8);
        parentId = values.optLong(9);
        byte[] e = values.optBytes(10);
        ext = e != null ? ApiMapValue.fromBytes(e) : null;
        forcePublic = values.optBool(11);
        // Fields 12 to 15 are always written, so they are read as plain booleans.
        isSeenByMe = values.getBool(12);
        isArchived = values.getBool(13);
        hasReactionLike = values.getBool(14);
        hasReactionDislike = values.getBool(15);
        // Builds one empty ApiMessageReaction for each stored entry of field 16 and passes the
        // list to getRepeatedObj; its result becomes reactions.
        List<ApiMessageReaction> r = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(16); i++) {
            r.add(new ApiMessageReaction());
        }
        reactions = values.getRepeatedObj(16, r);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, rid);
        writer.writeLong(2, sortDate);
        writer.writeLong(3, date);
        writer.writeInt(4, senderId);
        writer.writeInt(5, messageState.getValue());
        // Content is always written and always read back in field 6.
        writer.writeBytes(6, AbsContent.serialize(content));
        // Optional fields are skipped when null, which is why parse reads them with opt methods
        // and gets null back.
        if (quote != null) {
            writer.writeBytes(7, quote.toByteArray());
        }
        if (updateDate != null) {
            writer.writeLong(8, updateDate);
        }
        if (parentId != null) {
            writer.writeLong(9, parentId);
        }
        if (ext != null) {
            writer.writeBytes(10, ext.toByteArray());
        }
        if (forcePublic != null) {
            writer.writeBool(11, forcePublic);
        }
        writer.writeBool(12, isSeenByMe);
        writer.writeBool(13, isArchived);
        writer.writeBool(14, hasReactionLike);
        writer.writeBool(15, hasReactionDislike);
        writer.writeRepeatedObj(16, reactions);
    }
}
