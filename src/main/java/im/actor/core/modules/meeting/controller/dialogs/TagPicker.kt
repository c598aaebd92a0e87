/*
 * Shows a dialog with a checkable list of all tags, the current ones prechecked, and runs a
 * callback when OK is pressed. The caller then reads the selection through getCheckedItems, from
 * the same adapter that show built.
 */
package im.actor.core.modules.meeting.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.adapter.TagCheckListAdapter
import im.actor.sdk.R

class TagPicker(
        private val context: Context,
        private val currentCheckedTags: List<TagModel>?,
        private val allTags: List<TagModel>?) {

    private var adapter: TagCheckListAdapter? = null

    fun show(callback: Runnable) {

        adapter = createAdapter()

        adapter?.let {
            val alertDialogBuilder = AlertDialog.Builder(context)
            var dialog: AlertDialog
            val view = LayoutInflater.from(context).inflate(R.layout.entity_recycler_picker_tag, null)

            alertDialogBuilder.setView(view)
            alertDialogBuilder.setTitle(R.string.project_settings_tags)
            dialog = alertDialogBuilder.create()

            val itemList = view.findViewById<View>(R.id.collection) as RecyclerView
            itemList.layoutManager = LinearLayoutManager(context)
            itemList.adapter = adapter

            // Dismisses before running the callback, while cancel only dismisses, so the selection
            // is meant to be read only after OK.
            view.findViewById<View>(R.id.ok).setOnClickListener {
                dialog.dismiss()
                callback.run()
            }

            view.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
            dialog.show()
        } ?: run {
            Toast.makeText(context,
                    R.string.project_alert_no_tag,
                    Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * Valid only after a show that built an adapter, for example inside the callback; otherwise
     * the non-null assertion throws.
     */
    fun getCheckedItems(): List<TagModel> {
        return adapter!!.checkedItems
    }

    private fun createAdapter(): TagCheckListAdapter? {
        return if (!allTags?.isEmpty()!!) {
            TagCheckListAdapter(allTags, currentCheckedTags)
        } else {
            null
        }
    }
}
