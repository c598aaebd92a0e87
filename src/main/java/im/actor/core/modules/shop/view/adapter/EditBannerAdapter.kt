package im.actor.core.modules.shop.view.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.controller.settings.ImageAdapterLongCallback
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopImageItemBinding
import im.actor.sdk.databinding.ShopNewImageItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.loadWithMessageId
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The images of a product or of the shop's intro slider, at most maxCount, each a file message of
 * the shop (BannerImage.image_id) with the bitmap just picked, if any. While there is room the last
 * row is an "add" row (a pair with no image). A tap on an image or on the add row goes to onSelect
 * with the image id (null for a new one); the bin removes the image and tells onDelete. onBind gets
 * each image row as it is made.
 */
class EditBannerAdapter(
    private val peer: Peer,
    images: List<BannerImage>?,
    private val maxCount: Int,
    private val onSelect: (Long?) -> Unit,
    private val onDelete: (Long) -> Unit = ImageAdapterLongCallback(),
    private val onBind: (ImageHolder) -> Unit = {}
) : DragItemAdapter<Pair<BannerImage?, Bitmap?>, DragItemAdapter.ViewHolder>(),
    DragListView.DragListListener, DragListView.DragListCallback {

    init {
        itemList = ArrayList<Pair<BannerImage?, Bitmap?>>(
            (images ?: listOf()).sortedBy { it.sort_key }.map { Pair(it, null) }
        )
        updateAddRow()
    }

    /**
     * A picked image whose upload has been sent as message id.
     */
    fun addImage(bitmap: Bitmap?, id: Long) {
        mItemList.removeAll { it.first == null }
        mItemList.add(Pair(BannerImage(id), bitmap))
        updateAddRow()
        notifyDataSetChanged()
    }

    /**
     * An image uploaded as message id; it is shown once its file is loaded.
     */
    fun onImageUploaded(id: Long) {
        addImage(null, id)
    }

    private fun updateAddRow() {
        mItemList.removeAll { it.first == null }
        if (mItemList.size < maxCount) mItemList.add(Pair(null, null))
    }

    override fun getUniqueItemId(position: Int): Long = mItemList[position].first?.image_id ?: -1L

    override fun getItemViewType(position: Int): Int = if (mItemList[position].first == null) TYPE_ADD else TYPE_IMAGE

    inner class ImageHolder(val binding: ShopImageItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopEditRowHandle, false) {

        val shopImageListLayoutRoot: View get() = binding.root

        fun bind(item: Pair<BannerImage?, Bitmap?>) {
            val image = item.first ?: return
            binding.shopProgress.gone()
            val bitmap = item.second
            if (bitmap != null) {
                binding.shopBannerIV.setImageBitmap(bitmap)
                binding.shopBannerIV.visible()
            } else {
                binding.shopBannerIV.loadWithMessageId(image.image_id, peer, true, true)
            }
            binding.shopEditRowFL.setOnClickListener { onSelect(image.image_id) }
            binding.shopDeleteRowIB.setOnClickListener {
                mItemList.remove(item)
                updateAddRow()
                notifyDataSetChanged()
                onDelete(image.image_id)
            }
        }
    }

    inner class AddHolder(val binding: ShopNewImageItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopEditRowHandle, false) {

        fun bind() {
            binding.shopAddNewRowIB.setOnClickListener { onSelect(null) }
            binding.shopNewRowFL.setOnClickListener { onSelect(null) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ADD) {
            AddHolder(ShopNewImageItemBinding.inflate(inflater, parent, false))
        } else {
            ImageHolder(ShopImageItemBinding.inflate(inflater, parent, false)).also(onBind)
        }
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ImageHolder -> holder.bind(mItemList[position])
            is AddHolder -> holder.bind()
        }
    }

    // The add row stays last: it neither moves nor takes a dropped image.
    override fun canDragItemAtPosition(dragPosition: Int): Boolean = mItemList[dragPosition].first != null

    override fun canDropItemAtPosition(dropPosition: Int): Boolean = mItemList[dropPosition].first != null

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val image = mItemList[toPosition].first ?: return
        val before = if (toPosition > 0) mItemList[toPosition - 1].first?.sort_key else null
        val after = if (toPosition < mItemList.size - 1) mItemList[toPosition + 1].first?.sort_key else null
        image.sort_key = ((before ?: 0L) + (after ?: Date().time)) / 2
    }

    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_ADD = 2
    }
}
