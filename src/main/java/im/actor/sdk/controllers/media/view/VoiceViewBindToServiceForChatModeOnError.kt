/*
 * Forwards a chat-mode playback error for the message to onError.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message

internal suspend fun VoiceView.bindToServiceForChatModeOnError(currentMessage: Message) {
    onError(currentMessage)
}
