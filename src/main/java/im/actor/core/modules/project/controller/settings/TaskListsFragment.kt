/*
 * Shows the project's task lists in a drag-and-drop list where the user can reorder them. Tapping
 * a row opens its edit screen, and the floating button opens the add screen. Live task lists from
 * the view model are shown in reversed order. TaskListDragCallback decides which rows may move,
 * and TaskListDragListener saves the moved list's new sort key using this fragment's module and
 * peer.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskListAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

class TaskListsFragment : EntityFragment<ProjectModule>(
    ActorSDKMessenger.messenger().projectModule, true
) {
    init {
        setTitle(R.string.project_settings_lists)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_task_list,
            container, false
        )

        // Tapping a row opens the edit screen with the list's random id; nothing happens if the
        // fragment has no activity.
        val adapter = TaskListAdapter(view.context) { model ->
            activity?.let {
                it.startActivity(ProjectIntents.openSettingsAddTaskList(it, model.randomId))
            }
        }

        val model = ViewModelProvider(this)
            .get(ProjectViewModel::class.java)

        model.getTaskListsLive(peer).observe(viewLifecycleOwner) {
            // The adapter holds the live list reversed, so the drag listener computes sort keys
            // from neighbours in this reversed order.
            adapter.setItemList(it.reversed())
        }

        val collection = view.findViewById<DragListView>(R.id.collection)
        if (collection != null) {
            // 80dp of bottom padding with clipToPadding off lets the last rows scroll up into the
            // padded area instead of stopping at the list's bottom edge.
            collection.recyclerView.setPadding(0, 0, 0, Screen.dp(80f))
            collection.recyclerView.clipToPadding = false

            changeElevationDuringScroll(collection.recyclerView)

            collection.setLayoutManager(LinearLayoutManager(collection.context, LinearLayoutManager.VERTICAL, false))
            collection.setDragListListener(TaskListDragListener(adapter, this))
            collection.setDragListCallback(TaskListDragCallback(adapter))
            collection.setDragEnabled(true)
            collection.setCanDragHorizontally(false)

            collection.setAdapter(adapter, true)
        }

        view.findViewById<FloatingActionButton>(R.id.fabButton).setOnClickListener {
            // A null list id opens the form in create mode.
            startActivity(
                ProjectIntents.openSettingsAddTaskList(
                    requireActivity(),
                    null
                )
            )
        }

        return view
    }
}
