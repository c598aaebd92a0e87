/*
 * Renders a task's start-date CSV cell with the messenger's generic date formatter, or null when
 * the task has no start date.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal class CsvStartDateColumn  {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        // This null check keeps the forced unwrap below from throwing for tasks without a start
        // date.
        return if (task.start_date != null) {
            ActorSDKMessenger.messenger().formatter.formatDateGeneric(task.start_date!!)
        } else {
            null
        }
    }
}
