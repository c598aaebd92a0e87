/*
 * Export column that formats the task's start date with the messenger's generic date formatter; a
 * missing start date yields null, not a formatted string.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal class StartDateColumn: suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(taskList: TaskListModel, task: TaskModel): String? = task.start_date?.let { ActorSDKMessenger.messenger().formatter.formatDateGeneric(it) }
}
