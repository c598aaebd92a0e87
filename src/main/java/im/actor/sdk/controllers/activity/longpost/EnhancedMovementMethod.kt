/*
 * Resolves link taps in a text view more precisely than the plain per-offset lookup. On a finger
 * lift, the touch point is mapped to a character offset. The method then checks whether the touch
 * lies on that character's line and glyph edges. It picks the clickable span there, choosing
 * between two spans when they meet at that offset. Other events, and taps that hit no span, go to
 * the arrow-key movement behaviour. A search over the supplied span ranges must have those ranges
 * sorted by start offset.
 */
package im.actor.sdk.controllers.activity.longpost

import android.graphics.Rect
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import kotlin.Pair

class EnhancedMovementMethod(
    val spans: List<Pair<Int, Int>>
) : ArrowKeyMovementMethod() {

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        // Only the lift event can fire a link, so scrolling and selection gestures keep their
        // default handling.
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            // A touch left of the text area is consumed without firing anything.
            if (x < 0) {
                return true
            }

            val layout = widget.layout
            val line = layout.getLineForVertical(y)

            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            val offsetHorizontal = layout.getPrimaryHorizontal(offset)

            // These are the screen positions of the characters just before and after the offset,
            // clamped at the ends of the text.
            val afterOffsetHorizontal = if (offset > 0) layout.getPrimaryHorizontal(offset - 1) else offsetHorizontal
            val beforeOffsetHorizontal = if (offset < text.length) layout.getPrimaryHorizontal(offset + 1) else offsetHorizontal

            val rect = Rect()
            layout.getLineBounds(line, rect)
            val topOfNearestLine = rect.top
            val bottomOfNearestLine = rect.bottom
            val isOnY = y >= topOfNearestLine && y <= bottomOfNearestLine
            val isOnFirstX = x >= afterOffsetHorizontal && x <= offsetHorizontal
            val isOnLastX = x >= offsetHorizontal && x <= beforeOffsetHorizontal
            // The touch counts as on the text only if it is within the line's vertical bounds and
            // between the edges of a neighbouring glyph.
            val isOnLine = isOnY && (isOnFirstX || isOnLastX)

            // This is true when exactly one span covers the offset and another span starts at the
            // next character.
            val isInClickProximity = text.getSpans(offset, offset, ClickableSpan::class.java).size == 1 &&
                    text.getSpans(offset + 1, offset + 1, ClickableSpan::class.java).isNotEmpty()
            val isMultipleSpans = text.getSpans(offset, offset, ClickableSpan::class.java).size > 1
            val isNearClickableSpan = (isMultipleSpans || isInClickProximity) && !(isOnFirstX || isOnLastX)

            val link = if (isOnLine) {
                // Where two spans meet at the offset, a touch left of it picks the first span and
                // a touch right of it picks the second.
                if (isMultipleSpans) {
                    if (isOnFirstX) {
                        text.getSpans(offset, offset, ClickableSpan::class.java)[0]
                    } else if (isOnLastX) {
                        text.getSpans(offset, offset, ClickableSpan::class.java)[1]
                    } else {
                        null
                    }
                } else {
                    text.getSpan(offset)
                }
            } else if (isNearClickableSpan) {
                text.getSpan(offset)
            } else {
                null
            }

            if (link != null) {
                link.onClick(widget)
                return true
            }
        }
        return super.onTouchEvent(widget, text, event)
    }

    // Binary search over the span ranges, which are sorted by start offset
    fun Spannable.getSpan(index: Int): ClickableSpan? {
        var minIndex = 0
        var maxIndex = spans.size - 1

        while (minIndex <= maxIndex) {
            // Taking the midpoint with an unsigned shift avoids overflow when adding the two
            // indices.
            val currentIndex = (minIndex + maxIndex) ushr 1
            val (start, end) = spans[currentIndex]

            // End offsets are inclusive. For example, with ranges (0,4) and (10,15) and index 12,
            // the first probe (0,4) moves the search right, and (10,15) then matches.
            if (index < start) {
                maxIndex = currentIndex - 1
            } else if (index <= end) {
             return  getSpans(start, end, ClickableSpan::class.java).firstOrNull()
            } else {
                minIndex = currentIndex + 1
            }
        }

        return null
    }
}
