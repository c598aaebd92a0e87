package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

//Checklist
internal class ChecklistProgressColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        // A null checklist makes Gson return null, which falls back to an empty list.
        val checklist = Gson().fromJson<List<ChecklistVM>>(task.checklist, ChecklistListType().type)
                ?: listOf<ChecklistVM>()
        return when {
            checklist.isEmpty() -> null
            else -> {
                // Integer percent truncated toward zero, e.g. 2 of 3 checked gives 66, not 67.
                val progress: Int = ((checklist.count { it.checked }.toDouble() / checklist.size.toDouble()) * 100).toInt()
                "%${LayoutUtil.formatNumber(progress)}"
            }
        }
    }
}
