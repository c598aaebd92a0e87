/*
 * Joins each checklist entry of a task, rendered by ChecklistItemFormatter, into one export cell
 * separated by a pipe and space. A null or empty checklist yields an empty string.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

internal suspend fun checklistSummaryColumn(
    taskList: TaskListModel,
    model: TaskModel
): String {
    val checklist: List<ChecklistVM> = Gson().fromJson(model.checklist, ChecklistListType().type)
        ?: emptyList()
    return checklist.joinToString(
        separator = "| ",
        transform = ChecklistItemFormatter::format
    )
}
