/*
 * Immutable holder for an audio file name, its data string and the id of the message it belongs
 * to.
 */
package im.actor.sdk.controllers.media.controller

class BaseAudioModel(fileName: String, data: String, messageId: Long) {
    val fileName = fileName
    val data = data
    val messageId = messageId
}
