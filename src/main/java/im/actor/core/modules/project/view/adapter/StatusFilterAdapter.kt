/*
 * Shows a multi-choice filter list of task statuses with the same row layout and styling as the
 * single-choice status list. checkedItems holds the status values that are switched on. Row clicks
 * toggle values in checkedItems, and bind reads it back to show or hide the check mark and the
 * selected tint. Callers read the result through getCheckedItemsAsList.
 */
package im.actor.core.modules.project.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class StatusFilterAdapter(val items: List<TaskStatusVM>,
                          selectedStatusIds: ArrayList<Int>,
) : RecyclerView.Adapter<StatusFilterAdapter.ViewHolder>() {

    /**
     * Returns the live checkedItems list, not a snapshot, so clicks made after the call still show
     * up in the returned list.
     */
    fun getCheckedItemsAsList(): List<Int> = checkedItems
    /**
     * A separate list seeded from selectedStatusIds in init, so toggling never changes the
     * caller's list.
     */
    val checkedItems: ArrayList<Int> = ArrayList()

    init {
        checkedItems.addAll(selectedStatusIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.status_item, parent,
            false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<AppCompatTextView>(R.id.statusTV).typeface = Fonts.bold()
            itemView.setOnClickListener {
                // As in the single-choice adapter, the id is derived from the row position through
                // Formatter.getTaskStatusFromIndex.
                val statusId = Formatter.getTaskStatusFromIndex(adapterPosition).value
                // Toggles membership. For example, with checkedItems [1, 3], clicking the row for
                // value 3 leaves [1], and clicking it again gives [1, 3].
                if (checkedItems.contains(statusId))
                    checkedItems.remove(statusId)
                else
                    checkedItems.add(statusId)
                // Redraws only the clicked row, which is enough because each row's state depends
                // only on its own value.
                notifyItemChanged(adapterPosition)
            }
        }

        fun bind(model: TaskStatusVM) {
            val statusTV = itemView.findViewById<AppCompatTextView>(R.id.statusTV)
            statusTV.text = model.title
            statusTV.setTextColor(ContextCompat.getColor(itemView.context, Formatter.getTaskStatusTextColor(model.status)))
            val drawable = Formatter.getTaskStatusIcon(model.status)
            if (LayoutUtil.isRTL()) {
                statusTV.setCompoundDrawablesWithIntrinsicBounds(drawable, 0,0,0)
            } else {
                statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,drawable,0)
            }
            // Selection is membership of the status value in checkedItems, so any number of rows
            // can be marked at once.
            if (checkedItems.contains(model.status.value)) {
                itemView.findViewById<AppCompatImageView>(R.id.statusSelectedIV).visible()
                itemView.isSelected = true
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.statusSelectedIV).gone()
                itemView.isSelected = false
            }

            if (!LayoutUtil.inNightMode(itemView.context) && itemView.isSelected) // override selector behavior for not night mode on selection
                ViewCompat.setBackgroundTintList(
                    statusTV,
                    ColorStateList.valueOf(ContextCompat.getColor(itemView.context, Formatter.getTaskStatusBackgroundColor(model.status)))
                )
            else {
                // Resets the tint and the selector so a recycled row does not keep a tint from an
                // earlier checked binding.
                ViewCompat.setBackgroundTintList(statusTV, null)
                statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }
        }

    }
}
