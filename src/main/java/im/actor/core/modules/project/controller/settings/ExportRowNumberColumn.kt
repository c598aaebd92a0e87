/*
 * Numbers exported rows from a counter held by reference, so the caller and this column share one
 * advancing count.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

import kotlin.jvm.internal.Ref

class ExportRowNumberColumn(
        private var num: Ref.IntRef
) : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        // Post-increment returns the current value and then advances it: a counter at 1 yields "1"
        // and is left at 2.
        return (num.element++).toString()
    }
}
