/*
 * Shows a shop's products as a list that admins can reorder by drag, and fills each row. The
 * adapter keeps its own copy of the products in the drag library's list, which updateList and
 * clearList replace. A tap on a row goes to onClick, and a drag can start only from a row's
 * handle. When a drop moves a product, the product gets a new sort key for the current filter from
 * its neighbours' keys and goes to onUpdate. bindProduct fills one row, including a nested
 * horizontal list of tag chips drawn by TagsAdapter.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductItemBinding
import im.actor.sdk.databinding.ShopTagItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.loadWithMessageId
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The products of the shop home under the current filter. Admins drag them to reorder: a moved
 * product gets a sort key for the current filter halfway between its new neighbours and is sent
 * through onUpdate.
 */
class ShopProductsAdapter(
    private val groupId: Peer,
    private val isAdmin: Boolean,
    private val currency: String,
    private val onClick: (ProductModel) -> Unit,
    private val onUpdate: (ProductModel) -> Promise<*>,
    private val getCurrentFilter: () -> ShopFilterVM,
    private val onError: (Int) -> Unit,
    private val getCurrentTags: (List<Long>) -> List<TagModel>
) : DragItemAdapter<ProductModel, ShopProductsAdapter.ViewHolder>(),
    DragListView.DragListListener, DragListView.DragListCallback {

    init {
        // Starts with an empty list so the item count and position lookups work before the first
        // updateList.
        itemList = ArrayList()
    }

    fun clearList() {
        // Uses the same setter as updateList, so the library takes a fresh empty list instead of
        // emptying one a caller may still hold.
        itemList = ArrayList()
    }

    fun updateList(list: List<ProductModel>) {
        // Copies the input because the drag library moves items inside this list on drop, and the
        // caller's list keeps its own order.
        itemList = ArrayList(list)
    }

    /**
     * The drag library tracks the dragged row by this id, so randomId must be unique within the
     * list.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    /**
     * A drag starts only from the dragHandle view, not from a long press, and a tap elsewhere in
     * the row reaches onItemClicked.
     */
    inner class ViewHolder(val binding: ShopProductItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.dragHandle, false) {

        override fun onItemClicked(view: android.view.View) {
            // The position is NO_POSITION while the row is being removed or laid out again, and
            // indexing mItemList with it would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            onClick(mItemList[adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ShopProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.bindProduct(groupId, mItemList[position], currency, getCurrentTags)
        // The handle is hidden for non-admins, and canDragItemAtPosition also refuses them.
        if (isAdmin) holder.binding.dragHandle.visible() else holder.binding.dragHandle.gone()
    }

    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        // A pending product has an update still in flight, so a new move is refused. The try-later
        // error is shown for any user who touches a pending row, admin or not.
        val pending = mItemList[dragPosition].pending
        if (pending) onError(R.string.shop_error_try_later)
        return isAdmin && !pending
    }

    /**
     * Any slot accepts a drop; onItemDragEnded turns the new position into a sort key.
     */
    override fun canDropItemAtPosition(dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop on the original slot changes nothing, so no key is computed and nothing is sent.
        if (fromPosition == toPosition) return
        val filterId = getCurrentFilter().id
        // By this point the library has already moved the item, so toPosition holds it and its
        // neighbours sit one slot above and one below.
        val item = mItemList[toPosition]
        val before = if (toPosition > 0) mItemList[toPosition - 1].sortKeys[filterId] else null
        val after = if (toPosition < mItemList.size - 1) mItemList[toPosition + 1].sortKeys[filterId] else null
        // A missing neighbour or a missing key for this filter falls back to 0 above and the
        // current time below. With neighbour keys 100 and 300 this gives 200. Dropped first above
        // 300, it gives 150. Dropped last below 1000 at time 5000, it gives 3000. Only the moved
        // product changes, so equal neighbour keys give it that same key.
        item.sortKeys[filterId] = ((before ?: 0L) + (after ?: Date().time)) / 2
        // The key is written into the product in place before sending, so the row already carries
        // it.
        onUpdate(item)
    }
}

