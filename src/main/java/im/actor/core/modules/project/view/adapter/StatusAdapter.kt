/*
 * Shows a single-choice list of task statuses, each row a status_item with a bold title, a
 * status-specific text color and a status icon. onBindViewHolder passes each TaskStatusVM to
 * ViewHolder.bind, which marks the row whose status value equals selectedStatusId. A row click
 * writes a new id into selectedStatusId, hands it to onStatusSelected and redraws that row. The
 * selection therefore lives in the adapter and is read back on every bind.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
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

class StatusAdapter(
    val activity: Activity,
    val items: List<TaskStatusVM>,
    var selectedStatusId: Int,
    val onStatusSelected: (Int) -> Unit,
) : RecyclerView.Adapter<StatusAdapter.ViewHolder>() {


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
            // The typeface is set once when the holder is created, not on each bind, because a
            // recycled holder keeps it.
            itemView.findViewById<AppCompatTextView>(R.id.statusTV).typeface = Fonts.bold()
            itemView.setOnClickListener {
                // The status id comes from the row position through
                // Formatter.getTaskStatusFromIndex, not from the TaskStatusVM that was bound.
                selectedStatusId = Formatter.getTaskStatusFromIndex(adapterPosition).value
                onStatusSelected(selectedStatusId)
                // Redraws the clicked row so bind shows the check mark for the updated
                // selectedStatusId.
                notifyItemChanged(adapterPosition)
            }
        }

        fun bind(model: TaskStatusVM) {
            val statusTV = itemView.findViewById<AppCompatTextView>(R.id.statusTV)
            statusTV.text = model.title
            statusTV.setTextColor(ContextCompat.getColor(itemView.context, Formatter.getTaskStatusTextColor(model.status)))
            val drawable = Formatter.getTaskStatusIcon(model.status)
            // In RTL the icon goes on the left and otherwise on the right, so it always sits on
            // the end side of the text.
            if (LayoutUtil.isRTL()) {
                statusTV.setCompoundDrawablesWithIntrinsicBounds(drawable, 0,0,0)
            } else {
                statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,drawable,0)
            }
            // Both branches set the check mark's visibility and isSelected, so a recycled row
            // never keeps the previous row's state.
            if (model.status.value == selectedStatusId) {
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
                // Clearing the tint and restoring the selector drawable removes a tint left over
                // from an earlier selected binding of this recycled view.
                ViewCompat.setBackgroundTintList(statusTV, null)
                statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }
        }

    }
}
