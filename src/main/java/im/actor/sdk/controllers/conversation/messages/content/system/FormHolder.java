/*
 * Renders a FormContent message as plain text. It binds the content's raw JSON through the
 * inherited text holder and then attaches the optional badge view.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.FormContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class FormHolder extends TextHolder {

    public FormHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        // A message whose content is not a FormContent makes this cast throw ClassCastException.
        FormContent content = (FormContent) message.getContent();

        bindRawText(content.getRawJson(), readDate, receiveDate, message, true);

        addBadge(badgeContainer, messageBadge, true);
    }
}
