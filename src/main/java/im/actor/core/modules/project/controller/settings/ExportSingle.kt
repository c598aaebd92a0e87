/*
 * Adapts a one-value column into an ExportEntry with an empty header, a single title, and a
 * one-cell grid, turning a null value into an empty string.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportSingle(title: String, inv: (suspend (taskList: TaskListModel, task: TaskModel) -> String?)): ExportEntry(
        "",
        listOf(title),
        { taskList, task -> listOf(listOf(inv.invoke(taskList, task) ?: "")) })
