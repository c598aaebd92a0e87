/*
 * Keeps a drag-reorderable list of a showcase's rows in step with row LiveData from the fragment's
 * view model, with a trailing null entry that is shown as the add-row control. Each observed list
 * is filtered to rows whose grid type is blank or a known banner grid name, then either appended
 * by one item or swapped in whole. Dropping a row gives it a sort key midway between its new
 * neighbours and saves it through the module. The add methods create rows through the module
 * instead of editing the item list.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragItemAdapter.ViewHolder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType.ROW_TYPE_BANNER
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER
import im.actor.core.modules.showcase.view.adapter.settings.edit.add.EditAddRowViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.EditBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.EditListViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.EditSliderViewHolder
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R

class EditRowAdapter(
    val fragment: BaseShowcaseFragment,
    private val showcaseModel: ShowcaseModel,
) : DragItemAdapter<RowModel, ViewHolder>(), DragListView.DragListListener {

    /**
     * View types returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val ADD_ROW_VIEW_TYPE = 0
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    init {
        // the trailing null item is the "add row" entry
        setItemList(mutableListOf(null))

        // Observing with viewLifecycleOwner requires the adapter to be built after the fragment's
        // view exists, or the getter throws.
        fragment.viewModel.getRowsLive(fragment.requirePeer(), showcaseModel.randomId)
            .observe(fragment.viewLifecycleOwner) { rows ->
                synchronized(this@EditRowAdapter) {
                    rows?.let { newList ->
                        val supportedRows = newList.filter { rowModel ->
                            if (rowModel.gridType.isNullOrBlank())
                                true
                            else
                                fragment.viewModel.bannerGridNames.contains(rowModel.gridType)

                        }
                        // itemCount includes the trailing null, so this sublist holds only the
                        // real rows; an unchanged list causes no update.
                        if (mItemList.subList(0, itemCount - 1) == supportedRows)
                            return@observe
                        submitNewRows(supportedRows)
                    }
                }
            }
    }

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    /**
     * Only the dropped row gets a new key; its neighbours keep theirs.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        val rowModel = itemList[toPosition]
        val prev = (if ((toPosition > 0)) itemList[toPosition - 1] else null)
        // itemCount - 2 is the last real row, because the final slot is the add row; a row dropped
        // there has no next neighbour.
        val next = (if (toPosition < itemCount - 2) itemList[toPosition + 1] else null)
        val prevOrderKey: Long = if (prev == null) 0 else prev.sortKey
        // With no previous row the lower bound is 0, and with no next row the upper bound is
        // JavaUtil.getSortKey(0).
        val nextOrderKey: Long = if (next == null) JavaUtil.getSortKey(0) else next.sortKey
        // For example, between rows with keys 100 and 300 the dropped row gets 200. If neighbour
        // keys differ by 1, the midpoint equals the lower key.
        val newOrderKey = (prevOrderKey + nextOrderKey) / 2
        // A dropped null entry has nothing to save; a row is saved only when its key actually
        // changes.
        if (rowModel == null || rowModel.sortKey != newOrderKey) {
            rowModel?.sortKey = newOrderKey
            rowModel?.let { fragment.module.updateRow(fragment.requirePeer(), it) }
        }
    }

    /**
     * With itemCount 4 (three rows plus the add row) and a new list of four rows whose first three
     * match, the fourth is inserted at index 3, just before the null. Any other difference
     * rebuilds the list with a fresh trailing null and redraws it all.
     */
    private fun submitNewRows(newList: List<RowModel>) {
        if (newList.size == itemCount &&
            newList.subList(0, newList.size - 1) == mItemList.subList(0, itemCount - 1)
        ) {
            addItem(newList.size - 1, newList.last())
        } else {
            mItemList = newList.toMutableList<RowModel?>().apply { add(null) }
            notifyDataSetChanged()
        }
    }

    /**
     * The new row has null for its middle fields and the given grid type name, and the last
     * argument to addRow is true.
     */
    fun addBanner(bannerGridType: BannerGridType) {
        fragment.module.addRow(
            fragment.requirePeer(), Row(
                showcaseModel.randomId,
                ROW_TYPE_BANNER.name,
                null,
                null,
                bannerGridType.name,
                false
            ), RandomUtils.nextRid(), true
        )
    }

    /**
     * Same as addBanner, but the row type is slider.
     */
    fun addSlider(sliderGridType: BannerGridType) {
        fragment.module.addRow(
            fragment.requirePeer(), Row(
                showcaseModel.randomId,
                ROW_TYPE_SLIDER.name,
                null,
                null,
                sliderGridType.name,
                false
            ), RandomUtils.nextRid(), true
        )
    }

    /**
     * A list row has no grid type and passes false as the last argument to addRow, unlike banners
     * and sliders.
     */
    fun addList() {
        fragment.module.addRow(
            fragment.requirePeer(), Row(
                showcaseModel.randomId,
                ROW_TYPE_LIST.name,
                null,
                null,
                null,
                false
            ), RandomUtils.nextRid(), false
        )
    }

    /**
     * The add row reports 0, while real rows use their randomId.
     */
    override fun getUniqueItemId(position: Int): Long {
        return itemList[position]?.randomId ?: 0
    }

    /**
     * Types are matched by enum name; a row whose type string is none of the three throws, because
     * the observer filters only by grid type.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemList[position] == null -> ADD_ROW_VIEW_TYPE
            itemList[position]!!.type == ROW_TYPE_BANNER.name -> BANNER_ROW_VIEW_TYPE
            itemList[position]!!.type == ROW_TYPE_SLIDER.name -> SLIDER_ROW_VIEW_TYPE
            itemList[position]!!.type == ROW_TYPE_LIST.name -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in " + EditRowAdapter::class.java.canonicalName)
        }
    }

    /**
     * The add-row holder is given this adapter, while the row editors are given the fragment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditRowViewHolder {
        return when (viewType) {
            ADD_ROW_VIEW_TYPE ->
                EditAddRowViewHolder(
                    this,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.showcase_new_row, parent, false)
                )

            BANNER_ROW_VIEW_TYPE -> EditBannerViewHolder(
                fragment,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.showcase_banner_edit_row, parent, false)
            )

            SLIDER_ROW_VIEW_TYPE -> EditSliderViewHolder(
                fragment,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.showcase_slider_edit_row, parent, false)
            )

            LIST_ROW_VIEW_TYPE -> EditListViewHolder(
                fragment,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.showcase_list_edit_row, parent, false)
            )

            else -> throw Exception("Unsupported viewType = " + viewType + " in " + EditRowAdapter::class.java.canonicalName)
        }
    }

    /**
     * The base DragItemAdapter binding runs before the row-specific bind; the add row needs
     * nothing more.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            ADD_ROW_VIEW_TYPE -> {}
            BANNER_ROW_VIEW_TYPE -> {
                val bannerHolder = holder as EditBannerViewHolder
                bannerHolder.bind(itemList[position]!!)
            }

            SLIDER_ROW_VIEW_TYPE -> {
                val sliderHolder = holder as EditSliderViewHolder
                sliderHolder.bind(itemList[position]!!)
            }

            LIST_ROW_VIEW_TYPE -> {
                val listHolder = holder as EditListViewHolder
                listHolder.bind(itemList[position]!!)
            }

            else -> throw Exception(
                "Unsupported viewType = " + getItemViewType(
                    position
                ) + " in " + EditRowAdapter::class.java.canonicalName
            )
        }
    }

}
