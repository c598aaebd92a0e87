/*
 * Shows EntryModel rows with EntryItem and supports a multi-select mode. While isInSelectionMode
 * is true, a tap adds or removes the row in the shared selection set, rebinds that row and calls
 * onSelectionChanged. Otherwise a tap goes to onClick together with the entry's pending flag. A
 * long press always goes to onLongClick.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAdapter constructor(
    val peer: Peer,
    val isAdmin: Boolean,
    val listener: EventListener
) :
    RecyclerView.Adapter<EntryAdapter.ItemViewHolder>() {

    /**
     * This flag is read only at bind time. Changing it does not rebind rows, so the caller must
     * refresh the list before the new mode shows.
     */
    var isInSelectionMode = false
    var items: List<EntryModel> = emptyList()
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    /**
     * The set is passed to every EntryItem on bind. Membership depends on EntryModel equality, and
     * replacing items leaves the set unchanged.
     */
    val selection: MutableSet<EntryModel> = mutableSetOf()

    /**
     * Returns null instead of throwing when position is past the end, and onBindViewHolder then
     * leaves the holder unbound.
     */
    private fun getItem(position: Int): EntryModel? {
        return if (position < items.size) items[position] else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            EntryItem(viewGroup.context)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position) ?: return
        return holder.bind(item)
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
                true,
                isInSelectionMode,
                selection
            )
            container.setOnClickListener {
                if (isInSelectionMode) {
                    if (selection.contains(model)) selection.remove(model) else selection.add(model)
                    notifyItemChanged(adapterPosition)
                    listener.onSelectionChanged()
                } else {
                    listener.onClick(model, model.isPending)
                }
            }
            // The Boolean from onLongClick is returned to Android to say whether the long press
            // was consumed.
            container.setOnLongClickListener { listener.onLongClick(model) }
        }

        fun unbind() {
            container.unbind()
        }
    }

    interface EventListener {
        fun onClick(model: EntryModel, isPending: Boolean)
        fun onLongClick(model: EntryModel): Boolean

        fun onSelectionChanged() {
            // do nothing
        }
    }
}
