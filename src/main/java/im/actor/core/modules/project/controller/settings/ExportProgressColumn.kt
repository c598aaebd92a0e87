/*
 * Produces the progress cell of an exported task row as a percent-marked number.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

class ExportProgressColumn() : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(list: TaskListModel, task: TaskModel): String? {
        // The percent sign goes before the number, so progress p becomes "%" followed by
        // LayoutUtil.formatNumber(p); unset progress returns null.
        task.progress?.let { progress ->
            return "%${LayoutUtil.formatNumber(progress)}"
        } ?: return null
    }
}
