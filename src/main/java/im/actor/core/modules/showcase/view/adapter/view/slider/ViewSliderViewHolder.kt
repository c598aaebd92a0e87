/*
 * Hosts a showcase slider row: a title plus a horizontal RecyclerView that snaps one page at a
 * time, auto-scrolls through its layout manager and drives a page indicator.
 * ViewSliderPagerAdapter supplies the pages. Rebinding with the same row randomId leaves the
 * adapter and the scroll position untouched.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

class ViewSliderViewHolder(
    val fragment: BaseShowcaseFragment,
    private val binding: ShowcaseSliderViewRowBinding
) : ViewRowViewHolder(binding.root) {

    private var rowModel: RowModel? = null

    init {
        binding.showcaseSliderViewRowRV.apply {
            layoutManager = AutoScrollLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
            // if the RecyclerView already has one.
            onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(this)
        }
        binding.showcaseSliderViewRowPI.attachToRecyclerView(binding.showcaseSliderViewRowRV)
    }

    fun bind(rowModel: RowModel) {
        binding.showcaseSliderTitleTV.text = rowModel.title
        binding.showcaseSliderTitleTV.visibility =
            if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE
        when {
            this.rowModel != null && rowModel.randomId == this.rowModel!!.randomId -> {}
            else -> {
                // The view cache is sized to the row's page count, so pages scrolled off screen
                // are held as views rather than rebound.
                binding.showcaseSliderViewRowRV.setItemViewCacheSize(Slider(rowModel).pageCount)
                binding.showcaseSliderViewRowRV.adapter = ViewSliderPagerAdapter(fragment, rowModel)
                // A new row always starts at its first page, and rowModel is stored last so the
                // next bind can compare ids.
                binding.showcaseSliderViewRowRV.scrollToPosition(0)
                this.rowModel = rowModel
            }
        }
    }
}
