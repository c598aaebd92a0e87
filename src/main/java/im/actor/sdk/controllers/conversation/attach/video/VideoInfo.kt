/*
 * Bundles a video's time range, size, rotation and bitrate; only width and height are mutable.
 */
package im.actor.sdk.controllers.conversation.attach.video

data class VideoInfo(
    val start: Long,
    val end: Long,
    var width: Int,
    var height: Int,
    val rotation: Int,
    val bitrate: Int
)
