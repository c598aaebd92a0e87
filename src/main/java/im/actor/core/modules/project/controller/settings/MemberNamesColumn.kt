/*
 * Turns a task's stored member id list into the members' names joined by a pipe and space, or null
 * when no ids are stored.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal suspend fun memberNamesColumn(
    taskList: TaskListModel,
    model: TaskModel
): String? {
    val memberUserIds: String? = model.member_user_ids
    // Null or blank ids return null. Otherwise each id between the brackets must be numeric and
    // separated by exactly a comma and a space, or toLong throws.
    if (memberUserIds.isNullOrBlank()) {
        return null
    }

    // Ids are stored as a list text such as "[1, 2]"
    val users = memberUserIds.replace("[", "").replace("]", "")
        .split(", ")
        .filter { it.isNotBlank() }
        .map { ActorSDKMessenger.users().get(it.toLong()) }
    return users.joinToString(
        separator = "| ",
        transform = MemberNameFormatter::format
    )
}
