/*
 * Draws a sticky section header over the list after its items are drawn, holding no state between
 * frames. Each frame it takes the first child's adapter position, asks the listener which header
 * covers it, inflates and binds a fresh header view, and measures it to the list's width. If the
 * child lying across the header's bottom edge is itself a header, the canvas is shifted up so the
 * incoming header pushes the old one away.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the topmost visible section drawn at the top of the list; the next
 * section's header pushes it up as it arrives. Only agenda lists have sections.
 */
class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (!listener.isAgendaType()) return
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        // A child that is being removed or animated can report NO_POSITION; nothing is drawn for
        // it rather than asking the listener about -1.
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        val header = LayoutInflater.from(parent.context)
            .inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        fixLayoutSize(parent, header)
        // The header is laid out at (0,0), so its bottom equals its measured height.
        val contactPoint = header.bottom
        val childInContact = getChildInContact(parent, contactPoint)
        c.save()
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // With a 48 px header and the next header's top at 30, the shift is 30 - 48 = -18, so
            // the old header's bottom meets the new one's top.
            c.translate(0f, (childInContact.top - header.height).toFloat())
        }
        header.draw(c)
        // save and restore keep the shift from reaching anything drawn after this decoration.
        c.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Top inclusive and bottom exclusive, so when two children touch exactly at the
            // contact line only the lower one matches.
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height; the width is fixed to the list's.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // The list's padding is taken from the space offered, and the header's layout params (set
        // because it was inflated with the list as parent) choose exact, match or wrap sizing.
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
        fun isAgendaType(): Boolean
    }
}
