/*
 * Export column that parses the task's raw status, maps it to an index through Formatter, and
 * returns the label at that index; statuses must hold an entry at every index Formatter can
 * return, or the lookup throws.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter

internal class StatusColumn(private val statuses: Array<String>): suspend (TaskListModel, TaskModel) -> String {
    override suspend fun invoke(taskList: TaskListModel, task: TaskModel): String = statuses[Formatter.getIndexFromTaskStatus(TaskStatus.parse(task.status))]
}
