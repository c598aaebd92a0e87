/*
 * Shows a showcase's rows as a vertical list that follows live data from the fragment's view
 * model. On construction it observes the enabled rows for the fragment's peer and this showcase's
 * random id, and filters them by banner grid type. Whenever the result changes, it replaces
 * itemList and refreshes every row. Each row's type string picks one of three view types, which
 * decides the binding and holder to create and which holder's bind receives the row.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.ViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

@SuppressLint("NotifyDataSetChanged")
class ViewRowAdapter(
    val fragment: BaseShowcaseFragment,
    private val showcaseModel: ShowcaseModel
) : RecyclerView.Adapter<ViewRowViewHolder>() {

    /**
     * Distinct view type numbers shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    /**
     * Stays empty until the first non-null emission arrives, so no rows show before then.
     */
    var itemList: List<RowModel> = emptyList()

    init {
        // Observing with viewLifecycleOwner ties updates to the fragment's view, so the adapter
        // must be created while that view exists, because reading viewLifecycleOwner earlier
        // throws.
        fragment.viewModel.getEnabledRowsLive(
            fragment.requirePeer(),
            showcaseModel.randomId
        ).observe(fragment.viewLifecycleOwner) {
            // A null emission is ignored and the current rows stay on screen.
            if (it != null) {
                // Rows with a grid type are kept only if that grid type is a known banner grid
                val newList = it.filter { item ->
                    var keep = true
                    // For example, a grid type of THREE keeps the row only when bannerGridNames
                    // contains THREE, while a null or blank grid type keeps it.
                    item.gridType?.let { bannerGridType ->
                        if (bannerGridType.isNotBlank()) {
                            keep =
                                fragment.viewModel.bannerGridNames.contains(bannerGridType)
                        }
                    } ?: run {
                        keep = true
                    }
                    keep
                }
                // Refreshing only on an unequal list avoids rebinding every row when the same data
                // is emitted again; notifyDataSetChanged is why the class suppresses that lint
                // check.
                if (itemList != newList) {
                    itemList = newList
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Any type string other than these three throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position].type) {
            ShowcaseConstants.Companion.RowType.ROW_TYPE_BANNER.name -> BANNER_ROW_VIEW_TYPE
            ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name -> SLIDER_ROW_VIEW_TYPE
            ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in ${javaClass.canonicalName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        return when (viewType) {
            BANNER_ROW_VIEW_TYPE -> {
                val binding = ShowcaseBannerViewRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewBannerViewHolder(fragment, binding)
            }
            SLIDER_ROW_VIEW_TYPE -> {
                val binding = ShowcaseSliderViewRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewSliderViewHolder(fragment, binding)
            }
            LIST_ROW_VIEW_TYPE -> {
                val binding = ShowcaseCategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewListViewHolder(fragment, binding)
            }
            else -> throw Exception("Unsupported viewType = $viewType in ${javaClass.canonicalName}")
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ViewRowViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Each cast relies on RecyclerView passing a holder created for this position's view
            // type.
            BANNER_ROW_VIEW_TYPE -> (holder as ViewBannerViewHolder).bind(itemList[position])
            SLIDER_ROW_VIEW_TYPE -> (holder as ViewSliderViewHolder).bind(itemList[position])
            LIST_ROW_VIEW_TYPE -> (holder as ViewListViewHolder).bind(itemList[position])
            else -> throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${javaClass.canonicalName}")
        }
    }

}
