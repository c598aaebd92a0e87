/*
 * Lets the user retitle a slider row and reorder its pages. onCreateView places the form inside
 * the base fragment's layout and loads the row in a coroutine. The "next" menu action saves the
 * edited title through the module and closes the activity. rowModel and adapter stay null until
 * that load ends, so the save step and onResume check them first.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputEditText
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page.EditSliderPageAdapter
import im.actor.sdk.R

class SliderPageEditFragment : BaseShowcaseFragment(true) {
    /**
     * Set only after the row loads; onResume redraws it each time the fragment resumes.
     */
    var adapter: EditSliderPageAdapter? = null
    var rowModel: RowModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val root: View = inflater.inflate(R.layout.showcase_slider_page_edit_fragment, container, false)

        setTitle(R.string.showcase_edit_slide)
        // Row id comes from the activity's "PARAM_1" extra, or 0 when the extra is absent.
        val id = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // The coroutine follows the view lifecycle, so the view is returned before the title and
        // list are filled in.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rowModel = viewModel.getRow(requirePeer(), id)
            root.findViewById<TextInputEditText>(R.id.showcaseTitleET).setText(rowModel!!.title)
            // The same adapter is the drag listener, so it receives the list's reorder events.
            adapter = EditSliderPageAdapter(this@SliderPageEditFragment, Slider(rowModel!!))
            root.findViewById<DragListView>(R.id.showcaseEditSliderPageDragLV).setLayoutManager(LinearLayoutManager(root.context))
            root.findViewById<DragListView>(R.id.showcaseEditSliderPageDragLV).setAdapter(adapter, false)
            root.findViewById<DragListView>(R.id.showcaseEditSliderPageDragLV).setCanNotDragBelowBottomItem(true)
            root.findViewById<DragListView>(R.id.showcaseEditSliderPageDragLV).setCanDragHorizontally(false)
            root.findViewById<DragListView>(R.id.showcaseEditSliderPageDragLV).setDragListListener(adapter)
        }

        // The form goes into the base fragment's frame, which needs super.onCreateView to return
        // non-null.
        view!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(root)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // Tapping next before the row has loaded does nothing.
            if (rowModel != null) {
                val title = requireView().findViewById<TextInputEditText>(R.id.showcaseTitleET).text.toString()
                // A blank title is stored as null, for example "  " becomes null.
                rowModel!!.title = if (title.isBlank()) null else title
                // The activity closes only once the update resolves.
                execute(module.updateRow(requirePeer(), rowModel!!)).then {
                    finishActivity()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }
}
