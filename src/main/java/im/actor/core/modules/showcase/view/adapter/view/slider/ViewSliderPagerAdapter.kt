/*
 * Splits a showcase row's items into pages in a horizontal list, where each page is itself a
 * horizontal RecyclerView driven by a ViewBannerAdapter. The adapter keeps one Slider, which
 * starts with no items and is filled from the fragment's live row items for the peer and the row's
 * randomId. Every page adapter is handed that same Slider along with its page index. The page
 * count comes from the Slider, so it follows whatever the live data last set.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import kotlinx.android.extensions.LayoutContainer

class ViewSliderPagerAdapter(
    val fragment: BaseShowcaseFragment,
    val rowModel: RowModel
) : RecyclerView.Adapter<ViewSliderPagerAdapter.ViewSliderPagerViewHolder>() {

    private val slider = Slider(rowModel, emptyList())

    init {
        // The observer is tied to the fragment's view lifecycle, so updates stop once that view is
        // destroyed.
        this.fragment.viewModel.getRowItemsLive(this.fragment.requirePeer(), rowModel.randomId)
            .observe(this.fragment.viewLifecycleOwner) {
                // Pages are only re-laid out when the set of item ids changes
                when {
                    it == null -> {}
                    // When the ids match in order, for example [a, b] against [a, b], only the
                    // stored models are swapped and no page is rebuilt. [a, b] against [b, a]
                    // counts as a change and notifies the adapter.
                    this.slider.rowItemModels.map { sliderModel -> sliderModel.randomId } ==
                            it.map { rowItemModel -> rowItemModel.randomId } -> { this.slider.rowItemModels = it }
                    else -> {
                        this.slider.rowItemModels = it
                        notifyDataSetChanged()
                    }
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewSliderPagerViewHolder {
        return ViewSliderPagerViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.showcase_banner_view_row, parent, false))
    }

    override fun getItemCount(): Int = this.slider.pageCount

    override fun onBindViewHolder(holder: ViewSliderPagerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewSliderPagerViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        var position: Int? = null

        init {
            this.containerView.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV).layoutManager =
                LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
            this.containerView.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV).isNestedScrollingEnabled = false
        }

        fun bind(position: Int) {
            when {
                this.position != null && position == this.position -> {}
                else -> {
                    // Each page gets a fresh ViewBannerAdapter over the shared Slider, told which
                    // page index to show, with 8dp converted to pixels by Screen.dp.
                    this.containerView.findViewById<RecyclerView>(R.id.showcaseBannerViewRowRV).adapter = ViewBannerAdapter(
                        fragment, slider, position, Screen.dp(8F), false
                    )
                }
            }
        }
    }
}
