/*
 * Supplies currency spinner rows in Currency.values() order, which is the order SettingsFragment
 * relies on to turn a position into a currency and back. Each row shows the currency title from
 * Formatter with the icon hidden. Recycled rows keep their holder in the view tag.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R

class CurrencyAdapter(context: Context) :
    ArrayAdapter<Currency>(
        context, R.layout.adapter_item_spinner, R.id.title, Currency.values()
    ) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = getItem(position)!!
        val itemView: View
        val holder: ViewHolder
        // Reuses the holder stored on a recycled row instead of inflating and looking up the row
        // again.
        if (convertView != null) {
            itemView = convertView
            holder = itemView.tag as ViewHolder
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner,
                parent, false)
            holder = ViewHolder(itemView)
            itemView.tag = holder
        }
        holder.bind(model)
        return itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The open list reuses the closed-row layout and binding.
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        fun bind(model: Currency) {
            // The shared spinner row layout has an icon slot that this adapter never fills, so it
            // is hidden on every bind.
            view.findViewById<ImageView>(R.id.icon).visibility = View.GONE
            view.findViewById<TextView>(R.id.title).text = Formatter.getCurrencyTitle(model)
        }
    }
}
