/*
 * Shows a list of DraftModel rows in a RecyclerView by turning each draft into an EntryModel and
 * drawing it with the same EntryItem view used for entries. setDraftsItems swaps the whole list
 * and redraws every row, and a tap on a row passes the original draft to listener.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class DraftAdapter constructor(
    val peer: Peer,
    val myUid: Int,
    val isAdmin: Boolean,
    val listener: (DraftModel) -> Unit
) : RecyclerView.Adapter<DraftAdapter.ItemViewHolder>() {

    private var drafts: List<DraftModel> = emptyList()

    override fun getItemCount(): Int {
        return drafts.size
    }

    fun setDraftsItems(drafts: List<DraftModel>) {
        this.drafts = drafts
        // notifyDataSetChanged rebinds every row because no per-row diff is computed.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            EntryItem(viewGroup.context)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(drafts[position])
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    inner class ItemViewHolder(private val view: EntryItem) : RecyclerView.ViewHolder(view) {
        /**
         * The draft is rebuilt as an EntryModel from its peerId, data and date plus myUid, so
         * EntryItem can render it without a draft-specific bind.
         */
        fun bind(model: DraftModel) {
            view.bind(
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
            view.setOnClickListener { listener(model) }
        }

        fun unbind() {
            view.unbind()
        }
    }
}
