/*
 * Supplies a task's num as decimal text for its Excel cell; the task list is unused.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExcelNumColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String {
        return task.num.toString()
    }
}
