/*
 * Loads the peer's tags from the project module inside a main-thread coroutine and shows a
 * check-list dialog of them. Tags in `model` start out checked. When the peer has no tags, a toast
 * appears instead of a dialog and the adapter stays null. OK dismisses the dialog and runs the
 * callback, where the caller reads `getCheckedItems`; Cancel only dismisses.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.view.adapter.TagCheckListAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagPicker (
    private val context: Context,
    private val peer: Peer,
    private val model: List<TagModel>
) {

    /**
     * Resolved from the global messenger when the picker is constructed.
     */
    private val module: ProjectModule = messenger().projectModule
    private var adapter : TagCheckListAdapter? = null

    /**
     * Non-null only after `show`'s coroutine has found at least one tag, otherwise `!!` throws.
     * The callback only runs in that case, so reading here from the callback is fine.
     */
    fun getCheckedItems(): List<TagModel> = adapter!!.checkedItems

    fun show(
        callback: Runnable) {
        // `launch` returns at once, so `show` returns before the tags are loaded. The block runs
        // on the main thread, which the dialog and toast calls need, and it is not tied to the
        // caller's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            val allItems = module.getTags(peer)
            // An empty list leaves the adapter null, which the next check uses to pick a toast
            // over the dialog.
            adapter = if (allItems.isEmpty()) null else TagCheckListAdapter(context, allItems, model)

            if (adapter == null) {
                Toast.makeText(context, R.string.project_alert_no_tag, Toast.LENGTH_SHORT).show()
            } else {
                val builder = AlertDialog.Builder(context)
                val dialogView = LayoutInflater.from(context).inflate(R.layout.entity_picker_tag, null)
                builder.setView(dialogView)
                builder.setTitle(R.string.project_settings_tags)
                val alertD = builder.create()
                val collection = dialogView.findViewById<ListView>(R.id.collection)
                collection.adapter = adapter
                val ok = dialogView.findViewById<Button>(R.id.ok)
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
    }
}
