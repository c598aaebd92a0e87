/*
 * Binds one list row of the showcase editor and handles its three buttons. bind shows the pending
 * mark, dims the row when it is pending or disabled, and fills the title and description. It gives
 * the horizontal items list a ViewListAdapter only when a different row arrives, then keeps the
 * row in rowModel. The click handlers set up in init read rowModel, so a click before the first
 * bind does nothing. Delete first checks that every internal showcase opened from the row's items
 * is empty, then deletes those showcases and the row. Enable flips isEnabled and saves the row,
 * and edit opens the list editor page.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListAdapter
import im.actor.sdk.R
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A list row of the showcase editor: its title, description and items as the showcase shows
 * them, with delete, enable and edit buttons. As for the other rows, items that open an internal
 * showcase must have an empty showcase before the row can be deleted.
 */
class EditListViewHolder(
    private val fragment: BaseShowcaseFragment,
    override val containerView: View
) : EditRowViewHolder(containerView), LayoutContainer {

    /**
     * The row last bound. It is null until the first bind, and every click handler does nothing
     * while it is null. bind also compares against it before replacing it.
     */
    var rowModel: RowModel? = null

    init {
        containerView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).layoutManager =
            LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)

        containerView.findViewById<ImageButton>(R.id.showcaseDeleteRowIB).setOnClickListener {
            rowModel?.let { rowModel ->
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                    .setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // Collects the items of this row that open an internal showcase and
                            // maps each to that showcase. Items whose showcase is not found are
                            // dropped, so they neither block the delete nor get deleted.
                            val showcaseModels = fragment.viewModel.getRowItemsHavingInternalShowcase(fragment.requirePeer(), rowModel.randomId).mapNotNull {
                                fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), it.randomId)
                            }
                            // All showcases are checked before anything is deleted. A single
                            // non-empty showcase shows a toast and leaves the row, its items and
                            // every showcase untouched.
                            showcaseModels.forEach { showcaseModel ->
                                if (!fragment.viewModel.isShowcaseEmpty(fragment.requirePeer(), showcaseModel)) {
                                    fragment.toast(R.string.showcase_alert_delete_not_empty)
                                    return@launch
                                }
                            }
                            // Children go before the row: each internal showcase is deleted by its
                            // randomId, and only then the row itself.
                            showcaseModels.forEach { showcaseModel ->
                                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(showcaseModel.randomId))
                            }
                            fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rowModel.randomId))
                        }
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        containerView.findViewById<FrameLayout>(R.id.showcaseRowEnabledFL).setOnClickListener {
            rowModel?.let { rowModel ->
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(if (rowModel.isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row)
                    .setPositiveButton(R.string.dialog_yes) { _: DialogInterface, _: Int ->
                        rowModel.isEnabled = !rowModel.isEnabled
                        // isEnabled was flipped on the bound model itself just above, so updateRow
                        // receives that same changed model.
                        fragment.module.updateRow(fragment.requirePeer(), rowModel)
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        containerView.findViewById<ImageButton>(R.id.showcaseListEditIB).setOnClickListener {
            // A pending row ignores the edit button, so the editor opens only for rows that are
            // not pending.
            rowModel?.let { rowModel ->
                if (rowModel.isPending) return@setOnClickListener
                val activity = fragment.requireActivity()
                activity.startActivity(ShowcaseIntents.openEditListPage(fragment.requirePeer(), activity, rowModel.randomId))
            }
        }
    }

    fun bind(rowModel: RowModel) {
        if (rowModel.isPending) {
            containerView.findViewById<ImageView>(R.id.showcasePendingIV).visible()
        } else {
            containerView.findViewById<ImageView>(R.id.showcasePendingIV).gone()
        }
        // Full opacity is kept only for a row that is both not pending and enabled. For example,
        // an enabled pending row or a disabled saved row shows at 0.5.
        containerView.findViewById<LinearLayout>(R.id.showcaseListRowRootLL).alpha =
            if (!rowModel.isPending && rowModel.isEnabled) 1f else 0.5f
        containerView.findViewById<CheckBox>(R.id.showcaseRowEnabledCB).isChecked = rowModel.isEnabled

        val title = containerView.findViewById<TextView>(R.id.showcaseCategoryTitleTV)
        title.text = rowModel.title
        // A null or blank title hides the view instead of leaving an empty line. The description
        // below follows the same rule.
        title.visibility = if (rowModel.title?.isNotBlank() == true) View.VISIBLE else View.GONE
        val desc = containerView.findViewById<TextView>(R.id.showcaseCategoryDescTV)
        desc.text = rowModel.desc
        desc.visibility = if (rowModel.desc?.isNotBlank() == true) View.VISIBLE else View.GONE

        // The same row keeps its adapter, which already observes its items.
        if (this.rowModel == null || rowModel.randomId != this.rowModel!!.randomId) {
            containerView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).adapter = ViewListAdapter(fragment, rowModel)
        }
        // Stored after the comparison above, which needs the previous row to tell whether the
        // adapter must be replaced.
        this.rowModel = rowModel
    }
}
