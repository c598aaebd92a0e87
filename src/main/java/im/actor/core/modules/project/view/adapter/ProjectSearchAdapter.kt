/*
 * Shows a plain list of task rows built from TaskItem views, with no dragging or filtering.
 * setItems replaces the whole list, and a tap on a row opens that task by its randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.TaskItem

class ProjectSearchAdapter(
    private val peer: Peer,
    private val activity: Activity,
    private var items: List<TaskModel>
    ) : RecyclerView.Adapter<ProjectSearchAdapter.ViewHolder>() {
    fun setItems(newItems: List<TaskModel>) {
        items = newItems
        // Every row is rebound, since no per-item difference is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TaskItem(parent.context))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val view: TaskItem) : RecyclerView.ViewHolder(view) {

        fun bind(model: TaskModel) {
            view.bind(peer, model)
            // The listener is set again on each bind, so a recycled view opens the task it now
            // shows.
            view.setOnClickListener {
                activity.startActivity(ProjectIntents.openTask(activity, model.randomId))
            }
        }
    }
}
