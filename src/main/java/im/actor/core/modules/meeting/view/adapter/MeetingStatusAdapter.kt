/*
 * Fills a spinner with meeting statuses, showing each status's title and icon from the
 * Meeting.Status lookups. The same row layout is used for the closed spinner and for its drop-down
 * list. Rows are recycled through a holder stored in the view's tag, so each row is inflated and
 * searched for its child views only once.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class MeetingStatusAdapter(private val mContext: Context, items: Array<Meeting.Status>) : ArrayAdapter<Meeting.Status>(mContext, R.layout.adapter_item_spinner, R.id.title, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val s = getItem(position)
        var v = convertView
        val holder: ViewHolder
        if (v != null) {
            // A recycled row always carries a holder in its tag, because every row inflated below
            // gets one before it is returned.
            holder = v.tag as ViewHolder
        } else {
            val inflater = LayoutInflater.from(mContext)
            v = inflater.inflate(R.layout.adapter_item_spinner, parent, false)
            holder = ViewHolder(v)
            v!!.tag = holder

        }

        holder.title.text = Meeting.Status.getTitle(mContext, s!!)
        holder.icon.setImageResource(Meeting.Status.getIconId(s))
        return v
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reusing getView makes the open list rows look the same as the selected item.
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(view: View) {
        var title = view.findViewById<View>(R.id.title) as TextView
        var icon = view.findViewById<View>(R.id.icon) as ImageView

        init {
            title.typeface = Fonts.regular()
        }
    }
}
