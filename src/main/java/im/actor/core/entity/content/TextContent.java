/*
 * Wraps an ApiTextMessage. create builds the wire message and reads it back through the
 * constructor, which copies the text and mentions out of it.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

import java.util.ArrayList;

/**
 * Text message, or the caption of a document. mentions holds the uids named in the text.
 */
public class TextContent extends AbsContent {

    public static TextContent create(String text, ArrayList<Integer> mentions) {
        return new TextContent(new ContentRemoteContainer(
                new ApiTextMessage(text, mentions != null ? mentions : new ArrayList<Integer>(), null)));
    }

    private String text;
    private ArrayList<Integer> mentions;

    public TextContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiTextMessage message = (ApiTextMessage) contentContainer.getMessage();
        text = message.getText();
        // Mentions are copied into a fresh list that is never null. Callers need no null check,
        // and changes to this list do not touch the wire message.
        mentions = new ArrayList<Integer>();
        if (message.getMentions() != null) {
            mentions.addAll(message.getMentions());
        }
    }

    public String getText() {
        return text;
    }

    public ArrayList<Integer> getMentions() {
        return mentions;
    }

    @Override
    public String getContentDescription() {
        return text;
    }
}
