package im.actor.core.modules.project.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.R

/**
 * A task's checklist, read from and written back to its JSON (a list of ChecklistVM). Items can be
 * dragged only with dragEnabled, and checked only with canCheck; canEdit lets a long press remove
 * an item. Each change is reported through the events.
 */
class TaskChecklistAdapter(
    checklist: String?,
    private val dragEnabled: Boolean,
    private val canEdit: Boolean,
    private val canCheck: Boolean,
    private val events: TaskChecklistEvents
) : DragItemAdapter<ChecklistVM, TaskChecklistAdapter.ViewHolder>() {

    interface TaskChecklistEvents {
        fun onChecked(model: ChecklistVM)
        fun onAdded(model: ChecklistVM)
        fun onRemoved(model: ChecklistVM)
    }

    init {
        // A missing or empty checklist gives an empty list.
        itemList = Gson().fromJson<ArrayList<ChecklistVM>>(checklist,
            object : TypeToken<ArrayList<ChecklistVM>>() {}.type) ?: ArrayList()
    }

    /**
     * The items in their current order as JSON, or null when there are none.
     */
    val checklist: String?
        get() = if (mItemList.isEmpty()) null else Gson().toJson(mItemList)

    override fun getUniqueItemId(position: Int): Long = System.identityHashCode(mItemList[position]).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.project_task_checklist_adapter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    inner class ViewHolder(view: android.view.View) :
        DragItemAdapter.ViewHolder(view, R.id.proTaskCheckListItem, dragEnabled) {
        private val checked: CheckBox = view.findViewById<CheckBox>(R.id.checked)!!
        private val title: TextView = view.findViewById<TextView>(R.id.title)!!

        fun bind(model: ChecklistVM) {
            title.text = model.title
            checked.setOnCheckedChangeListener(null)
            checked.isChecked = model.checked
            checked.isEnabled = canCheck
            checked.setOnCheckedChangeListener { _, isChecked ->
                model.checked = isChecked
                events.onChecked(model)
            }
        }

        override fun onItemLongClicked(view: android.view.View): Boolean {
            if (!canEdit) return false
            val position = bindingAdapterPosition
            if (position < 0) return false
            val model = mItemList.removeAt(position)
            notifyItemRemoved(position)
            events.onRemoved(model)
            return true
        }
    }
}
