/*
 * Produces the due-date weekday cell of an exported task row by formatting the task's due date
 * with the messenger's formatter.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class ExportDueDayOfWeekColumn() : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        val date = task.due_date
        // A task without a due date yields null instead of text, and the formatter is then not
        // fetched.
        if (date != null) {
            val formatter = ActorSDKMessenger.messenger().getFormatter()
            return formatter.formatDayOfWeek(date)
        }
        return null
    }
}
