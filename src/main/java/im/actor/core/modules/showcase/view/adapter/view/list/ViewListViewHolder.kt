/*
 * Shows one showcase row as a title and description above a horizontal item list, and opens that
 * row's category detail screen when the header container is tapped. The texts are refreshed on
 * every bind. A new ViewListAdapter is built only when the row's randomId differs from the last
 * bound row, and that stored row is the one the click opens.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ViewListViewHolder(val fragment: BaseShowcaseFragment, private val binding: ShowcaseCategoryItemBinding) :
    ViewRowViewHolder(binding.root) {

    /**
     * Read by the click listener, so a tap before the first bind does nothing.
     */
    private var rowModel: RowModel? = null

    init {
        binding.categoryItemsRecyclerView.layoutManager =
            LinearLayoutManager(
                itemView.context,
                RecyclerView.HORIZONTAL,
                false
            )
        binding.categoryItemsRecyclerView.isNestedScrollingEnabled = true
        // Registered once, but reads rowModel at click time, so it follows later binds without
        // being set again.
        binding.showcaseCategoryRootLL.setOnClickListener {
            rowModel?.let { row ->
                fragment.requireActivity().startActivity(
                    ShowcaseIntents.openCategoryDetail(
                        fragment.requirePeer(),
                        fragment.requireActivity(),
                        row.randomId
                    )
                )
            }
        }
    }

    fun bind(rowModel: RowModel) {

        // Each text is either filled and shown or hidden, so a recycled holder never keeps the
        // previous row's title or description.
        if (!rowModel.title.isNullOrBlank()) {
            binding.showcaseCategoryTitleTV.text = rowModel.title
            binding.showcaseCategoryTitleTV.visible()
        } else {
            binding.showcaseCategoryTitleTV.gone()
        }

        if (!rowModel.desc.isNullOrBlank()) {
            binding.showcaseCategoryDescTV.text = rowModel.desc
            binding.showcaseCategoryDescTV.visible()
        } else {
            binding.showcaseCategoryDescTV.gone()
        }

        // Rebuild the adapter only when a different row is bound
        if (this.rowModel == null || (rowModel.randomId != this.rowModel!!.randomId)) {
            val adapter = ViewListAdapter(fragment, rowModel)
            binding.categoryItemsRecyclerView.setHasFixedSize(true)
            // Ten matches the limit of 10 that ViewListAdapter passes when it asks for the row's
            // items.
            binding.categoryItemsRecyclerView.setItemViewCacheSize(10)
            binding.categoryItemsRecyclerView.adapter = adapter
            this.rowModel = rowModel
        }

    }

}
