/*
 * Builds two checklist rows for a task from its checklist JSON, parsed with Gson: the item titles
 * and, in the same order, a ✔ or ╳ mark for each item.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

//Check list
internal class ChecklistColumns {
    fun invoke(taskList: TaskListModel, task: TaskModel): List<List<String>> {
        // A null parse result, such as from a null checklist string, falls back to an empty list,
        // so both rows come back empty.
        val checklist = Gson().fromJson<List<ChecklistVM>>(task.checklist, ChecklistTitlesListType().type)
                ?: listOf<ChecklistVM>()
        val titles = checklist.map { it.title }
        val marks = checklist.map { if (it.checked) "✔" else "╳" }

        return listOf(titles, marks)
    }
}
