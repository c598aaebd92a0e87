/*
 * Export column that returns the task's own title, ignoring the task list argument it also
 * receives.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class TaskTitleColumn: suspend (TaskListModel, TaskModel) -> String {
    override suspend fun invoke(taskList: TaskListModel, task: TaskModel): String = task.title
}
