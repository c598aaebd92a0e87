package im.actor.sdk.controllers.conversation.attach.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The strip of frames under the video trimmer: the given frames side by side, each scaled to an
 * equal share of the width.
 */
class VideoTimeLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmaps: List<Bitmap> = emptyList()
    private val dst = Rect()

    fun setBitmapList(list: List<Bitmap>) {
        bitmaps = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val list = bitmaps
        if (list.isEmpty()) {
            return
        }
        val frameWidth = width.toFloat() / list.size
        for ((i, bitmap) in list.withIndex()) {
            dst.set((i * frameWidth).toInt(), 0, ((i + 1) * frameWidth).toInt(), height)
            canvas.drawBitmap(bitmap, null, dst, null)
        }
    }
}
