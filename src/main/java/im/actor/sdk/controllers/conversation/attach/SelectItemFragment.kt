/*
 * Base for attachment-picker tabs: do-nothing show, hide and selection hooks, plus attachFragment,
 * which casts parentFragment and throws otherwise.
 */
package im.actor.sdk.controllers.conversation.attach

import im.actor.sdk.controllers.BaseFragment

open class SelectItemFragment : BaseFragment() {
    open fun onShow() {}

    open fun onHide() {}

    open fun getSelectedSize(): Int = 0

    open fun clearSelection() {}

    open fun processSelection() {}

    val attachFragment: AttachFragment
        get() = parentFragment as AttachFragment
}
