/*
 * Export column that ignores the task itself and returns the title of the task list passed
 * alongside it.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class TaskListTitleColumn: suspend (TaskListModel, TaskModel) -> String {
    override suspend fun invoke(taskList: TaskListModel, task: TaskModel): String = taskList.title
}
