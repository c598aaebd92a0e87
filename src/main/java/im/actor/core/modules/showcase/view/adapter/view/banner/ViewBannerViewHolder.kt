/*
 * Shows one showcase row as a horizontal strip of banners with an optional title above it. The
 * title is refreshed on every bind, but the inner banner adapter is built only when a row with a
 * different randomId arrives, so rebinding the same row keeps the adapter it already has.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

class ViewBannerViewHolder(val fragment: BaseShowcaseFragment, private val binding: ShowcaseBannerViewRowBinding) :
    ViewRowViewHolder(binding.root) {

    /**
     * Row currently shown; null until the first bind, and its randomId decides whether the next
     * bind must build a new adapter.
     */
    private var rowModel: RowModel? = null

    init {
        binding.showcaseBannerViewRowRV.layoutManager = LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        // The strip's own size does not depend on its banners, so RecyclerView can skip relaying
        // out itself when the adapter changes.
        binding.showcaseBannerViewRowRV.setHasFixedSize(true)
    }

    fun bind(rowModel: RowModel) {

        binding.showcaseBannerTitleTV.text = rowModel.title
        // A null or blank title hides the header entirely rather than leaving an empty gap.
        binding.showcaseBannerTitleTV.visibility = if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE

        // Rebuild the adapter only when a different row is bound
        if (this.rowModel == null || (rowModel.randomId != this.rowModel!!.randomId)) {
            val adapter = ViewBannerAdapter(fragment, rowModel, Screen.dp(8F))
            // The cache size equals the banner count from Banner(rowModel), so every banner view
            // can stay cached while scrolling sideways instead of being rebound.
            binding.showcaseBannerViewRowRV.setItemViewCacheSize(Banner(rowModel).getItemCount())
            binding.showcaseBannerViewRowRV.adapter = adapter
            this.rowModel = rowModel
        }

    }

}
