package im.actor.sdk.controllers.dialogs.view

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
        val view = DialogView(viewGroup.context)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
        return DialogHolder(view, onItemClickedListener)
    }

    override fun onBindViewHolder(dialogHolder: DialogHolder, index: Int, item: Dialog) {
        dialogHolder.bind(item, source)
    }

    override fun onViewRecycled(holder: DialogHolder) {
        holder.unbind()
    }
}
