/*
 * Renders a message whose content is an AdminSourceContent as ordinary text. It passes the
 * content's raw JSON to the inherited bindRawText and then attaches the optional badge view.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class AdminSourceHolder extends TextHolder {
    public AdminSourceHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        // A message with any other content type makes this cast throw ClassCastException.
        AdminSourceContent content = (AdminSourceContent) message.getContent();

        bindRawText(content.getRawJson(), readDate, receiveDate, message, true);

        addBadge(badgeContainer, messageBadge, true);
    }
}
