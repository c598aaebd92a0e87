/*
 * Immutable pairing of a chat message with a file path.
 */
package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.Message

class BaseVoiceModel(message: Message, path: String) {
    val message = message
    val path = path
}
