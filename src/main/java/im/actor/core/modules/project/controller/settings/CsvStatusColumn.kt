/*
 * Renders a task's status CSV cell as a label chosen from the caller-supplied statuses array.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter

internal class CsvStatusColumn(
    private val statuses: Array<String>
) {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String {
        val status = TaskStatus.parse(task.status)

        // The array needs an entry at every index Formatter can return, or this lookup throws.
        return statuses[Formatter.getIndexFromTaskStatus(status)]
    }
}
