/*
 * Supplies a task's title unchanged as its CSV cell; the task list argument is unused.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class CsvTitleColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String {
        return task.title
    }
}
