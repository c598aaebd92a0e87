/*
 * Turns a task's progress into column text by putting a percent sign before the formatted number,
 * or returns null when progress is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

//Progress
internal class ProgressColumn {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        val progress = task.progress
        return if (progress != null) "%${LayoutUtil.formatNumber(progress)}" else null
    }
}
