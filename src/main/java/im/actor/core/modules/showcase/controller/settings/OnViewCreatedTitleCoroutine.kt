/*
 * Fills the nested title field with the title of the showcase whose parent is the row's randomId;
 * if none is found, null is passed to setText.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.storage.RowItemModel

class OnViewCreatedTitleCoroutine(
    private val fragment: BannerItemEditFragment,
    private val rowItemModel: RowItemModel
) {

    suspend fun run() {
        fragment.binding.showcaseNestedET.setText(
        fragment.viewModel.getShowcaseByParent(
                fragment.requirePeer(),
                rowItemModel.randomId)?.title)
    }

}
