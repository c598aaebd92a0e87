/*
 * Edits one showcase list row: it loads the row by the id passed in the host activity's intent,
 * shows its title and description, and hosts a draggable item list run by EditListPageAdapter. The
 * row is fetched asynchronously in onViewCreated and kept in rowModel. Both the Next menu action
 * and the picked-username result depend on that row. Next writes the edited text back and saves
 * the row before closing, and a username picked on another screen is added to the row as a new
 * item.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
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
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.page.EditListPageAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListPageEditFragmentBinding

class ListEditFragment : BaseShowcaseFragment(true) {

    private var _binding: ShowcaseListPageEditFragmentBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: ShowcaseListPageEditFragmentBinding get() = _binding!!

    companion object {
        /**
         * Request code matched in onActivityResult for a username-pick result.
         */
        const val PICK_USERNAME = 1
    }
    lateinit var rowModel: RowModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment supplies the outer layout; this screen's own layout is inflated
        // unattached and then placed inside that layout's baseShowcaseRoot frame.
        val v = super.onCreateView(inflater, container, savedInstanceState)

        _binding = ShowcaseListPageEditFragmentBinding.inflate(inflater, container, false)
        v!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(binding.getRoot())

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.showcase_edit_list)

        // Row id from the host activity's intent; a missing extra yields 0, which is passed to
        // getRow unchanged.
        val id = requireActivity().intent.getLongExtra("PARAM_1", 0)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // rowModel is assigned only when this block runs, so menu actions before the row loads
            // are ignored.
            rowModel = viewModel.getRow(requirePeer(), id)
            binding.showcaseTitleET.setText(rowModel.title)
            binding.showcaseDescET.setText(rowModel.desc)

            val adapter = EditListPageAdapter(this@ListEditFragment, rowModel)
            binding.showcaseEditListPageDragLV.setLayoutManager(LinearLayoutManager(binding.root.context))
            binding.showcaseEditListPageDragLV.setAdapter(adapter, false)
            // Items cannot be dragged below the last one, and only vertical drags are allowed.
            binding.showcaseEditListPageDragLV.setCanNotDragBelowBottomItem(true)
            binding.showcaseEditListPageDragLV.setCanDragHorizontally(false)
            // The adapter both supplies the items and receives the list's drag events.
            binding.showcaseEditListPageDragLV.setDragListListener(adapter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared entity_form menu is reused with Edit and Delete hidden, leaving Next as the
        // action this screen handles.
        menu.findItem(R.id.edit).setVisible(false)
        menu.findItem(R.id.delete).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //
        // NEXT
        //
        if (item.getItemId() == R.id.next && ::rowModel.isInitialized) {
            // Blank or whitespace-only text is stored as null rather than as an empty string, so "
            // " becomes null.
            rowModel.title = if (binding.showcaseTitleET.getText().toString().isBlank())
                null
            else
                binding.showcaseTitleET.getText().toString()
            rowModel.desc = if (binding.showcaseDescET.getText().toString().isBlank())
                null
            else
                binding.showcaseDescET.getText().toString()

            // The activity closes only after updateRow completes successfully through then; the
            // menu event still falls through to the superclass.
            execute(module.updateRow(requirePeer(), rowModel)).then { r -> finishActivity() }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode==Activity.RESULT_OK){
            when(requestCode){
                PICK_USERNAME ->{
                    // rowModel must already be loaded here. The picked peer's id arrives under the
                    // "result" extra set by PickUsernameFragment and becomes the sixth RowItem
                    // field. The row's randomId ties the item to its row, and a fresh random id is
                    // passed for the new item.
                    val username = data!!.getLongExtra("result",0L)
                    module.addRowItem(requirePeer(), RowItem(rowModel.randomId,null,null,null
                        ,null,username,null,null,null,null
                        ,null,null), RandomUtils.nextRid())
                }
            }

        }
    }
}
