/*
 * Spinner adapter for task statuses that shows each status as a title with an icon. The closed
 * spinner and its drop-down list use the same row layout and binding, and rows are reused through
 * a holder kept in the view's tag.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R

class TaskStatusAdapter(context: Context, items: List<TaskStatusVM>)
    : ArrayAdapter<TaskStatusVM>(context, R.layout.adapter_item_spinner, R.id.title, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Delegating means the drop-down rows look exactly like the selected item shown in the
        // closed spinner.
        return getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        var output: View
        val holder: ViewHolder
        // A reused view always carries the holder set when this adapter inflated it, so the cast
        // on the tag holds.
        if (convertView != null) {
            output = convertView
            holder = output.tag as ViewHolder;
        } else {
            output = LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner, parent, false);
            holder = ViewHolder(output)
            output.tag = holder;
        }
        holder.bind(item)
        return output
    }

    inner class ViewHolder(val view: View) {
        fun bind(model: TaskStatusVM) {
            view.findViewById<TextView>(R.id.title).text = model.title
            // model.drawable is used as a drawable resource id.
            view.findViewById<ImageView>(R.id.icon).setImageResource(model.drawable)
        }
    }
}
