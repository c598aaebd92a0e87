/*
 * Computes a task's checklist completion as a whole-number percent with a leading percent sign, or
 * null when the task has no checklist entries. The suspend function and the class's invoke apply
 * the same calculation.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

internal suspend fun checklistProgressColumn(
    taskList: TaskListModel,
    model: TaskModel
): String? {
    // When the checklist string is null, Gson returns null, and the elvis operator turns that into
    // an empty list.
    val checklist: List<ChecklistVM> = Gson().fromJson(model.checklist, ChecklistListType().type)
        ?: emptyList()
    if (checklist.isEmpty()) {
        return null
    }
    val done = checklist.count { it.checked }
    // The percent is truncated, not rounded. For example, 2 of 3 checked gives 66.67, which
    // becomes 66 and then formats after the percent sign.
    return "%${LayoutUtil.formatNumber((done / checklist.size.toDouble() * 100).toInt())}"
}

//Checklist
internal class ChecklistProgressColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        val checklist = Gson().fromJson<List<ChecklistVM>>(task.checklist, ChecklistListType().type)
                ?: listOf<ChecklistVM>()
        return when {
            checklist.isEmpty() -> null
            else -> {
                val progress: Int = ((checklist.count { it.checked }.toDouble() / checklist.size.toDouble()) * 100).toInt()
                "%${LayoutUtil.formatNumber(progress)}"
            }
        }
    }
}
