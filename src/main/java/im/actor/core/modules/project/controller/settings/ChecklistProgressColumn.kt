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
    // Gson yields null for a null or empty checklist text, so the elvis turns that into an empty
    // list.
    val checklist: List<ChecklistVM> = Gson().fromJson(model.checklist, ChecklistListType().type)
        ?: emptyList()
    if (checklist.isEmpty()) {
        return null
    }
    val done = checklist.count { it.checked }
    // Integer percent rounded down, e.g. 2 of 3 checked gives 66; the percent sign comes first.
    return "%${LayoutUtil.formatNumber((done / checklist.size.toDouble() * 100).toInt())}"
}
