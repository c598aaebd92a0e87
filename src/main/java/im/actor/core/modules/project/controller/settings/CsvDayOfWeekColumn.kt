/*
 * Renders a task's day-of-week CSV cell by passing task.date to the messenger formatter's
 * day-of-week method; the task list is unused.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal class CsvDayOfWeekColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String {
       return ActorSDKMessenger.messenger().formatter.formatDayOfWeek(task.date)
    }
}
