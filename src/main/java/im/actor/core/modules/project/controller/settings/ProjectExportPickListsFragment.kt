/*
 * Shows a project's task lists in a bottom-sheet dialog with checkable rows, and hands the chosen
 * lists to the parent ProjectExportPickerFragment. The starting selection comes from the
 * "selectedListIds" argument, or from saved state after the fragment is recreated. The adapter's
 * live selection is saved back under that same key. Each LiveData emission rebuilds the adapter
 * and carries the current selection over, so a refresh keeps the rows' checks.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import im.actor.core.entity.Peer
import im.actor.core.modules.project.view.adapter.TaskListPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R

class ProjectExportPickListsFragment : BottomSheetDialogFragment() {

    private lateinit var peer: Peer
    private var taskListPickAdapter: TaskListPickAdapter? = null
    private lateinit var viewModel: ProjectViewModel
    private lateinit var selectedLists: LongArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        // requireArguments() throws if the dialog was opened without arguments. Peer.fromUniqueId
        // decodes the "peerId" long.
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        // Saved state takes priority, so checks made before recreation are restored. The !! in the
        // else branch requires callers to pass the array.
        selectedLists = if (savedInstanceState != null && savedInstanceState.containsKey("selectedListIds")) {
            savedInstanceState.getLongArray("selectedListIds")!!
        } else {
            requireArguments().getLongArray("selectedListIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the lists have not loaded yet, the adapter is null and nothing is saved. A later
        // restore then falls back to the arguments.
        taskListPickAdapter?.let {
            outState.putLongArray("selectedListIds", it.selectedLists.toLongArray())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.export_pick_lists_fragment, container, false)

        viewModel.getTaskListsLive(peer).observe(viewLifecycleOwner) {
            it?.let {
                taskListPickAdapter = TaskListPickAdapter(requireActivity(), it,
                    taskListPickAdapter?.selectedLists ?: selectedLists.toMutableSet()
                )

                view.findViewById<RecyclerView>(R.id.projectListRV).adapter = taskListPickAdapter

            }
        }
        view.findViewById<AppCompatImageView>(R.id.projectListCancelBT).setOnClickListener {
            dismiss()
        }

        view.findViewById<AppCompatImageView>(R.id.projectListDoneBT).setOnClickListener {
            (parentFragment as ProjectExportPickerFragment).bindSelectedList(taskListPickAdapter?.getSelectedTaskListModels())
            dismiss()
        }

        return view
    }


}
