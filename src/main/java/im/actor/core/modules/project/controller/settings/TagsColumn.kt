/*
 * Lists a task's tag titles joined by a pipe and space for an export cell, returning null when the
 * task has no tags.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal suspend fun tagsColumn(
    taskList: TaskListModel,
    model: TaskModel
): String? {
    val tags = model.getTags()
    if (tags.isNullOrEmpty()) {
        return null
    }

    return tags.joinToString(
        separator = "| ",
        transform = TagTitleFormatter::format
    )
}
