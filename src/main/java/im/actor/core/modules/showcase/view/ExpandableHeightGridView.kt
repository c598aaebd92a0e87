/*
 * A GridView that, while expanded, measures itself against a very large AT_MOST height, so every
 * row is laid out and the view takes its full content height instead of scrolling inside a fixed
 * one.
 */
package im.actor.core.modules.showcase.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class ExpandableHeightGridView : GridView {

    private var expanded = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            // Integer.MAX_VALUE shr 7 is 16777215, which fits within the size bits of a
            // MeasureSpec.
            val expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 7, View.MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
            val params = layoutParams
            // Writing the measured height into layoutParams requires the view to already have
            // layout params when it is measured.
            params.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
