/*
 * Holds one chat-list row and the dialog last bound to it; bind stores the dialog and passes it
 * with its source to the row view, and unbind clears both.
 */
package im.actor.sdk.controllers.dialogs.view

import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class DialogHolder(val dialogView: DialogView, private val onClickListener: OnItemClickedListener<Dialog>) :
    BindedViewHolder(dialogView) {

    private var bindedItem: Dialog? = null

    init {
        // The listeners read bindedItem when clicked, so a click after unbind does nothing.
        dialogView.setOnClickListener { bindedItem?.let { onClickListener.onClicked(it) } }
        // With nothing bound the long click returns false, leaving the event unconsumed.
        dialogView.setOnLongClickListener { bindedItem?.let { onClickListener.onLongClicked(it) } ?: false }
    }

    fun bind(data: Dialog, source: DialogsSource?) {
        bindedItem = data
        dialogView.bind(data, source)
    }

    fun unbind() {
        bindedItem = null
        dialogView.unbind()
    }
}
