/*
 * Handles the end of a drag in the task list view. It gives the moved list a new sort key between
 * its new neighbours and saves it through the owning fragment's module. Drag-start and dragging
 * events are ignored.
 */
package im.actor.core.modules.project.controller.settings

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.view.adapter.TaskListAdapter

import java.util.Date

class TaskListDragListener(
    private val adapter: TaskListAdapter,
    private val fragment: TaskListsFragment
) : DragListView.DragListListener {

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            val model: TaskListModel = adapter.getItem(toPosition) ?: return

            // New sort key is the midpoint between the neighbours' keys
            val before = if (toPosition > 0) adapter.getItem(toPosition - 1) else null
            val after = if (toPosition < adapter.itemCount - 1) adapter.getItem(toPosition + 1) else null
            // A missing neighbour counts as 0 before and the current time after. For example,
            // neighbours 100 and 300 give 200, and a move to the last slot after 100 gives (100 +
            // now) / 2.
            val sort: Long = ((before?.sortKey ?: 0L) + (after?.sortKey ?: Date().time)) / 2
            // No update is sent when the computed key equals the current one.
            if (model.sortKey == sort) {
                return
            }
            model.sortKey = sort

            // Save the new sort key
            fragment.module.updateTaskList(fragment.peer, model)
        }
    }
}
