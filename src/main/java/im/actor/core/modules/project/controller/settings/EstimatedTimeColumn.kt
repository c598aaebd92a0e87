/*
 * Produces a task's estimated time as column text, or null when the task has no estimated time.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

//Estimated time
internal class EstimatedTimeColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? = task.estimated_time?.toString()
}
