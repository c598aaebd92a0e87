package im.actor.core.modules.showcase.util

import im.actor.sdk.R

class ShowcaseConstants {

    companion object {

        /**
         * Names are stored in RowModel.type.
         */
        enum class RowType {
            ROW_TYPE_BANNER,
            ROW_TYPE_SLIDER,
            ROW_TYPE_LIST
        }

        /**
         * Names are stored in RowModel.gridType. Each item of a grid has a height ratio (height =
         * ratio x width) and a share of the row's width; items of one grid get equal heights, so
         * percentage x ratio is the same for all of them, and the percentages sum to 1.
         */
        enum class BannerGridType(val desc: Int, val icon: Int, val ratios: List<Double>, val percentages: List<Double>) {
            ONE(R.string.showcase_grid_one, R.drawable.ic_showcase_banner, listOf(0.5), listOf(1.0)),
            ONE_THIN(R.string.showcase_grid_one_thin, R.drawable.ic_showcase_banner, listOf(0.25), listOf(1.0)),
            TWO(R.string.showcase_grid_two, R.drawable.ic_showcase_banner, listOf(1.0, 1.0), listOf(0.5, 0.5)),
            TWO_WIDE(R.string.showcase_grid_two_wide, R.drawable.ic_showcase_banner, listOf(0.5, 0.5), listOf(0.5, 0.5)),
            THREE(R.string.showcase_grid_three, R.drawable.ic_showcase_banner, listOf(1.0, 1.0, 1.0), listOf(1.0 / 3, 1.0 / 3, 1.0 / 3)),
            FOUR(R.string.showcase_grid_four, R.drawable.ic_showcase_banner, listOf(1.0, 1.0, 1.0, 1.0), listOf(0.25, 0.25, 0.25, 0.25)),
            TWO_ONE(R.string.showcase_grid_two_one, R.drawable.ic_showcase_banner, listOf(0.5, 1.0), listOf(2.0 / 3, 1.0 / 3)),
            ONE_TWO(R.string.showcase_grid_one_two, R.drawable.ic_showcase_banner, listOf(1.0, 0.5), listOf(1.0 / 3, 2.0 / 3)),
            TWO_ONE_ONE(R.string.showcase_grid_two_one_one, R.drawable.ic_showcase_banner, listOf(0.5, 1.0, 1.0), listOf(0.5, 0.25, 0.25)),
            ONE_TWO_ONE(R.string.showcase_grid_one_two_one, R.drawable.ic_showcase_banner, listOf(1.0, 0.5, 1.0), listOf(0.25, 0.5, 0.25)),
            ONE_ONE_TWO(R.string.showcase_grid_one_one_two, R.drawable.ic_showcase_banner, listOf(1.0, 1.0, 0.5), listOf(0.25, 0.25, 0.5)),
            TWO_TALL(R.string.showcase_grid_two_tall, R.drawable.ic_showcase_banner, listOf(1.5, 1.5), listOf(0.5, 0.5)),
            THREE_TALL(R.string.showcase_grid_three_tall, R.drawable.ic_showcase_banner, listOf(1.5, 1.5, 1.5), listOf(1.0 / 3, 1.0 / 3, 1.0 / 3))
        }
    }
}
