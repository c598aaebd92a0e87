/*
 * A horizontal bar split into one coloured segment per task status, sized by how many tasks hold
 * that status. The segments are created once in status order; bind stores a task list and
 * updateSteps reassigns each segment's layout weight from its count. Steps are indexed by each
 * status's value field, so the values must run from zero to one less than the number of statuses
 * without repeats.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.sdk.ActorStyle
import im.actor.sdk.util.Screen

class TaskListProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One slot per enum constant; a status value outside 0 until this count would throw when
     * indexed.
     */
    private val stepsCount = TaskStatus.values().size
    private val steps = arrayOfNulls<View>(stepsCount)
    private var items: List<TaskModel> = listOf()

    init {
        setBackgroundColor(ActorStyle.getBackgroundColor(context))
        TaskStatus.values().forEach {
            steps[it.value] = createStep(context, this, it)
        }
    }

    private fun createStep(context: Context, progress: TaskListProgress, status: TaskStatus) : FrameLayout {
        val view = FrameLayout(context).apply {
            // Fixed 50dp widths apply only until the first bind switches every segment to
            // weight-based sizing.
            layoutParams = LinearLayout.LayoutParams(Screen.dp(50f), LinearLayout.LayoutParams.MATCH_PARENT)
            setBackgroundResource(Formatter.getTaskStatusColor(status))
        }
        progress.addView(view)
        return view
    }

    private fun updateSteps() {

        val size = items.size

        TaskStatus.values().forEach {

            val part = calcStep(this, it)

            // The weight comes from EntityUtils.percent for the total and this status's count;
            // with 4 tasks split 3 and 1, the two counts are 3 and 1 and every other status has 0.
            val progress = EntityUtils.percent(size, part).toFloat()

            // Zero width with a weight lets the horizontal layout share the bar's width in
            // proportion to the weights.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = progress

            steps[it.value]?.layoutParams = params
        }

    }

    private fun calcStep(progress: TaskListProgress, status: TaskStatus): Int {
        // Counts by comparing the task's stored status number with the enum's value, scanning the
        // whole list once per status.
        return progress.items.filter { it.status == status.value }.size
    }

    fun bind(tasks: List<TaskModel>) {
        // Stores the given list as-is; all segment sizes are recomputed from it right away.
        items = tasks
        updateSteps()
    }
}
