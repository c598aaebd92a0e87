package im.actor.sdk.controllers.conversation.messages;

import im.actor.core.entity.Message;
import im.actor.core.entity.content.FastThumb;
import im.actor.sdk.controllers.conversation.quote.Quote;

/**
 * What a messages list asks of the chat screen holding it: opening a sender, editing, quoting and
 * the chat-specific items of a message's menu.
 */
public interface MessagesFragmentCallback {

    void onAvatarClick(int uid);

    void onAvatarLongClick(int uid);

    void onMessageEdit(Message message, String text);

    void onCaptionEdit(Message message, String caption);

    void onLongpostEdit(long rid);

    void onMessageQuote(Quote quote, String senderName, FastThumb fastThumb, boolean showKeyboard);

    boolean shouldShowContextMenuItem(Message message, MessageMenuItemAction action);

    boolean onContextMenuItemClicked(Message message, MessageMenuItemAction action);
}
