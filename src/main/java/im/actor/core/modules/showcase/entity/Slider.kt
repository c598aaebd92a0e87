/*
 * Slider splits a banner row's items into fixed-size pages whose size, per-item ratios and
 * percentages come from the BannerGridType named by the row's gridType.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType

/**
 * Processes Banner Data to get ratios, percentages and views per screen
 */
data class Slider(
        val rowModel: RowModel,
        var rowItemModels: List<RowItemModel> = listOf()
) {

    /**
     * Throws if gridType is null or names no BannerGridType constant.
     */
    private val gridEnum: BannerGridType get() = BannerGridType.valueOf(rowModel.gridType!!)

    /**
     * Position wraps per page: with three ratios, position 4 reads ratios[1].
     */
    fun getItemRatio(position: Int): Double = gridEnum.ratios[position % itemCount]

    fun getItemPercentage(position: Int): Float = gridEnum.percentages[position % itemCount].toFloat()

    val itemCount: Int get() = gridEnum.ratios.size

    /**
     * Integer division drops a partial page: 7 items at 3 per page give 2 pages.
     */
    val pageCount get() = rowItemModels.size / itemCount

    fun getPage(position: Int): Banner {
        return Banner(rowModel = rowModel, rowItemModels = rowItemModels.subList(
                itemCount * position, (position + 1) * itemCount))
    }

    fun getSliderPage(position: Int): SliderPage {
        return SliderPage(slider = this, rowItemModels = rowItemModels.subList(
                itemCount * position, (position + 1) * itemCount).toMutableList())
    }
}
