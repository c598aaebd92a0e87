/*
 * Maps each TaskStatus to a fixed index, drawable, color resource and localized title, and reads
 * checklist progress from a JSON string of ChecklistVM items. The index from
 * getIndexFromTaskStatus links the status methods: getTaskStatusFromIndex reverses it, and
 * getTaskStatusTitle uses it to pick an entry from the project_task_status_options string array.
 * The two checklist methods parse the JSON the same way. One turns the counts into a percentage
 * through EntityUtils.percent, and the other returns the counts as they are.
 */
package im.actor.core.modules.project.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.R

object Formatter {

    /**
     * Indices run 0 to 5 in the order shown. getTaskStatusFromIndex and the
     * project_task_status_options array both depend on this order, so changing a number here means
     * changing both. The when has no else, so a new TaskStatus value will not compile until it is
     * mapped here.
     */
    fun getIndexFromTaskStatus(status: TaskStatus): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> 0
            TaskStatus.DOING -> 1
            TaskStatus.STOPPED -> 2
            TaskStatus.CANCELED -> 3
            TaskStatus.DONE -> 4
            TaskStatus.REJECTED -> 5
        }
    }

    /**
     * Reverses getIndexFromTaskStatus for 0 to 5. Any other value, such as -1 or 6, falls back to
     * NOT_STARTED instead of failing.
     */
    fun getTaskStatusFromIndex(index: Int): TaskStatus {
        return when (index) {
            0 -> TaskStatus.NOT_STARTED
            1 -> TaskStatus.DOING
            2 -> TaskStatus.STOPPED
            3 -> TaskStatus.CANCELED
            4 -> TaskStatus.DONE
            5 -> TaskStatus.REJECTED
            else -> TaskStatus.NOT_STARTED
        }
    }

    fun getTaskStatusIcon(status: TaskStatus): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> R.drawable.ic_status_not_started
            TaskStatus.DOING -> R.drawable.ic_status_doing
            TaskStatus.STOPPED -> R.drawable.ic_status_stop
            TaskStatus.CANCELED -> R.drawable.ic_status_canceled
            TaskStatus.DONE -> R.drawable.ic_status_done
            TaskStatus.REJECTED -> R.drawable.ic_status_rejected
        }
    }

    /**
     * Only CANCELED and DONE depend on isAccepted. A null or false flag gives the same drawable as
     * the one-argument overload.
     */
    fun getTaskStatusIcon(status: TaskStatus, isAccepted: Boolean?): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> R.drawable.ic_status_not_started
            TaskStatus.DOING -> R.drawable.ic_status_doing
            TaskStatus.STOPPED -> R.drawable.ic_status_stop
            TaskStatus.CANCELED -> if (isAccepted == true) R.drawable.ic_status_canceled_accepted else R.drawable.ic_status_canceled
            TaskStatus.DONE -> if (isAccepted == true) R.drawable.ic_status_done_accepted else R.drawable.ic_status_done
            TaskStatus.REJECTED -> R.drawable.ic_status_rejected
        }
    }

    fun getTaskStatusColor(status: TaskStatus): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> R.color.project_status_color_not_started
            TaskStatus.DOING -> R.color.project_status_color_doing
            TaskStatus.STOPPED -> R.color.project_status_color_stopped
            TaskStatus.CANCELED -> R.color.project_status_color_canceled
            TaskStatus.DONE -> R.color.project_status_color_done
            TaskStatus.REJECTED -> R.color.project_status_color_rejected
        }
    }

    fun getTaskStatusTextColor(status: TaskStatus): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> R.color.project_status_text_color_not_started
            TaskStatus.DOING -> R.color.project_status_text_color_doing
            TaskStatus.STOPPED -> R.color.project_status_text_color_stopped
            TaskStatus.CANCELED -> R.color.project_status_text_color_canceled
            TaskStatus.DONE -> R.color.project_status_text_color_done
            TaskStatus.REJECTED -> R.color.project_status_text_color_rejected
        }
    }

    fun getTaskStatusBackgroundColor(status: TaskStatus): Int {
        return when (status) {
            TaskStatus.NOT_STARTED -> R.color.project_status_background_color_not_started
            TaskStatus.DOING -> R.color.project_status_background_color_doing
            TaskStatus.STOPPED -> R.color.project_status_background_color_stopped
            TaskStatus.CANCELED -> R.color.project_status_background_color_canceled
            TaskStatus.DONE -> R.color.project_status_background_color_done
            TaskStatus.REJECTED -> R.color.project_status_background_color_rejected
        }
    }

    /**
     * Looks the title up by position, so the array must hold the six titles in the index order
     * above. If the array is shorter, the missing statuses throw ArrayIndexOutOfBoundsException.
     */
    fun getTaskStatusTitle(status: TaskStatus): String {
        return ActorSDK.sharedActor().application.resources.getStringArray(R.array.project_task_status_options)[getIndexFromTaskStatus(
                status)]
    }

    fun getChecklistProgress(checklist: String?): Int {
        return if (StringUtil.isNullOrEmpty(checklist)) {
            0
        } else {
            // Gson returns null when the text is the JSON literal null, which is why the null
            // check follows. Malformed JSON is not caught here, so Gson's exception reaches the
            // caller.
            val checkList =
                Gson().fromJson<List<ChecklistVM>>(checklist, object : TypeToken<List<ChecklistVM>>() {
                }.type)
            if (checkList != null) {
                val count = checkList!!.size
                var checked = 0
                for (checkListItem in checkList!!) {
                    if (checkListItem.checked) checked = checked + 1
                }

                // Passes the total first and the checked count second. For example, four items
                // with three checked pass (4, 3), and the result is converted with toInt.
                EntityUtils.percent(count, checked).toInt()
            } else {
                0
            }
        }
    }

    /**
     * Returns (total, checked) in that order, so three items with one checked give Pair(3, 1).
     * Empty, null or JSON-null input gives (0, 0).
     */
    fun getChecklistCounts(checklist: String?): Pair<Int, Int> {
        if (StringUtil.isNullOrEmpty(checklist)) {
            return Pair(0, 0)
        } else {
            val checkList =
                Gson().fromJson<List<ChecklistVM>>(checklist, object : TypeToken<List<ChecklistVM>>() {
                }.type)
            if (checkList != null) {
                val count = checkList!!.size
                var checked = 0
                for (checkListItem in checkList!!) {
                    if (checkListItem.checked) checked = checked + 1
                }

                return Pair(count, checked)
            } else {
                return Pair(0, 0)
            }
        }
    }
}
