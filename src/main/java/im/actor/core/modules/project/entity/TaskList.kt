/*
 * Represents a task list entity with a title and sort key, built from a stored TaskListModel by
 * create.
 */
package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.project.storage.TaskListModel

import java.util.HashMap

open class TaskList(title: String, sort_key: Long): EntityModel {

    var title: String = title
    var sort_key: Long = sort_key

    /**
     * Only the title is compared, so two lists differing just in sort_key give an empty map.
     */
    fun diff(model: TaskList): HashMap<String, Any?> {
        val res = HashMap<String, Any?>()
        if (model.title != this.title) res.put("title", this.title)
        return res
    }

    companion object {
        const val DATA_TYPE = "admin_list"

        fun create(model: TaskListModel): TaskList {
            return TaskList(model.title, model.sortKey)
        }
    }
}
