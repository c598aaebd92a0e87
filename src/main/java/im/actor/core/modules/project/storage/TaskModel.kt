/*
 * Room row for one task, built from a Task by create. Member and tag ids are kept as
 * comma-and-space text. TaskDao matches that text with LIKE, and getTags splits it back into ids
 * before looking the tags up in the shared ProjectStorage database.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.project.entity.Task
import java.util.Arrays

@Entity(
    tableName = "tasks",
    primaryKeys = ["peerId", "randomId"]
)
/**
 * listId is stored in the column list_id, the name every TaskDao query uses.
 */
class TaskModel(
    val peerId: Int,
    val  randomId : Long,
    val date: Long,
    val sender_user_id: Int,
    val pending: Int,
    var title: String,
    var description: String?,
    var status: Int,
    @ColumnInfo(name = "list_id")
    var listId: Long,
    var member_user_ids: String?,
    val _tag_ids: String?,
    var sort_key: Long,
    var accepted: Boolean?,
    val num: Int?,
    var start_date: Long? = null,
    var due_date: Long? = null,
    var weight: Double? = null,
    var budget: Long? = null,
    var estimated_time: Int? = null,
    var spent_time: Int? = null,
    var progress: Int? = null,
    var checklist: String? = null,
    var custom_fields: String? = null,
    var isArchived: Boolean = false
) {

    /**
     * Suspends on the tag query; tags come back in sortKey order, and any id that matches no tag
     * row is dropped.
     */
    suspend fun getTags(): List<TagModel> {
        // Splitting on ", " undoes the format that create writes: "5, 9" gives ["5", "9"], while
        // an empty string splits to [""], which the blank filter removes, leaving no ids.
        val tagIds = _tag_ids?.split(", ")?.filter { it.isNotBlank() }?: emptyList()
        return ProjectStorage.getDatabase().tagDao().getTags(peerId, tagIds)
    }

    /**
     * The ids are read once at the call, and the LiveData then follows changes to those tag rows.
     */
    fun getLiveTags(): LiveData<List<TagModel>> {
        val tagIds = _tag_ids?.split(", ")?.filter { it.isNotBlank() }?: emptyList()
        return ProjectStorage.getDatabase().tagDao().getLiveTags(peerId, tagIds)
    }

    companion object {
        fun create(
            peerId: Int,
            rid: Long,
            date: Long,
            sender_user_id: Int,
            pending: Int,
            task: Task,
            isArchived: Boolean = false
        ): TaskModel {
            val title = task._title
            val description = task._description
            // Only the numeric value of the status is stored.
            val status = task._status.getValue()
            val listId = task._list_id
            val member_user_ids = task.member_user_ids
            // Stays null when the task has no members, so member queries never match it.
            var memberIds: String? = null
            if (member_user_ids != null) {
                // Arrays.toString gives "[1, 12]", and removing the brackets stores "1, 12"; an
                // empty array stores an empty string.
                var userIds = Arrays.toString(member_user_ids);
                userIds = userIds.replace("[", "");
                userIds = userIds.replace("]", "")
                memberIds = userIds
            }
            val tag_ids = task._tag_ids
            var tagIds: String? = null
            if (tag_ids != null) {
                var tags = tag_ids
                // Same bracket stripping as for members: tags 5 and 9 are stored as "5, 9".
                var tagsString = Arrays.toString(tags);
                tagsString = tagsString.replace("[", "");
                tagsString = tagsString.replace("]", "")
                tagIds = tagsString
            }
            val sort_key = task._sort_key
            val accepted = task.admin_accepted
            val num = task.num
            val start_date = task._start_date
            val due_date = task._due_date
            val weight = task._weight
            val budget = task._budget
            val estimated_time = task._estimated_time
            val spent_time = task._spent_time
            val progress = task._progress
            val checklist = task._checklist
            val custom_fields = task._custom_fields
            return TaskModel(
                peerId,
                rid,
                date,
                sender_user_id,
                pending,
                title,
                description,
                status,
                listId,
                memberIds,
                tagIds,
                sort_key,
                accepted,
                num,
                start_date,
                due_date,
                weight,
                budget,
                estimated_time,
                spent_time,
                progress,
                checklist,
                custom_fields,
                isArchived
            )
        }

    }
}
