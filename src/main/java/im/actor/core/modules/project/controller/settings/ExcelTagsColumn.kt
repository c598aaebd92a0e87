/*
 * Supplies the titles of a task's tags for its Excel cell, wrapped as a single inner list.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExcelTagsColumn {
    suspend operator fun invoke(taskList: TaskListModel, task: TaskModel): List<List<String>> {
        val tags = task.getTags()
        // Null or empty tags still yield one inner list, just an empty one.
        return if (!tags.isNullOrEmpty()) {
            listOf(tags.map { it.title })
        } else {
            listOf(emptyList())
        }
    }
}
