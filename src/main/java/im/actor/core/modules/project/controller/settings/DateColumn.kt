/*
 * Produces a task's date column value by passing its date to the shared messenger formatter's
 * generic date format.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

//Date
internal class DateColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel) = ActorSDKMessenger.messenger().formatter.formatDateGeneric(task.date)
}
