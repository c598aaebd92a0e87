/*
 * Keeps a drag-sortable list of cascade levels and shows each one's name. setLevels, add and
 * remove change the adapter's own item list in place, then redraw every row. Taps on a row and on
 * its delete icon go back to the caller through the two constructor callbacks, with the level and
 * its position. The DragItemAdapter base handles reordering by drag.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.sdk.R

class CascadeLevelAdapter(
    private val onClick: (level: CascadeLevel, position: Int) -> Unit,
    private val onDelete: (level: CascadeLevel, position: Int) -> Unit
) : DragItemAdapter<CascadeLevel, CascadeLevelAdapter.ViewHolder>() {

    init {
        // The base adapter needs a list to exist before setLevels, add or remove change itemList.
        setItemList(ArrayList())
    }

    fun setLevels(levels: ArrayList<CascadeLevel>) {
        itemList.clear()
        itemList.addAll(levels)
        notifyDataSetChanged()
    }

    fun add(title: String) {
        itemList.add(CascadeLevel(title))
        notifyDataSetChanged()
    }

    fun remove(title: CascadeLevel) {
        // Removes the first element equal to the given level, as judged by CascadeLevel's equals.
        itemList.remove(title)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.form_cascade_level_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val title = itemList[position]
        holder.bind(title)
        // Both callbacks get the position this row had when it was bound.
        holder.itemView.setOnClickListener { onClick(title, position) }
        holder.itemView.findViewById<AppCompatImageView>(R.id.formCascadeLevelDeleteIV).setOnClickListener {
            onDelete(title, position)
        }
    }

    override fun getItemCount() = itemList.size

    /**
     * The row id comes from the level's hashCode.
     */
    override fun getUniqueItemId(position: Int) = itemList[position].hashCode().toLong()

    inner class ViewHolder(
        view: View
    ) : DragItemAdapter.ViewHolder(view, R.id.formCascadeLevelRootCL, true) {

        fun bind(title: CascadeLevel) {
            itemView.findViewById<AppCompatTextView>(R.id.formCascadeLevelTitleTV).text = title.name
        }
    }
}
