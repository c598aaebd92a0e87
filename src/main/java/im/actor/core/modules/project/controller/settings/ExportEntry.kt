/*
 * Describes one export section: a header, its column titles, and a suspend function that turns
 * each task into a grid of cell strings.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

open class ExportEntry(val header : String, val titles: List<String>, val inv: (suspend (taskList: TaskListModel, task: TaskModel) -> List<List<String>>))
