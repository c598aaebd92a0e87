/*
 * Presents a fixed list of tags as a checklist and keeps the user's picks in checkedItems, which
 * starts from an earlier selection. Selection is matched by randomId, not by object identity, so
 * earlier picks that arrive as different objects still show as checked. Clicking either the row or
 * the checkbox runs the same toggle. getCheckedItems returns the list that holds the current
 * selection.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils

class TagCheckListAdapter(val items: List<TagModel>, oldCheckedItems: List<TagModel>?) : RecyclerView.Adapter<TagCheckListAdapter.ViewHolder>() {
    /**
     * Holds the current selection in the order items were picked, starting with oldCheckedItems.
     */
    val checkedItems = ArrayList<TagModel>()



    init {
        // If there is no earlier selection, the checklist starts with nothing checked.
        if (oldCheckedItems != null) {
            checkedItems.addAll(oldCheckedItems)
        }
    }

    /**
     * Scans the selection linearly and returns the first tag with this randomId, or null if none
     * matches.
     */
    fun find(x: Long): TagModel? {
        for (model in checkedItems) {
            if (model.randomId == x)
                return model
        }
        return null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.adapter_check_list, parent)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.title)
        var check: CheckBox = itemView.findViewById(R.id.check)

        init {
            title.typeface = Fonts.light()
            itemView.findViewById<TextView>(R.id.description).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
        }

        fun bind(model: TagModel) {
            val listener =
                View.OnClickListener {
                    // Toggles the selection. If the tag is found, the stored instance is removed
                    // and the box is cleared. Otherwise the bound model is added and the box is
                    // checked.
                    val checked = find(model.randomId)
                    // The checkbox is set here because the same listener also handles row clicks,
                    // and a row click does not flip the box on its own.
                    check.isChecked = checked == null
                    if (checked != null) {
                        checkedItems.remove(checked)
                    } else {
                        checkedItems.add(model)
                    }
                }


            title.text = model.title
            // The checked state comes from the selection, not from the recycled view, so a reused
            // holder shows the correct state for its new tag.
            check.isChecked = find(model.randomId) != null
            check.setOnClickListener(listener)
            val color = LayoutUtil.parseColor(model.color)
            // Only the title gets the tag colour, drawn as a rectangle drawable behind it.
            title.setBackgroundDrawable(ActorStyle.getRectangle2dp(itemView.context, color))
            if (ActorStyle.isColorDark(color)) {
                title.setTextColor(Color.WHITE)
            } else {
                title.setTextColor(Color.BLACK)
            }
            itemView.setOnClickListener(listener)
        }
    }

    fun getCheckedItems(): List<TagModel> {
        // Returns the selection list itself, not a copy, so later toggles show through it.
        return checkedItems
    }
}
