/*
 * Fills a column with the owning list's title, so every task of one list gets the same value
 * whatever the task.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportTitleColumn(
) : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        return list.title
    }
}
