/*
 * Shows a project's task-completion percentage in a progress bar and lets editors choose whether
 * progress counts completed tasks or confirmed tasks. The fragment observes the project's task
 * list through ProjectViewModel, caches it, and passes it to showProgress, which runs
 * computeProgress inside a Promise and writes the result into the bar and label. Four flags,
 * derived from the module's special fields, and the stored progress setting steer the calculation.
 * computeProgress refreshes those flags itself, and onResume compares fresh flags against them to
 * decide whether to recompute. Changing the source through the settings menu stores the setting
 * via the module, then retitles and redraws from the cached list.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlin.math.roundToInt

class ProjectProgressFragment : EntityFragment<ProjectModule>(ActorSDKMessenger.messenger().projectModule, false) {

    /**
     * Set in onCreateView; each UI update null-checks it, so callbacks that arrive without a view
     * change nothing.
     */
    private var parentView: View? = null
    /**
     * Latest task list from the LiveData observer; it stays null until the first emission and is
     * reused by onResume and changeProgressSource.
     */
    private var list: List<TaskModel>? = null

    /**
     * Flags mirroring which special fields the project has; onCreate, onCreateView and
     * computeProgress each rewrite them from module.getSpecialFields.
     */
    private var hasWeight = false
    private var hasProgress = false
    private var hasCheckList = false
    private var isProgressPreferred = false

    init {
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val fields = module.getSpecialFields(peer)
        fields.let {
            hasWeight = it.contains("weight")
            hasProgress = it.contains("progress")
            hasCheckList = it.contains("checklist")
            // Percent progress is preferred when the field set contains preferedPercent, or has
            // progress but no checklist; for example, {progress} gives true and {progress,
            // checklist} gives false.
            isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = ViewUtils.inflate(R.layout.fragment_project_progress, container)
        val fields = module.getSpecialFields(peer)
        fields.let {
            hasWeight = it.contains("weight")
            hasProgress = it.contains("progress")
            hasCheckList = it.contains("checklist")
            isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }

        // Only users for whom isCanEditAdmins is true see the settings icon and its popup for
        // picking the progress source.
        bind(groupVM.isCanEditAdmins) { admin ->
            if (admin == true) {
                parentView?.findViewById<AppCompatImageView>(R.id.progressSetting)?.visible()
                parentView?.findViewById<AppCompatImageView>(R.id.progressSetting)?.setOnClickListener { v ->
                    if (parentView == null) {
                        return@setOnClickListener
                    }
                    // The setting is read at click time, so the checked menu item matches the
                    // stored value rather than the value seen when the view was built.
                    val setting = module.getProjectProgressSetting(peer)
                    val popupMenu = PopupMenu(requireContext(), parentView!!.findViewById<AppCompatImageView>(R.id.progressSetting))
                    popupMenu.menuInflater.inflate(R.menu.project_progress_setting, popupMenu.menu)
                    // A null setting checks doneTasks and confirmedKey checks confirmTasks; any
                    // other non-null value leaves both items unchecked.
                    setting?.let {
                        when (it) {
                            confirmedKey -> popupMenu.menu.findItem(R.id.confirmTasks)?.isChecked = true
                        }
                    } ?: run {
                        popupMenu.menu.findItem(R.id.doneTasks)?.isChecked = true
                    }
                    popupMenu.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            // Both items store the new source through changeProgressSource; this
                            // branch reports the click as handled, while the doneTasks branch
                            // falls through to return false.
                            R.id.confirmTasks -> {
                                item.isChecked = true
                                changeProgressSource(confirmedKey)
                                return@setOnMenuItemClickListener true
                            }

                            R.id.doneTasks -> {
                                item.isChecked = true
                                changeProgressSource(doneKey)
                            }
                        }
                        false
                    }
                    popupMenu.show()
                }
            } else {
                // Non-editors get the settings icon hidden.
                parentView?.findViewById<AppCompatImageView>(R.id.progressSetting)?.gone()
                parentView?.findViewById<ProgressBar>(R.id.projectProgress)?.setOnClickListener(null)
            }
        }
        val viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        // Each emission replaces the cached list; a non-empty list resets the bar to indeterminate
        // with empty text before recomputing, so a stale percentage is not shown.
        viewModel.getAllTasksLive(peer).observe(viewLifecycleOwner) { progresslist ->
            list = progresslist
            if (progresslist.isNotEmpty()) {
                parentView?.findViewById<ProgressBar>(R.id.projectProgress)?.progress = 0
                parentView?.findViewById<ProgressBar>(R.id.projectProgress)?.isIndeterminate = true
                parentView?.findViewById<TextView>(R.id.projectProgressText)?.text = ""
                parentView?.findViewById<LinearLayout>(R.id.projectProgressContainer)?.visible()
                parentView?.findViewById<AppCompatTextView>(R.id.proj_prog_emptyTv)?.gone()
                showProgress(progresslist)
            } else {
                // An empty list shows the empty-state label in place of the progress container.
                parentView?.findViewById<LinearLayout>(R.id.projectProgressContainer)?.gone()
                parentView?.findViewById<AppCompatTextView>(R.id.proj_prog_emptyTv)?.visible()
            }
        }
        // The title names the source: confirmedKey gives the confirm text, null gives the done
        // text, and any other value gives a single space.
        val setting = module.getProjectProgressSetting(peer)
        val text = setting?.let {
            when (it) {
                confirmedKey -> resources.getString(R.string.progress_by_confirm)
                else -> " "
            }
        } ?: resources.getString(R.string.progress_by_done)
        parentView?.findViewById<AppCompatTextView>(R.id.projectProgressTitle)
            ?.setText(resources.getString(R.string.project_progress_title, text))
        return parentView
    }

    private fun showProgress(taskList: List<TaskModel>) {
        val tProgress = parentView?.findViewById<ProgressBar>(R.id.projectProgress)
        // The bar stays indeterminate until the Promise delivers a value.
        tProgress?.isIndeterminate = true
        Promise<Int> { resolver ->
            resolver.result(computeProgress(taskList))
        }.then { progValue ->
            val v = parentView ?: return@then
            v.findViewById<LinearLayout>(R.id.projectProgressContainer)?.visible()
            v.findViewById<AppCompatTextView>(R.id.proj_prog_emptyTv)?.gone()
            // A negative value leaves the bar indeterminate with blank text; otherwise the label
            // is a literal percent sign followed by the LayoutUtil-formatted number, so 67 becomes
            // "%67".
            if (progValue >= 0) {
                v.findViewById<ProgressBar>(R.id.projectProgress)?.isIndeterminate = false
                v.findViewById<ProgressBar>(R.id.projectProgress)?.progress = progValue
                v.findViewById<TextView>(R.id.projectProgressText)?.text =
                    String.format("%%%s", LayoutUtil.formatNumber(progValue))
            } else {
                v.findViewById<ProgressBar>(R.id.projectProgress)?.progress = 0
                v.findViewById<ProgressBar>(R.id.projectProgress)?.isIndeterminate = true
                v.findViewById<TextView>(R.id.projectProgressText)?.text = ""
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val fields = module.getSpecialFields(peer)
        // The flags are recomputed from the current fields and compared with those stored by the
        // last computeProgress run, which rewrites them on every call.
        val newHasWeight = fields.contains("weight")
        val newHasProgress = fields.contains("progress")
        val newHasCheckList = fields.contains("checklist")
        val newIsProgressPreferred =
            fields.contains("preferedPercent") || (newHasProgress && !newHasCheckList)

        val isChanged = newHasWeight != hasWeight ||
                newHasProgress != hasProgress ||
                newHasCheckList != hasCheckList ||
                newIsProgressPreferred != isProgressPreferred

        // A redraw happens only when a flag differs and a task list has already arrived.
        if (isChanged && list != null) {
            showProgress(list!!)
        }
    }

    // Weighted average of the tasks' progress, as a percentage
    private fun computeProgress(taskList: List<TaskModel>): Int {
        // The flags are refreshed here so onResume has an up-to-date baseline to compare against.
        val fields = module.getSpecialFields(peer)
        val setting = module.getProjectProgressSetting(peer)
        fields.let {
            hasWeight = it.contains("weight")
            hasProgress = it.contains("progress")
            hasCheckList = it.contains("checklist")
            isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }
        // Any non-null setting other than confirmedKey returns 0 at once; null means counting done
        // tasks.
        setting?.let {
            if (it != confirmedKey) {
                return 0
            }
        }
        var totalWeight = 0.0
        var weightedProgress = 0.0

        taskList.forEach { task ->
            if (task.status != TaskStatus.CANCELED.value) {
                // Weight defaults to 1.0 and stays 1.0 when a task's weight is null, even if the
                // project has a weight field.
                var weight = 1.0
                if (setting == null) {
                    // Rejected tasks add their weight to the denominator only, so they pull the
                    // percentage down.
                    if (task.status == TaskStatus.REJECTED.value) {
                        if (hasWeight) {
                            task.weight?.let {
                                weight = it
                            }
                        } else {
                            weight = 1.0
                        }
                        totalWeight += weight
                    } else if (task.status == TaskStatus.DONE.value) {
                        var totalTaskProgress = 1.0
                        if (hasWeight) {
                            task.weight?.let {
                                totalTaskProgress *= it
                                weight = it
                            }
                        } else {
                            weight = 1.0
                        }
                        weightedProgress += 100.0 * totalTaskProgress
                        totalWeight += weight
                    } else if (!hasProgress && !hasCheckList) {
                        if (task.status == TaskStatus.DONE.value) {
                            var totalTaskProgress = 100.0
                            if (hasWeight) {
                                task.weight?.let {
                                    totalTaskProgress *= it
                                    weight = it
                                }
                            } else {
                                weight = 1.0
                            }
                            weightedProgress += 1.0 * totalTaskProgress
                            totalWeight += weight
                        } else {
                            if (hasWeight) {
                                task.weight?.let {
                                    weight = it
                                }
                            }
                            totalWeight += weight
                        }
                    } else if (isProgressPreferred) {
                        if (hasWeight) {
                            task.weight?.let {
                                weight = it
                                task.progress?.let {
                                    weightedProgress += weight * it.toDouble()
                                }
                            } ?: let {
                                task.progress?.let {
                                    weightedProgress += it.toDouble()
                                }
                            }
                            totalWeight += weight
                        } else {
                            task.progress?.let {
                                weightedProgress += it.toDouble()
                            }
                            totalWeight += weight
                        }
                    } else {
                        // Checklist mode derives each task's value from
                        // Formatter.getChecklistProgress and weights it just as percent mode does.
                        val tProg = Formatter.getChecklistProgress(task.checklist)
                        if (hasWeight) {
                            task.weight?.let {
                                weight = it
                                weightedProgress += weight * tProg.toDouble()
                            } ?: run {
                                weightedProgress += tProg.toDouble()
                            }
                            totalWeight += weight
                        } else {
                            weight = 1.0
                            weightedProgress += tProg.toDouble()
                            totalWeight += weight
                        }
                    }
                } else if (setting == confirmedKey) {
                    val accepted = task.accepted
                    var totalTaskProgress = 0.0
                    if (task.status == TaskStatus.DONE.value &&
                        accepted != null && accepted
                    ) {
                        weight = 1.0
                        totalTaskProgress = 100.0
                        if (hasWeight) {
                            task.weight?.let {
                                weight = it
                                totalTaskProgress *= it
                            }
                        }
                        weightedProgress += totalTaskProgress
                        totalWeight += weight
                    } else {
                        if (hasWeight) {
                            task.weight?.let {
                                weight = it
                            }
                        }
                        totalWeight += weight
                    }
                }
            }
        }
        // Dividing by totalWeight times 100 and then multiplying by 100 reduces to
        // weightedProgress / totalWeight; for example, weights 2 (done) and 1 (open) give 200 / 3,
        // which rounds to 67. An empty or fully canceled list gives 0.
        val progress = if (totalWeight == 0.0) 0 else
            ((weightedProgress / (totalWeight * 100) * 100).roundToInt())
        return progress
    }

    companion object {
        /**
         * confirmedKey is the value stored as the setting; doneKey only selects a branch in
         * changeProgressSource, since done mode is stored as null.
         */
        private const val confirmedKey = "projectProgressByConfirmedTask"
        private const val doneKey = "projectProgressByCompletedTask"
    }

    /**
     * Unknown source strings are ignored; each known source first checks connectivity and shows a
     * toast instead of saving while the connection is still being established.
     */
    private fun changeProgressSource(source: String) {
        if (source == confirmedKey) {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }
            // The title and bar are updated only after the module's save resolves, and they redraw
            // from the cached list when it is non-empty.
            execute(module.setProjectProgressSetting(peer, confirmedKey)).then {
                val text = resources.getString(R.string.progress_by_confirm)
                parentView?.findViewById<AppCompatTextView>(R.id.projectProgressTitle)
                    ?.setText(resources.getString(R.string.project_progress_title, text))
                list?.let {
                    if (it.isNotEmpty()) {
                        showProgress(it)
                    }
                }
            }
        } else if (source == doneKey) {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }
            // Done mode is saved by clearing the setting to null, which is the state that
            // computeProgress and the menu treat as counting completed tasks.
            execute(module.setProjectProgressSetting(peer, null)).then {
                val text = resources.getString(R.string.progress_by_done)
                parentView?.findViewById<AppCompatTextView>(R.id.projectProgressTitle)
                    ?.setText(resources.getString(R.string.project_progress_title, text))
                list?.let {
                    if (it.isNotEmpty()) {
                        showProgress(it)
                    }
                }
            }
        }
    }
}
