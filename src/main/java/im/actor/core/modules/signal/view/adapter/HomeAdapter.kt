/*
 * A RecyclerView adapter for signal posts that starts from an empty list and has no header or
 * footer. Each view holder wraps a new PostItem, and binding passes the post at that position to
 * the row's bind method.
 */
package im.actor.core.modules.signal.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.signal.SignalModule
import im.actor.core.modules.signal.view.PostItem
import im.actor.core.modules.signal.view.entity.SignalPost
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.adapters.RecyclerViewAdapter

class HomeAdapter(private val context: Context?, private val peer: Peer) : RecyclerViewAdapter<SignalPost>(ArrayList(), false, false) {

    /**
     * Taken from the shared messenger once, when the adapter is built.
     */
    private val module: SignalModule = ActorSDKMessenger.messenger().signalModule

    override fun getItemView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val item = PostItem(context)
        return ItemViewHolder(item)
    }

    /**
     * Only ItemViewHolder instances are bound. The item is asserted non-null, so a missing entry
     * at this position throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = getItem(position)
            val item1 = holder.data
            item1.bind(
                item!!
            )
        }
    }

    override fun getFooterView(inflater: LayoutInflater, parent: ViewGroup):
            RecyclerView.ViewHolder? {
        return null
    }

    override fun getHeaderView(inflater: LayoutInflater, parent: ViewGroup):
            RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Keeps a typed reference to the row, so binding needs no cast or view lookup.
     */
    private inner class ItemViewHolder(internal var data: PostItem) : RecyclerView.ViewHolder(data)
}
