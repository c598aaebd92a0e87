/*
 * Shows a task, passed as a JSON string in the hosting activity's intent extra "PARAM_1", as a
 * read-only form. onCreate parses that extra into the model field and closes the activity if
 * anything is missing or fails to parse. onCreateView then inflates the layout and fills the
 * status spinner, title and description. It then calls createAdvancedForm, which fills the
 * optional fields, hides the containers of null fields and hands off to loadChecklist.
 * readOnlyTheme runs last over the filled view tree, and the model set in onCreate is the only
 * state these steps share.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskStatusAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.utils.readOnlyTheme
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

import java.util.Date

class ForwardedTaskFragment: BaseFragment() {

    /**
     * Null until onCreate parses the extra successfully; every view-filling step reads it, and
     * onCreateView does nothing beyond inflating while it is null.
     */
    private var model: Task? = null

    init {
        // Set at construction and replaced with the task's own title in onCreateView once a model
        // is available.
        setTitle(R.string.project_task_new_in_list)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val activity = activity
        if (activity == null) {
            finishActivity()
            return
        }

        val intent = activity.intent
        if (intent == null) {
            finishActivity()
            return
        }

        val bundle = intent.extras
        // Any missing step (activity, intent, extra, parse result) closes the activity, so
        // onCreateView returns the bare layout without filling it while model is not set.
        if (bundle == null || !bundle.containsKey("PARAM_1")) {
            finishActivity()
            return
        }

        try {
            // The safe cast turns a parsed object of another type into null, which the following
            // check handles; a present key holding a null string makes the non-null assertion
            // throw, which the catch handles like a parse error.
            model = JsonProcessor.parse(bundle.getString("PARAM_1")!!) as? Task
            if (model == null) {
                finishActivity()
                return
            }
        } catch (e: Exception) {
            finishActivity()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.forwarded_task_fragment, container, false)
        // The early return leaves the layout unfilled when onCreate has already finished the
        // activity.
        if (model == null) return res

        val status = resources.getStringArray(R.array.project_task_status_options)
        val statuses = arrayListOf<TaskStatusVM>()

        // Spinner positions come from the string array's order, and Formatter maps each position
        // to a status. The array and Formatter's index mapping must stay aligned, because the
        // setSelection call below uses the reverse mapping to pick the task's status.
        status.forEachIndexed { index, item ->
            val status = Formatter.getTaskStatusFromIndex(index)
            statuses.add(TaskStatusVM(status, item, Formatter.getTaskStatusIcon(status)))
        }

        // The adapter has to be attached before setSelection is called on the same spinner further
        // down.
        res.findViewById<AppCompatSpinner>(R.id.status).setAdapter(TaskStatusAdapter(requireContext(), statuses))
        res.findViewById<DragListView>(R.id.checklist).setCanDragHorizontally(false)
        res.findViewById<DragListView>(R.id.checklist).setLayoutManager(LinearLayoutManager(requireContext()))



        setTitle(model!!._title)
        res.findViewById<AppCompatSpinner>(R.id.status).setSelection(Formatter.getIndexFromTaskStatus(model!!._status))
        res.findViewById<TextInputEditText>(R.id.titleET).setText(model!!._title)
        res.findViewById<TextInputEditText>(R.id.description).setText(model!!._description)
        createAdvancedForm(res)
        // Runs after every field is filled so it covers the whole tree; the cast throws if the
        // layout root is not a ViewGroup.
        readOnlyTheme(res as ViewGroup)

        return res
    }

    val now: Long
        get() = Date().time

    private fun createAdvancedForm(res: View) {
        // 0 stands for "no date" in the button text logic below, while the container visibility
        // further down checks the model fields for null instead.
        var start = 0L
        var due = 0L

        if (model != null) {
            if (model!!._start_date != null) {
                start = model!!._start_date!!
            }

            if (model!!._due_date != null) {
                due = model!!._due_date!!
            }

            if (model!!._weight != null) {
                res.findViewById<TextInputEditText>(R.id.weight).setText(model!!._weight.toString())
            }

            if (model!!._budget != null) {
                res.findViewById<TextInputEditText>(R.id.budget).setText(LayoutUtil.formatPrice(model!!._budget))
            }

            if (model!!._estimated_time != null) {
                res.findViewById<TextInputEditText>(R.id.estimatedTime).setText(model!!._estimated_time.toString())
            }

            if (model!!._spent_time != null) {
                res.findViewById<TextInputEditText>(R.id.spentTime).setText(model!!._spent_time.toString())
            }

            if (model?._checklist != null) {
                // The checklist percentage is computed by Formatter from the list itself,
                // separately from the task's own _progress value shown by the seek bar below.
                val progress = Formatter.getChecklistProgress(model!!._checklist!!)
                res.findViewById<ProgressBar>(R.id.checkListPb).setProgress(progress)
                // "%%%s" puts a literal percent sign before the formatted number, so a progress of
                // 40 is shown as "%40" after LayoutUtil formatting.
                res.findViewById<TextView>(R.id.checkListPercentTv).text = String.format("%%%s", LayoutUtil.formatNumber(progress))
            }

            if (model!!._progress != null) {
                val progress = model?._progress ?: 0
                res.findViewById<SeekBar>(R.id.progress).setProgress(progress)
                // The same pattern yields the progress label followed by the value in parentheses,
                // such as "(%40)" after the label text.
                res.findViewById<TextView>(R.id.progress_percent).text =
                    String.format("%s (%%%s)", getText(R.string.project_task_progress), LayoutUtil.formatNumber(progress))
            }
        }

        if (start != 0L) {
            // The raw timestamp is kept in the button's tag next to its formatted text.
            res.findViewById<Button>(R.id.startDate).tag = start
            res.findViewById<Button>(R.id.startDate).text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(start)
        } else {
            res.findViewById<Button>(R.id.startDate).text = getString(R.string.project_date_not_set)
        }

        if (due != 0L) {
            res.findViewById<Button>(R.id.dueDate).tag = due
            res.findViewById<Button>(R.id.dueDate).text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(due)
        } else {
            res.findViewById<Button>(R.id.dueDate).text = getString(R.string.project_date_not_set)
        }

        // Each optional container is shown only when its model field is non-null, independent of
        // whether the field above was filled.
        res.findViewById<LinearLayout>(R.id.startDateContainer).visibility =
            if (model?._start_date == null) View.GONE else View.VISIBLE
        res.findViewById<LinearLayout>(R.id.dueDateContainer).visibility =
            if (model?._due_date == null) View.GONE else View.VISIBLE
        res.findViewById<TextInputLayout>(R.id.weightContainer).visibility =
            if (model?._weight == null) View.GONE else View.VISIBLE
        res.findViewById<TextInputLayout>(R.id.budgetContainer).visibility =
            if (model?._budget == null) View.GONE else View.VISIBLE
        res.findViewById<TextInputLayout>(R.id.estimatedTimeContainer).visibility =
            if (model?._estimated_time == null) View.GONE else View.VISIBLE
        res.findViewById<TextInputLayout>(R.id.spentTimeContainer).visibility =
            if (model?._spent_time == null) View.GONE else View.VISIBLE
        res.findViewById<LinearLayout>(R.id.progressContainer).visibility =
            if (model?._progress == null) View.GONE else View.VISIBLE
        res.findViewById<LinearLayout>(R.id.checklistContainer).visibility =
            if (model?._checklist == null) View.GONE else View.VISIBLE

        // The model is passed in explicitly, so loadChecklist works from its argument rather than
        // from the field.
        loadChecklist(res, model)
    }

    private fun loadChecklist(res: View, model: Task?) {
        // The checklist is read-only here, so its events are ignored
        val adapter = TaskChecklistAdapter(model?._checklist, false,
            false, false, object : TaskChecklistAdapter.TaskChecklistEvents {
                override fun onChecked(checklist: ChecklistVM) {

                }

                override fun onAdded(checklist: ChecklistVM) {

                }

                override fun onRemoved(checklist: ChecklistVM) {

                }
            })

        res.findViewById<DragListView>(R.id.checklist).setAdapter(adapter, true)
        // Dragging is turned off, matching the horizontal-drag setting made in onCreateView.
        res.findViewById<DragListView>(R.id.checklist).setDragEnabled(false)

        // This wrapper depends on the adapter's item count, while checklistContainer depends only
        // on a null checklist. An empty but non-null checklist therefore keeps the container
        // visible and hides this wrapper.
        res.findViewById<LinearLayout>(R.id.checklistWrapper).visibility =
            if (adapter.itemCount <= 0) View.GONE else View.VISIBLE
    }
}
