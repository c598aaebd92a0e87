package im.actor.sdk.controllers.dialogs.view

import android.app.Activity
import android.view.ViewGroup
import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.view.adapters.OnItemClickedListener

class DialogsAdapter(displayList: BindedDisplayList<Dialog>?,
                     private val onItemClickedListener: OnItemClickedListener<Dialog>,
                     private val activity: Activity?,
                     private val source: DialogsSource?) :
    BindedListAdapter<Dialog, DialogHolder>(displayList) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DialogHolder {
        return DialogHolder(DialogView(viewGroup.context), onItemClickedListener)
    }

    override fun onBindViewHolder(dialogHolder: DialogHolder, index: Int, item: Dialog) {
        dialogHolder.bind(item, source)
    }

    override fun onViewRecycled(holder: DialogHolder) {
        holder.unbind()
    }
}
