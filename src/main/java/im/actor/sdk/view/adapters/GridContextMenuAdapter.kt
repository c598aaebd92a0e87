/*
 * Renders ContextMenuItem entries as grid cells, inflating a cell only when no recycled view is
 * given and caching its child lookups in a holder kept in the view's tag. Each call refreshes the
 * title, icon and visibility from the item at that position.
 */
package im.actor.sdk.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class GridContextMenuAdapter(context: Context) : ArrayAdapter<ContextMenuItem>(context, R.layout.adapter_context_menu_grid) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view: View
        val holder: ViewHolder
        if (convertView != null) {
            view = convertView
            // The cast relies on every recycled view having been inflated by the branch below,
            // which stores the holder as its tag.
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_context_menu_grid, parent, false)
            // The holder finds the title and image inside the rootView child.
            holder = ViewHolder(view.findViewById(R.id.rootView))
            view.tag = holder
        }
        holder.title.typeface = Fonts.bold()
        holder.title.text = item!!.title
        // A zero drawable means no icon, so the image is cleared; a recycled cell must not keep
        // the previous item's icon.
        if (item.drawable != 0) {
            holder.image.setImageResource(item.drawable)
        } else {
            holder.image.setImageDrawable(null)
        }
        // Visibility is set both ways on every call because a recycled cell may have been hidden
        // by an earlier item.
        if (item.isVisible) {
            view.findViewById<View>(R.id.rootView).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.rootView).visibility = View.GONE
        }
        return view
    }

    inner class ViewHolder(view: View) {
        internal var title: TextView = view.findViewById(R.id.title) as TextView
        internal var image: AppCompatImageView = view.findViewById(R.id.image) as AppCompatImageView
    }
}
