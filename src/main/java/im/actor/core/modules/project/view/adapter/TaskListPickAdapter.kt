/*
 * Shows task lists as checkable rows and records which ones the user picks. The adapter writes
 * picks straight into the caller's selectedLists set by list randomId, so the caller sees every
 * change without a callback. A tap changes the set and then asks for that row to be redrawn, and
 * bind reads the set again to set the checkbox. getSelectedTaskListModels turns the id set back
 * into models.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

/**
 * selectedLists is shared with the caller and changed in place; ids in it that match no item stay
 * in the set but are never returned as models.
 */
class TaskListPickAdapter(
    val activity: Activity,
    val items: List<TaskListModel>,
    val selectedLists: MutableSet<Long>
) : RecyclerView.Adapter<TaskListPickAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.findViewById<TextView>(R.id.projectListTV).typeface = Fonts.light();
            // Toggles the selection of the clicked list
            itemView.setOnClickListener {
                // A holder can report NO_POSITION while its row is being removed or the data is
                // changing, and items[-1] would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition];
                if (selectedLists.contains(item.randomId)) {
                    selectedLists.remove(item.randomId)
                } else {
                    selectedLists.add(item.randomId)
                }
                notifyItemChanged(adapterPosition)
            }
        }
        fun bind(model: TaskListModel) {
            itemView.findViewById<TextView>(R.id.projectListTV).text = model.title;
            // The checked state comes from the set on every bind, so a recycled row never keeps
            // the check mark of the list it showed before.
            itemView.findViewById<AppCompatCheckBox>(R.id.projectListCB).isChecked = selectedLists.contains(model.randomId);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.task_list_item, parent, false);
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Models come back in items order, not in the order they were picked, and the list is empty
     * when nothing is selected.
     */
    fun getSelectedTaskListModels(): List<TaskListModel> {
        val vms = mutableListOf<TaskListModel>()
        items.forEach {
            if (selectedLists.contains(it.randomId)) {
                vms.add(it);
            }
        }
        return vms;
    }

}
