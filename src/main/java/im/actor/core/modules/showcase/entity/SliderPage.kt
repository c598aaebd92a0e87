/*
 * Bundles a Slider with a mutable list of RowItemModel records.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel

data class SliderPage(
    val slider: Slider,
    val rowItemModels: MutableList<RowItemModel>
)
