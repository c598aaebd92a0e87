/*
 * Shows a JSON message as plain text by reusing TextHolder's text binding, then adds the message
 * badge to the same badge container that text messages use.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class JsonHolder extends TextHolder {

    protected String text;

    public JsonHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        onConfigureViewHolder();
    }

    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        JsonContent content = (JsonContent) message.getContent();
        // The raw JSON string is passed unchanged to bindRawText along with the read and receive
        // dates.
        bindRawText(content.getRawJson(), readDate, receiveDate, message, true);
        addBadge(badgeContainer, messageBadge, true);
    }
}
