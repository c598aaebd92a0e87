/*
 * Supplies a task's weight as text for its Excel cell, or null when the task has no weight.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExcelWeightColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        return task.weight?.toString()
    }
}
