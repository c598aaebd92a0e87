/*
 * Shows a showcase screen as a vertical list of rows, with one slider row built here placed ahead
 * of the given category rows. The row list is fixed when the adapter is constructed. Each row's
 * type string maps to a view type, which picks the layout binding and holder in
 * onCreateViewHolder. onBindViewHolder then gives the slider holder the separate slides list and
 * gives each list holder its own row.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.OldViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding

class OldViewRowAdapter(
    val fragment: BaseShowcaseFragment,
    private val slides: List<RowItemModel>,
    private val categories: List<RowModel>
) : RecyclerView.Adapter<ViewRowViewHolder>() {

    /**
     * View type numbers returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    companion object {
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    // A synthetic slider row always comes first, followed by the categories
    var itemList: List<RowModel> =
        mutableListOf(
            RowModel(
                fragment.requirePeer().peerId.toLong(), 1L,
                Row(
                    0L, ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name, null, null,
                    ShowcaseConstants.Companion.BannerGridType.THREE.name, true, 0L
                ), false
            )
        )
            .apply { this.addAll(categories) }

    /**
     * Only slider and list row types are accepted, so a category with any other type string makes
     * this throw during layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position].type) {
            ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name -> SLIDER_ROW_VIEW_TYPE
            ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in ${javaClass.canonicalName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        return when (viewType) {
            SLIDER_ROW_VIEW_TYPE -> {
                val binding = ShowcaseOldViewSliderRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OldViewSliderViewHolder(fragment, binding)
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
            // The slider row ignores its own RowModel and shows the constructor's slides. The cast
            // holds because RecyclerView binds a holder created for the same view type.
            SLIDER_ROW_VIEW_TYPE -> (holder as OldViewSliderViewHolder).bind(slides)
            LIST_ROW_VIEW_TYPE -> (holder as ViewListViewHolder).bind(itemList[position])
            else -> throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${javaClass.canonicalName}")
        }
    }

}
