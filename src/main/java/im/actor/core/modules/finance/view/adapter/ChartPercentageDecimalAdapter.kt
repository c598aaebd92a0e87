/*
 * Supplies the rows of the chart-percentage spinner for the fixed values 0, 1 and 2, each shown as
 * a text label with the icon hidden. Closed and drop-down rows are built by the same code. Row
 * views are reused through a holder kept in the view tag.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import im.actor.sdk.R

class ChartPercentageDecimalAdapter(context: Context) : ArrayAdapter<Int>(
    context, R.layout.adapter_item_spinner, R.id.title, listOf(0, 1, 2)
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = getItem(position)!!
        val itemView: View
        val holder: ViewHolder
        // A recycled view carries the holder that was set when this adapter first inflated it
        // below, so the tag cast matches.
        if (convertView != null) {
            itemView = convertView
            holder = itemView.tag as ViewHolder
        } else {
            itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_spinner, parent, false)
            holder = ViewHolder(itemView)
            itemView.tag = holder
        }
        holder.bind(model)
        return itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows reuse getView, so the open list looks the same as the closed spinner.
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        fun bind(model: Int) {
            view.findViewById<ImageView>(R.id.icon).visibility = View.GONE
            view.findViewById<TextView>(R.id.title).setText(
                when (model) {
                    0 -> R.string.finance_percentage_deciaml_0
                    1 -> R.string.finance_percentage_deciaml_1
                    else -> R.string.finance_percentage_deciaml_2
                }
            )
        }
    }

}
