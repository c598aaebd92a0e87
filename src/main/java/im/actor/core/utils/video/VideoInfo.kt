/*
 * Immutable value bundling a video's trim range, dimensions, rotation and bitrate.
 */
package im.actor.core.utils.video

data class VideoInfo(
    val start: Long,
    val end: Long,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val bitrate: Int
)
