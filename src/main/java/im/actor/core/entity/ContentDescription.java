/*
 * Reduces a message content to a ContentType, a short text and a related user id, and stores the
 * three with Bser. fromContent maps each known content class to its type and text. parse and
 * serialize store the type by its enum position.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

/**
 * What a message holds, in short: its kind, a text for it and the user it is about, as
 * notifications and dialog lists show it.
 */
public class ContentDescription extends BserObject {

    public static ContentDescription fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ContentDescription(), data);
    }

    /**
     * The description of a content: text and service messages keep their text, the other kinds
     * their own short description.
     */
    public static ContentDescription fromContent(AbsContent content) {
        // The checks run in order and the first match wins. Voice is tested before document, so a
        // content that is both is described as audio with empty text.
        if (content instanceof TextContent) {
            return new ContentDescription(ContentType.TEXT, ((TextContent) content).getText());
        } else if (content instanceof ServiceContent) {
            return new ContentDescription(ContentType.SERVICE, ((ServiceContent) content).getCompatText());
        } else if (content instanceof VoiceContent) {
            return new ContentDescription(ContentType.DOCUMENT_AUDIO, "");
        } else if (content instanceof DocumentContent) {
            return new ContentDescription(ContentType.DOCUMENT, ((DocumentContent) content).getName());
        } else if (content instanceof StickerContent) {
            return new ContentDescription(ContentType.STICKER, "");
        } else if (content instanceof ContactContent) {
            return new ContentDescription(ContentType.CONTACT, ((ContactContent) content).getName());
        }
        // Any other content, or null, becomes UNKNOWN_CONTENT. Its text is the content's own
        // description, or "" when the content or its description is null.
        String description = content != null ? content.getContentDescription() : null;
        return new ContentDescription(ContentType.UNKNOWN_CONTENT, description != null ? description : "");
    }

    private ContentType contentType;
    private String text;
    private int relatedUser;

    /**
     * The related user defaults to 0.
     */
    public ContentDescription(ContentType contentType, String text) {
        this(contentType, text, 0);
    }

    public ContentDescription(ContentType contentType, String text, int relatedUser) {
        this.contentType = contentType;
        this.text = text;
        this.relatedUser = relatedUser;
    }

    private ContentDescription() {
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getText() {
        return text;
    }

    public int getRelatedUser() {
        return relatedUser;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The type is stored as its position in ContentType, so TEXT is 1 and SERVICE is 18.
        // Reordering or inserting constants changes what stored bytes mean, and a number past the
        // last constant throws ArrayIndexOutOfBoundsException.
        contentType = ContentType.values()[values.getInt(1)];
        // Missing text reads as "" and a missing related user reads as 0.
        text = values.getString(2, "");
        relatedUser = values.getInt(3, 0);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, contentType.ordinal());
        // A null text is written as "", so descriptions decoded from this output never have a null
        // text.
        writer.writeString(2, text != null ? text : "");
        writer.writeInt(3, relatedUser);
    }
}
