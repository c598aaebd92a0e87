/*
 * Forwards an error for the given message to the view's onError.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message

fun DeprecatedVoiceView.onErrorAction(currentMessage: Message) {
    onError(currentMessage)
}
