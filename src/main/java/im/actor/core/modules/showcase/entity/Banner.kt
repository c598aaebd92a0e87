/*
 * Gives a banner row's layout. The row's gridType names a BannerGridType, whose ratios and
 * percentages give each cell's ratio and share, and whose ratio count gives the item count.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants

data class Banner constructor(val rowModel: RowModel, var rowItemModels: List<RowItemModel> = listOf<RowItemModel>()) {

    private fun getGridEnum(): ShowcaseConstants.Companion.BannerGridType {
        // Throws if gridType is null or names no constant.
        return ShowcaseConstants.Companion.BannerGridType.valueOf(rowModel.gridType!!)
    }

    fun getItemRatio(position: Int): Double {
        return getGridEnum().ratios.get(position).toDouble()
    }

    fun getItemPercentage(position: Int): Float {
        return getGridEnum().percentages.get(position).toFloat()
    }

    fun getItemCount(): Int {
        return getGridEnum().ratios.size
    }
}
