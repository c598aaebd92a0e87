/*
 * Shows a bottom sheet that lists task statuses, with the current one pre-selected, and an
 * acceptance checkbox. Picking a status or toggling the checkbox sends the result to the parent
 * fragment through its bindStatus method, then closes the sheet. The parent is TaskEditFragment or
 * TaskReadOnlyFragment. Every input comes from the arguments bundle. With no arguments, the
 * inflated layout is returned with no adapter or listeners attached.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class TaskPickStatusFragment: BottomSheetDialogFragment() {
    companion object {
        /**
         * These are the argument keys read in onCreateView. IS_ACCEPTED is optional.
         */
        const val SELECTED_STATUS_ID = "selected_status_id"
        const val PEER_ID = "peer_id"
        const val IS_ACCEPTED = "is_accepted"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.task_pick_status_fragment, container, false)
        val fragment = this
        arguments?.let {
            // A missing key yields 0 for both the selected status and the peer id.
            val statusId = it.getInt(SELECTED_STATUS_ID, 0)
            val peerId = it.getInt(PEER_ID)
            // This stays null when IS_ACCEPTED is absent, so parents receive null rather than
            // false; the checkbox shows null as unchecked.
            var isAccepted: Boolean? = null
            if (it.containsKey(IS_ACCEPTED)) {
                isAccepted = it.getBoolean(IS_ACCEPTED)
            }

            val statusesTitle = resources.getStringArray(R.array.project_task_status_options)
            val statuses = mutableListOf<TaskStatusVM>()
            // Each array position is turned into a status by Formatter.getTaskStatusFromIndex, so
            // the order of the string array must match that index mapping.
            statusesTitle.forEachIndexed { index, title ->
                val status = Formatter.getTaskStatusFromIndex(index)
                val statusIcon = Formatter.getTaskStatusIcon(status)
                statuses.add(TaskStatusVM(status, title, statusIcon))
            }
            // A picked option is reported with the unchanged isAccepted value. Under any other
            // parent nothing is reported, but the sheet still closes.
            val adapter = StatusAdapter(requireActivity() as Activity, statuses, statusId) { option ->
                when {
                    this.parentFragment is TaskEditFragment -> (this.parentFragment as TaskEditFragment).bindStatus(option, isAccepted)
                    this.parentFragment is TaskReadOnlyFragment -> (this.parentFragment as TaskReadOnlyFragment).bindStatus(statusId = option, isAccepted = isAccepted, needUpdate = true)
                }
                this.dismiss()
            }
            view.findViewById<RecyclerView>(R.id.projectTaskStatusRV).adapter = adapter

            // Acceptance can only be set by admins, and only for finished statuses
            if (ActorSDKMessenger.groups().get(
                    peerId
                )!!.isCanEditAdmins.get()!! && (
                    statusId == TaskStatus.DONE.value || statusId == TaskStatus.CANCELED.value
                )
            ) {
                // Visibility depends on the status passed in, not one picked in this sheet.
                // Setting isChecked here runs before the listener below is attached, so it does
                // not call bindStatus or dismiss.
                view.findViewById<AppCompatCheckBox>(R.id.projectTaskStatusAcceptedCB).isChecked = isAccepted ?: false
                view.findViewById<ConstraintLayout>(R.id.projectTaskStatusAcceptContainerCL).visible()
            } else {
                view.findViewById<ConstraintLayout>(R.id.projectTaskStatusAcceptContainerCL).gone()
            }

            // A tap anywhere on the container toggles the box, which fires the checked-change
            // listener.
            view.findViewById<ConstraintLayout>(R.id.projectTaskStatusAcceptContainerCL).setOnClickListener {
                view.findViewById<AppCompatCheckBox>(R.id.projectTaskStatusAcceptedCB).toggle()
            }

            view.findViewById<AppCompatCheckBox>(R.id.projectTaskStatusAcceptedCB)
                .setOnCheckedChangeListener { _, isChecked ->
                    when {
                        // The original statusId is sent with the new acceptance value, so one
                        // toggle closes the sheet without changing the status.
                        this.parentFragment is TaskEditFragment -> (this.parentFragment as TaskEditFragment).bindStatus(statusId, isChecked)
                        this.parentFragment is TaskReadOnlyFragment -> (this.parentFragment as TaskReadOnlyFragment).bindStatus(statusId = statusId, isAccepted = isChecked, needUpdate = true)
                    }
                    fragment.dismiss()
                }
        }
        return view
    }
}
