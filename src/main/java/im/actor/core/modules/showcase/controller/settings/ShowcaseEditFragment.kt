/*
 * Shows an editor for a showcase's rows inside the base showcase layout, in root or child mode
 * depending on whether the activity intent carries PARAM_1. Child mode loads the showcase with
 * that id and binds it to a draggable list. Root mode first looks for old rows under id 0 and row
 * items under id 1. If any exist, it offers to delete them, waits until both remaining counts
 * reach zero, and then reruns the root setup. Otherwise it observes the root showcases, creates
 * one when the list is empty, and binds the first non-pending showcase.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ShowcaseEditFragment : BaseShowcaseFragment(true) {

    /**
     * Chooses which initView overload runs, so it must be set in onCreate before onCreateView
     * reads it.
     */
    private var isRoot = true
    /**
     * Must be set before initDragLV runs, because that method dereferences it with !!.
     */
    private var showcaseModel: ShowcaseModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        isRoot = !requireActivity().intent.hasExtra("PARAM_1")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mainView = super.onCreateView(inflater, container, savedInstanceState)
        val fragment = inflater.inflate(R.layout.showcase_edit_fragment, container, false)
        setTitle(R.string.showcase_edit_showcase)
        // Without a peer nothing is loaded, but the inflated layout is still attached, so the
        // screen stays empty.
        if (hasPeer) {
            if (isRoot) {
                initView(fragment)
            } else {
                initView(fragment, requireActivity().intent.getLongExtra("PARAM_1", 0))
            }
        }
        mainView!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(fragment)
        return mainView
    }

    /**
     * If getShowcase returns null, nothing is bound, and the list and the generic title stay as
     * they are.
     */
    private fun initView(fragment: View, showcaseId: Long) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val model = viewModel.getShowcase(requirePeer(), showcaseId)
            if (model != null) {
                showcaseModel = model
                setTitle(model.title)
                initDragLV(fragment)
            }
        }
    }

    internal fun initView(fragment: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val peer = requirePeer()
            val categories = viewModel.getRowItems(peer, 1L)
            val products = viewModel.getRows(peer, 0L)
            // For example, no row items under 1 and two rows under 0 gives hasOld = true, so the
            // removal prompt is shown instead of the list.
            val hasOld = categories.isNotEmpty() || products.isNotEmpty()
            if (!hasOld) {
                fragment.findViewById<LinearLayout>(R.id.showcaseMustRemoveOldLL).gone()
                val data = viewModel.getRootShowcasesLive(requirePeer())
                data.observe(viewLifecycleOwner) {
                    if (it.isNotEmpty()) {
                        // Pending showcases are skipped; if every one is pending, binding waits
                        // for a later emission, since this observer stays active.
                        if (it.any { sc -> !sc.isPending }) {
                            showcaseModel = it.first { sc -> !sc.isPending }
                            initDragLV(fragment)
                        }
                    } else {
                        // Adds an empty showcase with a fresh random id; any later non-empty
                        // emission of this same observer binds the list.
                        module.addShowcase(requirePeer(), Showcase(null, null), RandomUtils.nextRid())
                    }
                }
            } else {
                fragment.findViewById<LinearLayout>(R.id.showcaseMustRemoveOldLL).visible()
                fragment.findViewById<Button>(R.id.showcaseRemoveOldBT).setOnClickListener {
                    // Blocks removal while the connection is being established and shows an error
                    // toast instead.
                    if (!GlobalUtils.isConnecting()) {
                        showRemoveOldDialog(fragment, categories, products)
                    } else {
                        toast(R.string.error_connection)
                    }
                }
            }
        }
    }

    private fun showRemoveOldDialog(fragment: View, categories: List<RowItemModel>, products: List<RowModel>) {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(R.string.showcase_remove_old_alert)
        alertDialog.setPositiveButton(R.string.dialog_yes) { _, _ ->
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {

                // The ids to delete are each row's randomId, each top-level item's randomId and
                // the items under every row. For example, two rows with three items each plus one
                // top-level item gives 2 + 1 + 6 = 9 ids.
                val collectionIds = products.map { it.randomId }
                val groupIds = categories.map { it.randomId }.toMutableList()

                val peer = requirePeer()
                products.forEach {
                    val groups = viewModel.getRowItems(peer, it.randomId)
                    groupIds.addAll(groups.map { gr -> gr.randomId }.toMutableList())
                }

                val ids = mutableListOf<Long>()
                ids.addAll(collectionIds)
                ids.addAll(groupIds)
                module.deleteMessages(requirePeer(), ids.toLongArray())

                // Resolves only after both remaining-count observers report zero. Then root setup
                // reruns, which should now find no old data and show the list.
                execute(Promise<Unit> { resolver ->
                    // 1 = rows removed, 2 = row items removed; resolves once both are done
                    val succeed = MutableLiveData(mutableSetOf<Int>())
                    succeed.observe(viewLifecycleOwner) {
                        if (it != null && it.contains(1) && it.contains(2)) {
                            // Exceptions thrown by result are swallowed; the set can be re-emitted
                            // after both flags are already present.
                            try {
                                resolver.result(null)
                            } catch (e: Exception) {
                            }
                        }
                    }

                    viewModel.getRowRemainingCount(requirePeer(), collectionIds.toLongArray()).observe(viewLifecycleOwner) { cnt ->
                        if (cnt != null && cnt == 0) {
                            succeed.value?.add(1)
                            // Adding to the set does not notify observers, so reassigning the same
                            // set forces the emission checked above.
                            succeed.value = succeed.value
                        }
                    }

                    viewModel.getRowItemRemainingCount(requirePeer(), groupIds.toLongArray()).observe(viewLifecycleOwner) { cnt ->
                        if (cnt != null && cnt == 0) {
                            succeed.value?.add(2)
                            succeed.value = succeed.value
                        }
                    }
                }).then {
                    initView(fragment)
                }
            }
        }
        alertDialog.setNegativeButton(R.string.dialog_no) { _, _ -> }
        alertDialog.show()
    }

    private fun initDragLV(fragment: View) {
        // The adapter also acts as the drag listener, so reorder events go to the same object that
        // holds the rows.
        val dragLV = EditRowAdapter(this, showcaseModel!!)
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).setLayoutManager(LinearLayoutManager(fragment.context))
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).setAdapter(dragLV, false)
        // Items cannot be dropped below the last item, and dragging is vertical only.
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).setCanNotDragBelowBottomItem(true)
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).setCanDragHorizontally(false)
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).setDragListListener(dragLV)
        // The list becomes visible only once its adapter and listener are set.
        fragment.findViewById<DragListView>(R.id.showcaseEditDragLV).visible()
    }
}
