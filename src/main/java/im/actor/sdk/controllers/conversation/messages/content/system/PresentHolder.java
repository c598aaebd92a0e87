package im.actor.sdk.controllers.conversation.messages.content.system;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

/**
 * Shows a present system message as raw text through the text holder.
 */
public class PresentHolder extends TextHolder {
    public PresentHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        PresentContent content = (PresentContent) message.getContent();

        // The present's raw JSON is bound as the message text without parsing.
        bindRawText(content.getRawJson(), readDate, receiveDate, message, true);

        addBadge(badgeContainer, messageBadge, true);
    }
}
