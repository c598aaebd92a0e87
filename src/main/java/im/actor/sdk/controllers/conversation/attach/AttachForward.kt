package im.actor.sdk.controllers.conversation.attach

import im.actor.core.Messenger
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent

/**
 * Sends the content into the conversation, under the message parentId when given (a reply
 * thread). Messenger's own forwardContent takes a quote, which Java callers may pass as null.
 */
fun Messenger.forwardContent(peer: Peer, content: AbsContent, parentId: Long?) {
    moduleContext.messagesModule.sendJson(peer, content, null, null, parentId, null)
}
