/*
 * Switches HomeFragment's stream header between two layouts depending on the shown flag and guest
 * status.
 */
package im.actor.core.modules.project.controller

import android.view.Gravity

import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ResumeVisibilityUpdate(
    private val shown: Boolean,
    private val fragment: HomeFragment
) {

    fun update() {
        // Editing controls appear only when shown and the user is not a guest. The FAB also needs
        // shouldShowFab; otherwise the add-list control is hidden and any open create-list view is
        // dismissed.
        if (shown && !fragment.groupVM.isGuest.get()) {
            fragment.binding.projectStreamTV.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            fragment.binding.projectAddListTV.visible()
            if (fragment.shouldShowFab) {
                fragment.showView(fragment.binding.projectAddItemFAB)
            }
        } else {
            fragment.binding.projectAddListTV.gone()
            fragment.binding.projectStreamTV.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            fragment.dismissCreateListView()
        }
    }

}
