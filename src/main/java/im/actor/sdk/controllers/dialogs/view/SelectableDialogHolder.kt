/*
 * Holds one SelectableDialogView row, passing the bound Dialog to the view and routing clicks and
 * long clicks to the given listener. Checked state is read and written directly on the view.
 */
package im.actor.sdk.controllers.dialogs.view


import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class SelectableDialogHolder(dialogView: SelectableDialogView) : BindedViewHolder(dialogView) {

    var dialogView: SelectableDialogView = dialogView
    /**
     * Read at click time, so after unbind clears it, clicks do nothing.
     */
    private var bindedItem: Dialog? = null

    fun bind(
        data: Dialog,
        isLast: Boolean,
        source: DialogsSource,
        isChecked: Boolean,
        onClickListener: OnItemClickedListener<Dialog>,
        onCheckedChangeListener: (dialog: Dialog, checked: Boolean) -> Unit
    ) {
        bindedItem = data
        dialogView.bind(data, source, isChecked, onCheckedChangeListener)
        // Returns the listener's result, or false when nothing is bound, so the event is not
        // consumed.
        dialogView.setOnLongClickListener {
            bindedItem
                ?.let { onClickListener.onLongClicked(it) }
                ?: false
        }
        dialogView.setOnClickListener {
            bindedItem?.let {
                onClickListener.onClicked(it)
            }
        }
    }

    fun unbind() {
        bindedItem = null
        dialogView.unbind()
    }

    fun getIsChecked(): Boolean {
        return dialogView.isChecked
    }

    fun setChecked(isChecked: Boolean) {
       dialogView.isChecked = isChecked
    }
}
