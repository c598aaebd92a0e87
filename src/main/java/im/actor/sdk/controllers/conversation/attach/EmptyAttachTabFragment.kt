/*
 * Acts as a placeholder attach tab: it inflates a fixed empty layout, always reports zero selected
 * items and leaves show, hide, processing and clearing empty.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R

class EmptyAttachTabFragment : SelectItemFragment() {

    override fun getSelectedSize() = 0

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_empty_attach_tab, container, false)
    }

    override fun processSelection() {
    }

    override fun clearSelection() {
    }
}
