package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone

/**
 * The pages of a slider row in its editor, one banner-like row per page with its items; pages are
 * dragged by their handle to a new place, which gives the items of all pages new sort keys in the
 * new order. The row's own controls (title, delete, enable) stay on the showcase editor.
 */
class EditSliderPageAdapter(
    val fragment: SliderPageEditFragment,
    private var slider: Slider
) : DragItemAdapter<SliderPage, EditSliderPageAdapter.PageViewHolder>(), DragListView.DragListListener {

    init {
        itemList = ArrayList()
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) { items ->
                items?.let {
                    slider = Slider(slider.rowModel, it)
                    itemList = ArrayList((0 until slider.pageCount).map { page -> slider.getSliderPage(page) })
                }
            }
    }

    override fun getUniqueItemId(position: Int): Long = mItemList[position].rowItemModels.first().randomId

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // The items keep their sort keys as a set; only their order across pages changes.
        val keys = mItemList.flatMap { it.rowItemModels }.map { it.sortKey }.sorted()
        mItemList.flatMap { it.rowItemModels }.forEachIndexed { i, item ->
            if (item.sortKey != keys[i]) {
                item.sortKey = keys[i]
                fragment.module.updateRowItem(fragment.requirePeer(), item)
            }
        }
    }

    inner class PageViewHolder(val binding: ShowcaseBannerEditRowBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.showcaseEditRowHandle, false) {

        init {
            binding.showcaseRowItemDragLV.setLayoutManager(
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            )
            binding.showcaseRowItemDragLV.setScrollingEnabled(false)
            binding.showcaseBannerTitleTV.gone()
            binding.showcaseBannerTitleIB.gone()
            binding.showcaseDeleteRowIB.gone()
            binding.showcaseRowEnabledFL.gone()
            binding.showcasePendingIV.gone()
        }

        fun bind(page: SliderPage) {
            binding.showcaseRowItemDragLV.setAdapter(EditPageAdapter(fragment, page, Screen.dp(24f)), false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(ShowcaseBannerEditRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }
}
