/*
 * Connects a BindedDisplayList of StreamActVM items to a RecyclerView. Each holder wraps its own
 * StreamAct row, binds it with the adapter's single peer, and reports a row click by passing that
 * row's model to the listener.
 */
package im.actor.sdk.controllers.activity.specials.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.activity.specials.view.StreamAct
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM

class StreamAdapter(
    displayList: BindedDisplayList<StreamActVM>,
    private val peer: Peer,
    val listener: (StreamActVM) -> Unit
) : BindedListAdapter<StreamActVM, StreamAdapter.ItemViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // There is only one view type, so every holder gets a new StreamAct, which RecyclerView
        // then reuses across positions.
        return ItemViewHolder(StreamAct(parent.context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int, item: StreamActVM) {
        // A null holder skips binding entirely.
        holder?.bind(item, peer, listener)
    }

    class ItemViewHolder(private val container: StreamAct) : RecyclerView.ViewHolder(container) {
        fun bind(model: StreamActVM, peer: Peer, listener: (StreamActVM) -> Unit) {
            container.bind(peer, model)
            // The listener is set again on each bind, so a recycled holder reports the item it
            // currently shows.
            container.setOnClickListener{ listener(model) }
        }
    }

}
