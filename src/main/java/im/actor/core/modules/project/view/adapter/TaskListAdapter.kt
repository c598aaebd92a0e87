package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.R
import im.actor.sdk.databinding.TaskListItemBinding

/**
 * The project's task lists in the settings screen; a long press drags a row to reorder, a tap
 * opens the list. A list still being sent is dimmed.
 */
class TaskListAdapter(
    private val context: Context,
    private val onClick: (TaskListModel) -> Unit
) : DragItemAdapter<TaskListModel, TaskListAdapter.ViewHolder>() {

    init {
        itemList = ArrayList()
    }

    /**
     * Null when the position is outside the list.
     */
    fun getItem(position: Int): TaskListModel? = mItemList.getOrNull(position)

    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TaskListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    inner class ViewHolder(private val binding: TaskListItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.projectListTV, true) {

        fun bind(model: TaskListModel) {
            binding.projectListCB.visibility = View.GONE
            binding.projectListTV.text = model.title
            itemView.alpha = if (model.isPending) 0.5f else 1f
        }

        override fun onItemClicked(view: View) {
            getItem(bindingAdapterPosition)?.let(onClick)
        }
    }
}
