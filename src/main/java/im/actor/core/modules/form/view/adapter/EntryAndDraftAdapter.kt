/*
 * Shows a mixed list of entries and drafts. It is fed through ListAdapter, so each submitted list
 * is diffed with COMPARATOR and only changed rows rebind. Each AbstractEntry is converted with
 * toEntry or toDraft and drawn by the same EntryItem. An entry tap reports the entry and its
 * pending flag through onEntryClick, and a draft tap reports the draft through onDraftClick.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAndDraftAdapter constructor(
    val peer: Peer,
    val isAdmin: Boolean,
    val myUid: Int,
    val listener: EventListener
) :
    ListAdapter<AbstractEntry, EntryAndDraftAdapter.ItemViewHolder>(COMPARATOR) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            EntryItem(viewGroup.context)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // isEntry is tested before isDraft, so an item flagged as both binds as an entry. An item
        // flagged as neither throws and stops the bind.
        if (item.isEntry) {
            holder.bind(item.toEntry())
        } else if (item.isDraft) {
            holder.bind(item.toDraft())
        } else {
            throw Exception("Neither an entry nor a draft")
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    inner class ItemViewHolder(private val container: EntryItem) : RecyclerView.ViewHolder(container) {
        fun bind(model: EntryModel) {
            container.bind(
                peer,
                isAdmin,
                model,
                false
            )
            container.setOnClickListener {
                listener.onEntryClick(model, model.isPending)
            }
        }

        /**
         * The draft is wrapped as an EntryModel from peerId, data and date plus myUid so EntryItem
         * can draw it like an entry. The click still passes the original DraftModel.
         */
        fun bind(model: DraftModel) {
            container.bind(
                peer,
                isAdmin,
                EntryModel(
                    model.peerId,
                    0L,
                    myUid,
                    model.data,
                    model.date
                )
            )
            container.setOnClickListener {
                listener.onDraftClick(model)
            }
        }

        fun unbind() {
            container.unbind()
        }
    }

    interface EventListener {
        fun onEntryClick(model: EntryModel, isPending: Boolean)
        fun onDraftClick(model: DraftModel)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<AbstractEntry>() {
            override fun areItemsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry): Boolean {
                // Two items count as the same row only if both are entries or both are drafts and
                // their randomId matches. So an entry and a draft that share a randomId are still
                // separate rows.
                return ((oldItem.isEntry && newItem.isEntry) || (oldItem.isDraft && newItem.isDraft)) && oldItem.randomId == newItem.randomId
            }

            override fun areContentsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry): Boolean {
                val result = oldItem == newItem

                return result
            }
        }
    }
}
