/*
 * Feeds a draggable board list of task models, keeping every task it is given but showing only
 * those that pass the current project filters. setItemList stores the full list in allTasks and
 * hands the filtered subset to the drag adapter. reFilterTasks reruns that with the stored list,
 * so callers change projectFilters or unreadSet first and then call it. Each row is a TaskItem
 * whose card layout is both the drag handle and a tap target that opens the task.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.TaskItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ItemAdapter(
    val peer: Peer,
    private val activity: Activity,
    var projectFilters: ProjectModule.ProjectFilter = ProjectModule.ProjectFilter(peer.peerId),
    var unreadSet: Set<Long> = emptySet(),
    val isOrphanList: Boolean

) : DragItemAdapter<TaskModel, ItemAdapter.ItemViewHolder>() {
    /**
     * Unfiltered source list; mItemList holds only the filtered subset, so the positions used by
     * getItem and getUniqueItemId refer to the filtered list.
     */
    private var allTasks: MutableList<TaskModel> = mutableListOf()

    fun reFilterTasks() {
        setItemList(allTasks)
    }

    private fun filterList(items: MutableList<TaskModel>): MutableList<TaskModel>{
        // Fast path: with no filter set (tags, status and assignees empty or null, both date
        // ranges at Pair(0, 0), both flags false) the same list instance is returned unfiltered.
        return if (projectFilters.filteredTags.isNullOrEmpty() &&
            projectFilters.filteredStatus.isNullOrEmpty() &&
            projectFilters.filteredAssignees.isNullOrEmpty() &&
            projectFilters.filterDueDate == Pair(0L,0L) &&
            projectFilters.filterCreateDate == Pair(0L,0L) &&
            !projectFilters.filterNewChanges &&
            !projectFilters.onlyShowExpiredTask){
            items
        }else {
            // Looked up once per filtering pass and read only by the new-changes condition.
            val miscMessageList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            val currentTime = System.currentTimeMillis()

            // Conditions are combined with AND: a task lands in tempList only if every active
            // filter accepts it, and each inactive filter yields true.
            val tempList = mutableListOf<TaskModel>()
            //first filter by tags, compared by id
            items.forEach { task ->
                val tagFilterCondition = if (projectFilters.filteredTags.isNullOrEmpty()) {
                    true
                } else {
                    if (task._tag_ids.isNullOrBlank()) {
                        false
                    } else {
                        // Tag ids are stored as one ", "-separated string and compared as strings
                        // with each filter tag's randomId; e.g. "11, 42" matches a filter holding
                        // tag 42.
                        val localTaskTagList = task._tag_ids.split(", ")
                        val sourceTagList =
                            (projectFilters.filteredTags as MutableList<TagModel>).map { tag -> tag.randomId.toString() }
                        (localTaskTagList intersect sourceTagList).isNotEmpty()
                    }
                }

                //check status
                val statusFilterCondition =
                    if (projectFilters.filteredStatus.isNullOrEmpty()) true else projectFilters.filteredStatus!!.contains(
                        task.status
                    )

                //check assignees
                val localTaskAssigneeList = task.member_user_ids?.split(", ") ?: listOf()
                // With an active assignee filter, a task with no member_user_ids is dropped;
                // otherwise any overlap between its user ids and the filtered ids keeps it.
                val assigneeFilterCondition =
                    if (projectFilters.filteredAssignees.isNullOrEmpty()) true else if (localTaskAssigneeList.isNotEmpty()) (localTaskAssigneeList intersect (projectFilters.filteredAssignees as MutableList<Int>).map { assignee -> assignee.toString() }).isNotEmpty()
                    else false

                //new changes filter
                val newChangesFilterCondition = if (projectFilters.filterNewChanges) {
                    // A task whose latest message is unseen passes; once that message counts as
                    // seen, the task passes only if its randomId is in unreadSet.
                    val latestMessage: Message = miscMessageList.getValue(task.randomId)
                    val isSeen = isSeen(latestMessage)
                    if (isSeen) {
                        unreadSet.contains(task.randomId)
                    } else {
                        true
                    }
                } else true

                // expired filter
                val expiredFilterCondition = if (projectFilters.onlyShowExpiredTask)
                    // Only tasks due before the current time pass; a task with no due date is
                    // dropped.
                    task.due_date?.let { due ->
                        due < currentTime
                    } ?: false
                else true

                //due date filter
                val due_from_condition =
                    if (projectFilters.filterDueDate.first != 0L && task.due_date != null) task.due_date!! > projectFilters.filterDueDate.first
                    else true
                val due_to_condition =
                    if (projectFilters.filterDueDate.second != 0L && task.due_date != null) task.due_date!! < projectFilters.filterDueDate.second
                    else true
                // Due bounds are exclusive and a zero bound is open, and a task without a due date
                // passes the range; e.g. range (0, 1000) keeps due 999 and drops 1000.
                val due_date_condition = due_from_condition and due_to_condition

                //create date filter
                val create_date_from_condition =
                    if (projectFilters.filterCreateDate.first != 0L) task.date > projectFilters.filterCreateDate.first
                    else true
                val create_date_to_condition =
                    if (projectFilters.filterCreateDate.second != 0L) task.date < projectFilters.filterCreateDate.second
                    else true
                // Creation-date bounds work the same way on task.date; e.g. a from-bound of 500
                // keeps 501 and drops 500.
                val create_date_condition = create_date_from_condition and create_date_to_condition


                //add to filtered list if
                if (tagFilterCondition and statusFilterCondition and assigneeFilterCondition and newChangesFilterCondition and expiredFilterCondition and due_date_condition and create_date_condition)
                    tempList.add(task)
            }
            tempList
        }
    }

    private fun isSeen(message: Message): Boolean {
        // A message counts as seen if the current user sent it or it is marked as seen by them.
        return message.senderId == ActorSDKMessenger.myUid() || message.isSeenByMe
    }

    override fun setItemList(itemList: MutableList<TaskModel>?) {
        // A null list resets to empty; only the filtered result reaches the superclass, so
        // allTasks keeps the full list for later reFilterTasks calls.
        allTasks = itemList ?: mutableListOf()
        super.setItemList(filterList(allTasks))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(TaskItem(parent.context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reads from the filtered list, matching the position the superclass is binding.
        val model = getItem(position)
        holder.bind(model)
    }

    override fun getUniqueItemId(position: Int): Long {
        // The task's randomId serves as the row's stable id.
        return mItemList[position].randomId
    }

    fun getItem(position: Int): TaskModel {
        return mItemList[position]
    }

    /**
     * R.id.item_layout is passed as the drag handle, with the third argument set to true.
     */
    inner class ItemViewHolder(private val container: TaskItem) :
        DragItemAdapter.ViewHolder(container, R.id.item_layout, true) {

        fun bind(model: TaskModel) {
            container.bind(peer, model)
            val layout: MaterialCardView = container.findViewById(R.id.item_layout)
            // Tapping the card opens the task screen for this task's randomId.
            layout.setOnClickListener {
                activity.startActivity(ProjectIntents.openTask(activity, model.randomId))
            }

        }
    }
}
