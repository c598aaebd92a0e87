/*
 * Supplies one export cell per task: the task's budget in its default string form, or null when no
 * budget is set.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportBudgetColumn() : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        return task.budget?.toString()
    }
}