/**
 * Fills one product row: avatar image (a file message of the shop), name, description, price with
 * the discount applied (the old price struck through), stock and tags.
 */
internal fun ShopProductItemBinding.bindProduct(
    peer: Peer,
    product: ProductModel,
    currency: String,
    getTags: (List<Long>) -> List<TagModel>
) {
    shopProductItemNameTV.text = product.name
    shopProductItemDescTV.text = product.desc
    if (product.desc.isNullOrEmpty()) shopProductItemDescTV.gone() else shopProductItemDescTV.visible()

    val discount = product.discount
    // With price 200, a 15 percent discount gives 200 * 85 / 100 = 170 and an amount of 30 gives
    // 170 too; with no discount the price stays 200.
    val finalPrice = when (discount?.type) {
        DiscountType.AMOUNT -> product.price - discount.value
        DiscountType.PERCENT -> product.price * (100 - discount.value) / 100
        null -> product.price
    }
    val context = root.context
    shopProductItemPriceTV.text = context.getString(
        R.string.shop_product_discount_final_price, LayoutUtil.formatNumber(LayoutUtil.formatPrice(finalPrice)), currency
    )
    // The old price shows, struck through, only when a discount changed the price.
    if (finalPrice != product.price) {
        shopProductItemPreviousPriceTV.text = LayoutUtil.formatNumber(LayoutUtil.formatPrice(product.price))
        shopProductItemPreviousPriceTV.paintFlags = shopProductItemPreviousPriceTV.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        shopProductItemPreviousPriceTV.visible()
    } else {
        shopProductItemPreviousPriceTV.gone()
    }

    val qty = product.stockQty
    // A null stock hides both the count and the sold-out label. A stock of zero or less shows the
    // sold-out label in place of the count.
    if (qty != null && qty <= 0) {
        shopProductItemFinishTV.visible()
        shopProductItemQtyTV.gone()
    } else {
        shopProductItemFinishTV.gone()
        if (qty != null) {
            shopProductItemQtyTV.text = LayoutUtil.formatNumber(qty)
            shopProductItemQtyTV.visible()
        } else {
            shopProductItemQtyTV.gone()
        }
    }

    if (product.pending) shopProductItemPendingIV.visible() else shopProductItemPendingIV.gone()

    val avatarId = product.avatarId
    // The avatar is loaded from the message with this id in the given peer; without an id the
    // placeholder image shows.
    if (avatarId != null) {
        shopProductItemEmptyAvatarIV.gone()
        shopProductItemAvatarIV.visible()
        shopProductItemAvatarIV.loadWithMessageId(avatarId, peer, false, true)
    } else {
        shopProductItemAvatarIV.gone()
        shopProductItemEmptyAvatarIV.visible()
    }

    val tags = getTags(product.tags)
    if (tags.isEmpty()) {
        shopProductItemTagsRV.gone()
    } else {
        shopProductItemTagsRV.visible()
        // Rows are recycled, so the tag list gets a fresh layout manager and adapter on every
        // bind.
        shopProductItemTagsRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        shopProductItemTagsRV.adapter = TagsAdapter(tags)
    }
}

/**
 * The tag chips of one product row, each in its tag's colour.
 */
private class TagsAdapter(private val tags: List<TagModel>) : RecyclerView.Adapter<TagsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ShopTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShopTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        val color = LayoutUtil.parseColor(tag.color)
        holder.binding.shopTagTV.text = tag.title
        holder.binding.shopTagMainContainerCV.setCardBackgroundColor(color)
        /**
         * Text is white on dark tag colours and black on light ones.
         */
        holder.binding.shopTagTV.setTextColor(if (ActorStyle.isColorDark(color)) Color.WHITE else Color.BLACK)
    }

    override fun getItemCount(): Int = tags.size
}
