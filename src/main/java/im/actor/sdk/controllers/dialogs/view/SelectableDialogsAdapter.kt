/*
 * Adapts a bound display list of dialogs into selectable rows. The selection itself is stored
 * outside the adapter and reached through CheckedCallBacks. Each bind reads the stored state for
 * the row's dialog and passes it to the holder. The checkbox-change callback then adds or removes
 * that dialog in the stored selection. A row click asks the holder to take the opposite of the
 * stored state before notifying an optional outer listener.
 */
package im.actor.sdk.controllers.dialogs.view

import android.view.ViewGroup
import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class SelectableDialogsAdapter(displayList: BindedDisplayList<Dialog>, private var source: DialogsSource,
                               private val checkedCallBacks: CheckedCallBacks):
                            BindedListAdapter<Dialog, SelectableDialogHolder>(displayList) {
    /**
     * The owner of these callbacks holds the selection; the adapter only queries it and requests
     * additions or removals.
     */
    interface CheckedCallBacks {
        fun isChecked(dialog: Dialog): Boolean
        fun setChecked(dialog: Dialog)
        fun removeChecked(dialog: Dialog)
    }

    /**
     * Optional; when it is null, clicks still toggle selection and long clicks are not consumed.
     */
    private var onItemClicked: OnItemClickedListener<Dialog>? = null

    private fun isChecked(dialog: Dialog): Boolean {
        return checkedCallBacks.isChecked(dialog)
    }

    private fun setChecked(dialog: Dialog) {
        checkedCallBacks.setChecked(dialog)
    }

    private fun removeChecked(dialog: Dialog) {
        checkedCallBacks.removeChecked(dialog)
    }

    fun setOnItemClickedListener(listener: OnItemClickedListener<Dialog>) {
        this.onItemClicked = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SelectableDialogHolder {
        val selectableDialogView = SelectableDialogView(viewGroup.context)
        return SelectableDialogHolder(selectableDialogView)
    }

    override fun onBindViewHolder(dialogHolder: SelectableDialogHolder, index: Int, item: Dialog) {
        val itemClickListener = object : OnItemClickedListener<Dialog> {
            override fun onClicked(item: Dialog?) {
                if(item == null) return
                // The new state comes from the stored selection, not from the checkbox. For
                // example, a dialog already selected gives false.
                val checkedStatus = !isChecked(item)
                dialogHolder.setChecked(checkedStatus)
                onItemClicked?.onClicked(item)
            }

            override fun onLongClicked(item: Dialog?): Boolean {
                // Returns false when no outer listener is set, leaving the long click unhandled.
                return onItemClicked?.onLongClicked(item) ?: false
            }
        }

        // The second argument is true only for the last row. For example, with 10 items it is true
        // at index 9.
        dialogHolder.bind(item, index == itemCount - 1, source, isChecked(item), itemClickListener) { dialog, isChecked ->
            if(isChecked(dialog)){
                if(!isChecked){
                    removeChecked(dialog)
                }
            }
            else{
                if(isChecked){
                    setChecked(dialog)
                }
            }
        }
    }

    override fun onViewRecycled(holder: SelectableDialogHolder) {
        // Unbinding detaches the checkbox listener before the view is reused, so a stale callback
        // cannot change another dialog's selection.
        holder.unbind()
    }
}
