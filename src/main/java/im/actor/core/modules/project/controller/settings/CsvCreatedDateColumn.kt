/*
 * Renders a task's created-date CSV cell by passing task.date to the messenger's generic date
 * formatter; the task list is unused.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal class CsvCreatedDateColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): String {
        return ActorSDKMessenger.messenger().formatter.formatDateGeneric(task.date)
    }
}
