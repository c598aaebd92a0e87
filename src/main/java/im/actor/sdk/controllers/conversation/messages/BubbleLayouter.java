package im.actor.sdk.controllers.conversation.messages;

import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

/**
 * Chooses the bubble of a message in a chat: the first layouter that matches a message's content
 * makes its holder. An embedding app may add its own before the default ones.
 */
public interface BubbleLayouter {

    boolean isMatch(AbsContent content);

    AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup root, Peer peer);
}
