/*
 * Resolves a task's stored member ids to user names for its Excel cell, returned as a single inner
 * list.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal class ExcelMembersColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): List<List<String>> {
        val memberIdStr = task.member_user_ids
        // For "[1, 2, 3]" the brackets go, splitting on ", " yields ids 1, 2 and 3, and each
        // becomes that user's complete name; null or blank input gives one empty list.
        return if (!memberIdStr.isNullOrBlank()) {
            // Member ids are stored as a list string like "[1, 2, 3]"
            listOf(memberIdStr.replace("[", "")
                .replace("]", "")
                .split(", ")
                .filter { it.isNotBlank() }
                .map {
                    ActorSDKMessenger.users().get(it.toLong()).completeName.get()
                })
        } else {
            listOf(emptyList())
        }
    }
}
