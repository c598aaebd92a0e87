/*
 * Describes a task as an entity model: title, status, list, members, tags, dates, effort numbers,
 * and a checklist and custom fields kept as JSON text. create builds a task from a stored
 * TaskModel plus its TagModel rows. diff compares two tasks and collects the changed fields into a
 * map keyed by short names. The map carries the values of the task that diff is called on, not
 * those of the argument.
 */
package im.actor.core.modules.project.entity

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.exam.entity.TagValue
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.JavaUtil
import im.actor.runtime.collections.ArrayUtils

import java.util.ArrayList
import java.util.HashMap

class Task(_title: String, _description: String?, _status: TaskStatus, _list_id: Long,
           member_user_ids: IntArray?, _tag_ids: LongArray?, _sort_key: Long,
           admin_accepted: Boolean? = null, num: Int? = null, _start_date: Long? = null,
           _due_date: Long? = null, _weight: Double? = null, _budget: Long? = null,
           _estimated_time: Int? = null, _spent_time: Int? = null, _progress: Int? = null,
           _checklist: String? = null,
           _custom_fields: String? = null): EntityModel {

    var _title: String = _title
    var _description: String? = _description
    var _status: TaskStatus = _status
    var _list_id: Long = _list_id
    var member_user_ids: IntArray? = member_user_ids
    var _tag_ids: LongArray? = _tag_ids
    var _sort_key: Long = _sort_key
    var admin_accepted: Boolean? = admin_accepted
    var num: Int? = num
    var _start_date: Long? = _start_date
    var _due_date: Long? = _due_date
    var _weight: Double? = _weight
    var _budget: Long? = _budget
    var _estimated_time: Int? = _estimated_time
    var _spent_time: Int? = _spent_time
    var _progress: Int? = _progress
    /**
     * The annotation marks this string as a JSON array of ChecklistVM, while the field itself
     * stays raw text.
     */
    @field:JsonModel(type = Array<ChecklistVM>::class)
    var _checklist: String? = _checklist
    /**
     * Same as the checklist: raw JSON text, marked as an array of TagValue.
     */
    @field:JsonModel(type = Array<TagValue>::class)
    var _custom_fields: String? = _custom_fields

    fun diff(model: Task): HashMap<String, Any?> {
        val res = HashMap<String, Any?>()
        if (model._status !== _status) res.put("status", _status)
        if (!JavaUtil.equalsE(model._title, _title)) res.put("title", _title)
        if (!JavaUtil.equalsE(model._description, _description)) res.put("desc", _description)
        if (model._list_id != _list_id) res.put("list", _list_id)
        // Tag and member arrays go through ArrayUtils because == on arrays compares references,
        // not contents.
        if (!ArrayUtils.equalsLongArray(model._tag_ids, _tag_ids)) res.put("tags", _tag_ids)
        if (!ArrayUtils.equalsIntArray(model.member_user_ids, member_user_ids)) res.put("members", member_user_ids)
        // Plain != on Boolean? means null against false counts as a change.
        if (model.admin_accepted != admin_accepted) res.put("accepted", admin_accepted)
        if (!JavaUtil.equalsE(model.num, num)) res.put("num", num)
        if (!JavaUtil.equalsE(model._start_date, _start_date)) res.put("start_date", _start_date)
        if (!JavaUtil.equalsE(model._due_date, _due_date)) res.put("due_date", _due_date)
        if (!JavaUtil.equalsE(model._weight, _weight)) res.put("weight", _weight)
        if (!JavaUtil.equalsE(model._budget, _budget)) res.put("budget", _budget)
        if (!JavaUtil.equalsE(model._estimated_time, _estimated_time)) res.put("estimated_time", _estimated_time)
        if (!JavaUtil.equalsE(model._spent_time, _spent_time)) res.put("spent_time", _spent_time)
        if (!JavaUtil.equalsE(model._progress, _progress)) res.put("progress", _progress)
        if (!JavaUtil.equalsE(model._checklist, _checklist)) res.put("checklist", _checklist)
        if (!JavaUtil.equalsE(model._custom_fields, _custom_fields)) res.put("custom_fields", _custom_fields)
        if (!JavaUtil.equalsE(model._sort_key, _sort_key)) res.put("sort_key", _sort_key)
        // An empty map means every compared field matches.
        return res
    }

    companion object {
        const val DATA_TYPE = "task"

        fun create(task: TaskModel, tags: List<TagModel>?): Task {
            var tagIds: LongArray? = null
            // A null or empty tag list leaves tagIds null rather than an empty array.
            if (tags != null && tags.size > 0) {
                val tagsIds_ = ArrayList<Long> (tags.size)
                // Each tag contributes its randomId, in list order.
                for (t in tags) tagsIds_.add(t.randomId)
                tagIds = tagsIds_.toLongArray()
            }
            var members: IntArray? = null
            if (task.member_user_ids != null && task.member_user_ids!!.isNotEmpty()) {
                val members_ = ArrayList<Int> ()
                // Members are stored as text split on exactly ", ", so "3, 5, 8" gives [3, 5, 8].
                // Any other separator or a non-numeric piece makes toInt throw
                // NumberFormatException.
                val ids_str = task.member_user_ids!!.split(", ").toTypedArray()
                for (n in ids_str) members_.add(n.toInt())
                members = members_.toIntArray()
            }

            // The stored integer status goes through TaskStatus.parse, and the remaining fields
            // pass straight into the constructor in parameter order.
            return Task(task.title, task.description, TaskStatus.parse(task.status),
                    task.listId, members, tagIds, task.sort_key, task.accepted,
                    task.num, task.start_date, task.due_date, task.weight, task.budget,
                    task.estimated_time, task.spent_time, task.progress, task.checklist,
                    task.custom_fields)
        }
    }
}
