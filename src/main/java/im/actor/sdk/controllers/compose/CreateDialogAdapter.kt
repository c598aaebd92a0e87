/*
 * Shows a list of ItemListEntry rows in a RecyclerView, each with a bold title and an icon, and
 * reports taps through an optional callback. The adapter inflates one row layout for every
 * position. Its ViewHolder rewrites every styled property on each bind, so a recycled row keeps
 * nothing from an earlier entry. The isCircle flag is fixed at construction and picks one icon
 * style for all rows.
 */
package im.actor.sdk.controllers.compose

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class CreateDialogAdapter(private val items: ArrayList<ItemListEntry>,val isCircle:Boolean=true) : RecyclerView.Adapter<CreateDialogAdapter.ViewHolder>() {
    var callback: ((ItemListEntry) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.adapter_create_dialog_list,parent,false))
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: ItemListEntry) {
            itemView.findViewById<TextView>(R.id.title).text = model.title
            itemView.findViewById<TextView>(R.id.title).typeface = Fonts.bold()
            itemView.findViewById<AppCompatImageView>(R.id.icon).setImageResource(model.drawableId)
            // Both branches set the icon's size and background, so a row is fully restyled
            // whatever it showed before; resource 0 clears the background.
            if(isCircle) {
                itemView.findViewById<AppCompatImageView>(R.id.icon).layoutParams = LinearLayout.LayoutParams(Screen.dp(56f), Screen.dp(56f))
                itemView.findViewById<AppCompatImageView>(R.id.icon).setBackgroundResource(R.drawable.rounded_28dp_bg_border_grey_divider)
            }else{
                itemView.findViewById<AppCompatImageView>(R.id.icon).layoutParams = LinearLayout.LayoutParams(Screen.dp(72f), Screen.dp(72f))
                itemView.findViewById<AppCompatImageView>(R.id.icon).setBackgroundResource(0)
            }
            if(model.isEnabled)
            {
                itemView.alpha  = 1f
            }else{
                itemView.alpha  = 0.5f
            }

            // A color of 0 means no tint, and the tint is cleared rather than left over from a
            // recycled row.
            if (model.color == 0)
                ImageViewCompat.setImageTintList(itemView.findViewById<AppCompatImageView>(R.id.icon), null)
            else
                ImageViewCompat.setImageTintList(itemView.findViewById<AppCompatImageView>(R.id.icon), ColorStateList.valueOf(model.color))

            // The callback is read when the row is tapped, so it may be set after binding; if it
            // is null the tap does nothing.
            itemView.setOnClickListener { callback?.invoke(model) }
        }

    }
}
