/*
 * Holds a message row that displays nothing: the constructor marks the BubbleContainer root as
 * hidden, and bindData leaves every message unbound.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public class HiddenHolder extends MessageHolder {

    public HiddenHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, true);
        ((BubbleContainer) itemView).setHidden(true);
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {

    }
}
