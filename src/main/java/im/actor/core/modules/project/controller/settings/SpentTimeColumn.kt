/*
 * Produces a task's spent time as column text, or null when no spent time is recorded.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

//Spent time
internal class SpentTimeColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? = task.spent_time?.toString()
}
