/*
 * Room row for one task list under a peer; create copies the title and sort key from a TaskList,
 * and both isPending and isArchived default to false.
 */
package im.actor.core.modules.project.storage

import androidx.room.Entity
import androidx.room.Index
import im.actor.core.modules.project.entity.TaskList

@Entity(
    tableName = "taskLists",
    primaryKeys = ["peerId", "randomId"],
    indices = [Index("peerId", "randomId", unique = true)])
class TaskListModel(val peerId: Int,
                    val randomId: Long,
                    var title: String,
                    var sortKey: Long,
                    var isPending: Boolean = false,
                    var isArchived: Boolean = false) {

    companion object {
        fun create(peerId: Int, rid: Long, model: TaskList, isPending: Boolean = false, isArchived: Boolean = false) =
            TaskListModel(peerId, rid, model.title, model.sort_key, isPending, isArchived)
    }
}
