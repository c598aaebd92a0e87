/*
 * Keeps the last categories and filter tags it was given in two lists. On each append call it
 * rebuilds the item list: the two fixed chips, then both lists merged and sorted by sortKey, so
 * categories and tags interleave. The selection is one ShopFilterVM matched by type and id, so it
 * survives a rebuild that creates new objects. Only chips that are not fixed and not pending can
 * be dragged, and only after index 1. On drop, the chip's key is recomputed from its neighbours
 * and reported only if it changed.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopConstants
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding
import java.util.Date

/**
 * The filter chips of the shop home: showcase and all first (fixed), then the categories and the
 * filter tags in their sort order. Admins drag the others to reorder them; a moved chip gets a
 * sort key halfway between its new neighbours and is handed to onChange.
 */
class ShopFilterAdapter(
    initialfilter: ShopFilterVM,
    private val onClickListener: (ShopFilterVM) -> Unit,
    private val onChange: (ShopFilterVM) -> Unit,
    private val onError: (Int) -> Unit
) : DragItemAdapter<ShopFilterVM, ShopFilterAdapter.ViewHolder>(),
    DragListView.DragListListener, DragListView.DragListCallback {

    /**
     * Compared by type and id, never by reference.
     */
    private var selected: ShopFilterVM = initialfilter
    private var categories: List<ShopFilterVM> = listOf()
    private var tags: List<ShopFilterVM> = listOf()

    init {
        // Until appendCategories or appendTags is called, only the two fixed chips show.
        itemList = arrayListOf(ShopFilterVM.createShowcase(), ShopFilterVM.createAll())
    }

    fun appendCategories(list: List<CategoryModel>) {
        categories = list.map {
            ShopFilterVM(ShopConstants.ShopFilterType.CATEGORY, it.title, it.randomId, it.sortKey, it.pending)
        }
        rebuild()
    }

    fun appendTags(list: List<TagModel>) {
        // Tags without isFilter never become chips.
        tags = list.filter { it.isFilter }.map {
            ShopFilterVM(ShopConstants.ShopFilterType.TAG, it.title, it.randomId, it.sortKey, it.pending)
        }
        rebuild()
    }

    private fun rebuild() {
        // The item list holds the same ShopFilterVM objects as categories and tags. A sortKey
        // changed by a drag therefore still counts in the next rebuild's sort, as long as the
        // chip's list has not been replaced since.
        itemList = ArrayList(listOf(ShopFilterVM.createShowcase(), ShopFilterVM.createAll()) +
                (categories + tags).sortedBy { it.sortKey })
    }

    private fun isFixed(item: ShopFilterVM) =
        item.type == ShopConstants.ShopFilterType.ALL || item.type == ShopConstants.ShopFilterType.SHOWCASE

    /**
     * Mixes the type ordinal into the id so a category and a tag with the same id get different
     * ids. For example, ordinals 2 and 3 with id 10 give 72 and 103.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].let { it.type.ordinal * 31L + it.id }

    inner class ViewHolder(val binding: ShopFilterItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopFilterItemMainContainer, true) {

        fun bind(item: ShopFilterVM) {
            val isSelected = item.type == selected.type && item.id == selected.id
            binding.shopFilterItemTitle.text = item.title
            binding.shopFilterItemTitle.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            binding.shopFilterItemMainContainer.isSelected = isSelected
            binding.shopFilterItemMainContainer.alpha = if (item.isPending) 0.5f else 1f
        }

        override fun onItemClicked(view: android.view.View) {
            // The position can be NO_POSITION while the list is being laid out after a change, and
            // indexing with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = mItemList[adapterPosition]
            selected = item
            notifyDataSetChanged()
            onClickListener(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    // The fixed chips and chips still waiting for the server do not move.
    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        val item = mItemList[dragPosition]
        // Shows the error on every drag attempt on a pending chip, since the same check blocks it
        // below.
        if (item.isPending) onError(R.string.shop_error_try_later)
        return !isFixed(item) && !item.isPending
    }

    /**
     * Indexes 0 and 1 are the showcase and all chips, so nothing can land before them.
     */
    override fun canDropItemAtPosition(dropPosition: Int): Boolean = dropPosition > 1

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val item = mItemList[toPosition]
        // A lower neighbour counts only from index 3 on, so a chip dropped at index 2, the first
        // movable slot, uses 0 instead of the all chip's key. Dropped at 2 before a key of 1000,
        // it gets 500. Dropped last after a key of 800, it gets the midpoint of 800 and the
        // current time.
        val before = if (toPosition > 2) mItemList[toPosition - 1] else null
        val after = if (toPosition < mItemList.size - 1) mItemList[toPosition + 1] else null
        val newKey = ((before?.sortKey ?: 0L) + (after?.sortKey ?: Date().time)) / 2
        // onChange fires only when the key really moved, so a drop that yields the same key
        // reports nothing.
        if (item.sortKey != newKey) {
            item.sortKey = newKey
            onChange(item)
        }
    }
}
