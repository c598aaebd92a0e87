/*
 * Supplies a task's description as its CSV cell, passing null straight through when the task has
 * none.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class CsvDescriptionColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        return task.description
    }
}
