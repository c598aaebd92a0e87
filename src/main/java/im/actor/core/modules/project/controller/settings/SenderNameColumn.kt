/*
 * Export column for the sender's name: looks up the task's sender id in the users collection,
 * casts the result to UserVM and reads the current name value; a result that is not a UserVM
 * throws.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.util.ActorSDKMessenger

internal class SenderNameColumn: suspend (TaskListModel, TaskModel) -> String {
    override suspend fun invoke(taskList: TaskListModel, task: TaskModel): String = (ActorSDKMessenger.users()[task.sender_user_id] as UserVM).name.get()
}
