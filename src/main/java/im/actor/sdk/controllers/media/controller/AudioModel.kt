/*
 * Holds one audio track's message id, data, tags, duration and optional embedded cover bytes.
 */
package im.actor.sdk.controllers.media.controller

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class AudioModel(
    val messageId: Long,
    val data: String,
    val title: String,
    val album: String,
    val artist: String,
    private val cover: ByteArray?,
    val duration: Int

) {
    /**
     * Decodes the cover again on every read. It returns null when there are no cover bytes or when
     * BitmapFactory cannot decode them.
     */
    val coverBitMap: Bitmap?
        get() {
            return if (cover == null) null
            else BitmapFactory.decodeByteArray(cover, 0, cover.size)
        }

}
