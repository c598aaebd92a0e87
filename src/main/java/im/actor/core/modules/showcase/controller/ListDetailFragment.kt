/*
 * Shows one showcase row. Its title and optional description come from the row LiveData, and its
 * items appear in a grid backed by ListAdapter. The row id is read from the hosting activity's
 * "PARAM_1" extra. The category layout is inflated on its own and added into the base layout's
 * baseShowcaseRoot frame.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import im.actor.core.modules.showcase.view.ExpandableHeightGridView
import im.actor.core.modules.showcase.view.adapter.ListAdapter
import im.actor.sdk.R

class ListDetailFragment : BaseShowcaseFragment(true) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val cat = inflater.inflate(R.layout.showcase_category_detail, container, false)
        setTitle(R.string.app_name)
        // A missing extra yields row id 0.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // requirePeer throws when there is no showcase peer, so this screen needs one to exist.
        viewModel.getRowLive(requirePeer(), rowId)
            .observe(viewLifecycleOwner) {
                setTitle(it.title)
                // A null description hides its TextView entirely instead of leaving an empty line.
                if (it.desc == null) {
                    cat.findViewById<TextView>(R.id.showcaseCategoryDescriptionTV).visibility = View.GONE
                } else {
                    cat.findViewById<TextView>(R.id.showcaseCategoryDescriptionTV).text = it.desc
                }
            }
        viewModel.getRowItemsLive(requirePeer(), rowId)
            .observe(viewLifecycleOwner) {
                cat.findViewById<ExpandableHeightGridView>(R.id.showcaseCategoryItems).apply {
                    // Every emission of the item list replaces the grid's adapter with a new
                    // ListAdapter.
                    adapter = ListAdapter(this@ListDetailFragment, it)
                }
            }
        // Starts the scroll view at the top.
        cat.findViewById<ScrollView>(R.id.showcaseCategorySV).smoothScrollTo(0,0)
        // The base onCreateView always returns its inflated layout, so the non-null assertion
        // holds.
        view!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(cat)
        return view
    }
}
