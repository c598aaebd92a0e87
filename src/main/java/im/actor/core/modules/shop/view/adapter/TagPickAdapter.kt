/*
 * Shows a list of tags as coloured cards with checkboxes and lets the user toggle which ones are
 * picked. Each tap adds or removes the tag's randomId in a set that the adapter shares with its
 * caller, then redraws only that row. bind reads the same set to tick the checkbox.
 * getSelectedTagModels turns the set back into models at the end.
 */
package im.actor.core.modules.shop.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

/**
 * selectedTags is the caller's own mutable set, not a copy, so the caller sees every toggle
 * directly and can also pre-fill it to show tags already ticked.
 */
class TagPickAdapter constructor(
    val activity: Activity,
    val items: List<TagModel>,
    val selectedTags: MutableSet<Long>
):RecyclerView.Adapter<TagPickAdapter.ViewHolder>(){
    inner class ViewHolder constructor(view: View):RecyclerView.ViewHolder(view){
        init {
            itemView.findViewById<TextView>(R.id.projectTagTV).typeface = Fonts.light()
            itemView.setOnClickListener {
                // adapterPosition is read at click time, not bind time, so the right model is used
                // after rows move; it can be NO_POSITION during a layout change, in which case
                // the tap is ignored.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val model = items[position]
                // Toggles membership: a tag already in the set is removed, otherwise added, so a
                // second tap undoes the first.
                if (selectedTags.contains(model.randomId)) {
                    selectedTags.remove(model.randomId)
                }
                else {
                    selectedTags.add(model.randomId)
                }
                // Rebinding the row re-runs bind, which is the only place the checkbox state is
                // set from selectedTags.
                notifyItemChanged(adapterPosition)
            }
        }
        fun bind(model: TagModel){
            itemView.findViewById<TextView>(R.id.projectTagTV).text = model.title
            val color = LayoutUtil.parseColor(model.color)
            itemView.findViewById<CardView>(R.id.projectTagCV).setCardBackgroundColor(color)
            // Picks the text colour that contrasts with the card: white on a dark tag colour,
            // black on a light one.
            if (ActorStyle.isColorDark(color)) {
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.WHITE)
            }
            else {
                itemView.findViewById<TextView>(R.id.projectTagTV).setTextColor(Color.BLACK)
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.projectTagCB).isChecked = selectedTags.contains(model.randomId)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.task_tag_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
    /**
     * Keeps the order of items, not the order of selection. Ids in selectedTags that match no item
     * are dropped, and an empty set gives an empty list.
     */
    fun getSelectedTagModels() = items.filter { selectedTags.contains(it.randomId) }
}
