/*
 * Shows the group's members, sorted by uid, as rows of named checkboxes inside a dialog. Ticks
 * change a private copy of the starting selection, so the caller's list stays as it was. After OK
 * the caller reads the result through getCheckedItems.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.databinding.TaskListItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Dialog that picks the assignees to filter the board by, among the project's members; the ones
 * in selected come checked.
 */
class AssigneePicker(
    private val context: Context,
    private val peer: Peer,
    private val selected: ArrayList<Int>
) {

    /**
     * A copy, so ticking never touches the caller's list; a cancel does not reset it, so changes
     * made before a cancel remain here.
     */
    private val checked = ArrayList<Int>(selected)

    /**
     * The members checked when OK was pressed.
     */
    fun getCheckedItems(): List<Int> = checked

    fun show(callback: () -> Unit) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.entity_picker_assignee, null)
        val alertD = AlertDialog.Builder(context)
            .setView(dialogView)
            .setTitle(R.string.project_assignee)
            .create()

        // Members are read from the group once per show with nothing to wait for, so the progress
        // bar is hidden at once.
        val members = ActorSDKMessenger.groups()[peer.peerId.toLong()].members.get().map { it.uid }.sorted()
        dialogView.findViewById<ProgressBar>(R.id.filterAssigneePickerPB).visibility = View.GONE
        dialogView.findViewById<RecyclerView>(R.id.filterAssigneePickerRV).adapter = MembersAdapter(members)

        // The callback runs only on OK; cancel closes the dialog and leaves the filter as it was.
        dialogView.findViewById<Button>(R.id.ok).setOnClickListener {
            alertD.dismiss()
            callback()
        }
        dialogView.findViewById<Button>(R.id.cancel).setOnClickListener {
            alertD.dismiss()
        }
        alertD.show()
    }

    private inner class MembersAdapter(private val uids: List<Int>) : RecyclerView.Adapter<MembersAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(TaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(uids[position])

        override fun getItemCount(): Int = uids.size

        inner class ViewHolder(private val binding: TaskListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(uid: Int) {
                binding.projectListTV.text = ActorSDKMessenger.users()[uid.toLong()].completeName.get()
                // The listener is removed before isChecked is set, because a recycled row would
                // otherwise fire the previous uid's listener and change checked.
                binding.projectListCB.setOnCheckedChangeListener(null)
                binding.projectListCB.isChecked = checked.contains(uid)
                binding.projectListCB.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // The check prevents a uid from being added twice.
                        if (!checked.contains(uid)) checked.add(uid)
                    } else {
                        checked.remove(uid)
                    }
                }
                // A tap anywhere on the row toggles the checkbox, which runs its listener.
                itemView.setOnClickListener { binding.projectListCB.toggle() }
            }
        }
    }
}
