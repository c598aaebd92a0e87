/*
 * Forwards a list-mode playback error for the message straight to the view's onError.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message

fun listModeOnError(view: VoiceView, currentMessage: Message) {
        (view as VoiceView).onError(currentMessage)
}
