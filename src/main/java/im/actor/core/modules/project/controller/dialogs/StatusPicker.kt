/*
 * Shows a dialog that lists every task status from a string-array resource, each with its icon,
 * and lets the user check several of them. `show` builds the status view models and creates the
 * adapter, pre-checked from `selectedStatus`. It then wires OK to dismiss the dialog and run the
 * callback, and Cancel to dismiss only. The caller reads the choice through `getCheckedItems`,
 * which works only after `show` has created the adapter.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusFilterAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R

class StatusPicker(
    private val context : Context,
    private val selectedStatus : ArrayList<Int>
) {

    private var adapter : StatusFilterAdapter? = null

    /**
     * Throws if called before `show`, because the adapter is created there; it is meant to be read
     * from inside the callback given to `show`.
     */
    fun getCheckedItems(): List<Int> = adapter!!.checkedItems

    fun show(
        callback : Runnable
    ) {
        val statusNames = context.resources.getStringArray(R.array.project_task_status_options)
        val model = mutableListOf<TaskStatusVM>()

        for (i in statusNames.indices) {
            val name = statusNames[i]
            // The status code comes from the item's position in the resource array, so the array's
            // order must match the index mapping in `Formatter`.
            val code = Formatter.getTaskStatusFromIndex(i)
            val icon = Formatter.getTaskStatusIcon(code)
            model.add(TaskStatusVM(code, name, icon))
        }

        // `selectedStatus` supplies the codes that start out checked.
        adapter = StatusFilterAdapter(model, selectedStatus)
        val builder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.entity_picker_status, null)
        builder.setView(dialogView)
        builder.setTitle(R.string.project_status)

        val alertD = builder.create()
        val collection = dialogView.findViewById<RecyclerView>(R.id.filterStatusPickerRV)
        collection.adapter = adapter

        val ok = dialogView.findViewById<Button>(R.id.ok)
        // Only OK runs the callback, after dismissing; Cancel closes the dialog without it, so the
        // caller sees no selection.
        ok.setOnClickListener {
            alertD.dismiss()
            callback.run()
        }

        val cancel = dialogView.findViewById<Button>(R.id.cancel)
        cancel.setOnClickListener {
            alertD.dismiss()
        }
        alertD.show()
    }
}
