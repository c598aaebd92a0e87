/*
 * Shows one slider row in the edit screen as a list of pages, with one view holder per page. While
 * attached to its RecyclerView, the adapter observes the row's items through the fragment's view
 * model and keeps a shared `slider` built from the row and those items. The page count comes from
 * `slider.pageCount`. Each page holder puts a horizontal inner list on its page and gives it a
 * `ViewBannerAdapter`, which is rebuilt only when that page or the shared `slider` changes.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.R
import im.actor.sdk.util.Screen

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.showcase_banner_view_row.*

class EditSliderAdapter(
    private val fragment: BaseShowcaseFragment,
    val rowModel: RowModel
) : RecyclerView.Adapter<EditSliderAdapter.ViewSliderPagerViewHolder>() {

    // Starts empty, so the first `slider` has no items until the observer first delivers a list.
    var mItemList: List<RowItemModel> = arrayListOf()

    // Holders check this by identity against their own `boundSlider`, so swapping in a new
    // instance marks every holder as stale.
    var slider: Slider

    // Runs when the adapter is constructed, so the fragment must already have a peer at that
    // point.
    private val rowItemsLive = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)

    private val rowItemsObserver = Observer<List<RowItemModel>?> {
        it?.let {
            // The lists are compared by `randomId` and in order, so `[1,2]` becoming `[2,1]` takes
            // the rebuild branch.
            val oldList = mItemList.map { it.randomId }
            val newList = it.map { it.randomId }
            // Same items in the same order: only refresh the data, keep the pages
            if (oldList == newList) {
                // The existing `Slider` is changed in place with no notify call, so the page count
                // and the bound holders stay as they are.
                slider.rowItemModels = it
            } else {
                mItemList = it
                // A fresh instance makes `boundSlider !== slider` true in every holder, so each
                // one rebuilds its inner adapter when it is rebound.
                slider = Slider(rowModel, mItemList)
                notifyDataSetChanged()
            }
        }
    }

    init {
        slider = Slider(rowModel, mItemList)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Tied to the fragment's view lifecycle, so updates stop when the view is destroyed even
        // if the adapter is never detached.
        rowItemsLive.observe(fragment.viewLifecycleOwner, rowItemsObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        rowItemsLive.removeObserver(rowItemsObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewSliderPagerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.showcase_banner_view_row, parent, false)
        return ViewSliderPagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return slider.pageCount
    }

    override fun onBindViewHolder(holder: ViewSliderPagerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewSliderPagerViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            showcaseBannerViewRowRV.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
            showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        }

        /**
         * Null until the first `bind`, which forces the first inner adapter to be built.
         */
        var position: Int? = null

        private var boundSlider: Slider? = null

        fun bind(position: Int) {
            // A holder keeps its inner adapter while it is rebound to the same page of the same
            // Slider; the inner list is only rebuilt when the page or the Slider changes.
            if (this.position == null || position != this.position!! || boundSlider !== slider) {
                // Built from whatever `slider` is current at bind time and the page index of this
                // holder.
                val adapter = ViewBannerAdapter(fragment, slider, position, Screen.dp(32f), true)
                showcaseBannerViewRowRV.adapter = adapter
                this.position = position
                boundSlider = slider
            }
        }

    }
}
