/*
 * Supplies one export cell per task: the task's spent time in its default string form, or null
 * when it is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportSpentTimeColumn() : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        return task.spent_time?.toString()
    }
}
