/*
 * Shows the text of a single showcase row item. The item id is read from the activity's "PARAM_1"
 * extra, and the text view is placed inside the base layout's baseShowcaseRoot frame.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import im.actor.sdk.R

class RowItemDetailTextFragment : BaseShowcaseFragment(true) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val text = inflater.inflate(R.layout.showcase_row_item_detail_text, container, false)
        setTitle(getString(R.string.showcase_detail_text))
        val rid = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // requirePeer throws when no showcase peer exists. The TextView updates on each emission
        // of the item.
        viewModel.getRowItemById(requirePeer(), rid)
            .observe(viewLifecycleOwner) {
                text.findViewById<TextView>(R.id.showcaseItemDetailTextTV).text = it.text
            }
        view!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(text)
        return view
    }
}
