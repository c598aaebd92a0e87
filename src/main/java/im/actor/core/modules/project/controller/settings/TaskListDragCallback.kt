/*
 * Decides which task-list rows can be dragged. A row can move only when it is not pending and the
 * client is not connecting, and it can be dropped at any position.
 */
package im.actor.core.modules.project.controller.settings

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.project.view.adapter.TaskListAdapter
import im.actor.sdk.util.GlobalUtils

class TaskListDragCallback(
    private val adapter: TaskListAdapter
) : DragListView.DragListCallback {
    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        val item = adapter.getItem(dragPosition)
        return (item == null || !item.isPending) && !GlobalUtils.isConnecting()
    }

    override fun canDropItemAtPosition(dropPosition: Int): Boolean {
        return true
    }
}
