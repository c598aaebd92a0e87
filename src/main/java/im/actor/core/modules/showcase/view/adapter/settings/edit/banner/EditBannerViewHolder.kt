/*
 * Edit-mode view holder for a showcase banner row: it shows the row's title, pending icon, enabled
 * checkbox and a horizontal drag list of its items, and turns user actions into row or item
 * updates through fragment.module. The init block sets up listeners once, and each listener reads
 * the rowModel field, so they always act on the row most recently passed to bind(). bind() keeps
 * the current adapter unless the row's randomId changes. A drag either swaps the banner's grid
 * type or gives the moved item a new sort key. Deleting, enabling or disabling, and retitling each
 * go through a dialog first.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditBannerViewHolder(private val fragment: BaseShowcaseFragment, override val containerView: View) : EditRowViewHolder(containerView),
        LayoutContainer {

    /**
     * Built in bind() and kept while the same row stays bound; the drag listener reads its
     * itemList and itemCount.
     */
    private var adapter: EditBannerAdapter? = null

    /**
     * The last row given to bind(); null until then, so the click handlers and drag handler do
     * nothing before the first bind.
     */
    private var rowModel: RowModel? = null

    init {

        containerView.findViewById<ImageButton>(R.id.showcaseBannerTitleIB).setOnClickListener {
            editTitle()
        }

        containerView.findViewById<DragListView>(R.id.showcaseRowItemDragLV).setLayoutManager(
                LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
        )

        containerView.findViewById<DragListView>(R.id.showcaseRowItemDragLV).setScrollingEnabled(false)

        containerView.findViewById<ImageButton>(R.id.showcaseDeleteRowIB).setOnClickListener {
            // Inside apply, randomId and isEnabled refer to the bound row.
            rowModel?.apply {
                AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(R.string.showcase_alert_delete_row)
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            GlobalScope.launch(Dispatchers.Main) {
                                // Before the row is deleted, each item's internal showcase is
                                // checked. The first non-empty one stops the whole delete, so no
                                // showcase is deleted while the row stays.
                                val showcases = fragment.viewModel.getRowItemsHavingInternalShowcase(fragment.requirePeer(), randomId).mapNotNull {
                                    // mapNotNull drops items whose parent lookup returns null, so
                                    // only showcases that were found are checked and deleted.
                                    fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), it.randomId)
                                }
                                showcases.forEach { showcase ->
                                    if (!fragment.viewModel.isShowcaseEmpty(fragment.requirePeer(), showcase)) {
                                        fragment.toast(R.string.showcase_alert_delete_not_empty)
                                        // Leaving the coroutine here skips both delete loops, so
                                        // neither the child showcases nor the row are removed.
                                        return@launch
                                    }
                                }
                                // Reached only when every found showcase is empty; each child
                                // showcase is deleted with its own call, before the row itself.
                                showcases.forEach { showcase ->
                                    fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(showcase.randomId))
                                }

                                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(randomId))
                            }
                        }
                        .setNegativeButton(R.string.dialog_no, null)
                        .show()
            }
        }

        containerView.findViewById<FrameLayout>(R.id.showcaseRowEnabledFL).setOnClickListener {
            rowModel?.apply {
                AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(if (isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row)
                        .setPositiveButton(R.string.dialog_yes) { _, _ ->
                            isEnabled = !isEnabled
                            fragment.module.updateRow(fragment.requirePeer(), this)
                        }
                        .setNegativeButton(R.string.dialog_no, null)
                        .show()
            }
        }

        containerView.findViewById<DragListView>(R.id.showcaseRowItemDragLV).setDragListListener(object : DragListView.DragListListener {

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
            }

            // For TWO_ONE and ONE_TWO grids a drag only swaps the grid type, for example TWO_ONE
            // becomes ONE_TWO, and no sort key changes; any other grid type stores a new sort key
            // for the dropped item.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                adapter?.apply {
                    this@EditBannerViewHolder.rowModel?.let { model ->
                        if (model.gridType == ShowcaseConstants.Companion.BannerGridType.TWO_ONE.name) {
                            model.gridType = ShowcaseConstants.Companion.BannerGridType.ONE_TWO.name
                            fragment.module.updateRow(fragment.requirePeer(), model)
                        } else if (model.gridType == ShowcaseConstants.Companion.BannerGridType.ONE_TWO.name) {
                            model.gridType = ShowcaseConstants.Companion.BannerGridType.TWO_ONE.name
                            fragment.module.updateRow(fragment.requirePeer(), model)
                        } else {
                            // The item now at toPosition is taken as the moved one; its neighbours
                            // are null at either end of the list.
                            val itemModel = itemList[toPosition] as RowItemModel
                            val beforeItem = if (toPosition > 0) itemList[toPosition - 1] as RowItemModel else null
                            val afterItem = if (toPosition < itemCount - 1) itemList[toPosition + 1] as RowItemModel else null

                            // Place the moved item halfway between its new neighbours
                            val newSortKey = (((beforeItem?.sortKey ?: 0L) + (afterItem?.sortKey
                                    ?: JavaUtil.getSortKey(0L))) / 2)
                            // Worked numbers: neighbours with keys 100 and 300 give 200; at
                            // position 0 the lower key is 0, so neighbours 0 and 300 give 150; at
                            // the last position the upper key comes from JavaUtil.getSortKey(0L).
                            // Integer division means neighbours 200 and 201 give 200, and an
                            // unchanged key sends no update.
                            if (itemModel.sortKey != newSortKey) {
                                itemModel.sortKey = newSortKey
                                fragment.module.updateRowItem(fragment.requirePeer(), itemModel)
                            }
                        }
                    }
                }
            }

            override fun onItemDragStarted(position: Int) {
            }
        })
    }

    fun bind(rowModel: RowModel) {

        // The pending icon shows only while the row is pending.
        if (rowModel.isPending) {
            visible(containerView.findViewById<ImageView>(R.id.showcasePendingIV))
        } else {
            gone(containerView.findViewById<ImageView>(R.id.showcasePendingIV))
        }

        // A null or blank title shows the hint text instead.
        containerView.findViewById<TextView>(R.id.showcaseBannerTitleTV).text = if (rowModel.title.isNullOrBlank()) containerView.context.getString(R.string.showcase_banner_title_hint) else rowModel.title

        // Pending or disabled rows show their items half transparent.
        containerView.findViewById<DragListView>(R.id.showcaseRowItemDragLV).alpha = if (rowModel.isPending || !rowModel.isEnabled) 0.5f else 1f
        containerView.findViewById<CheckBox>(R.id.showcaseRowEnabledCB).isChecked = rowModel.isEnabled

        // A fresh adapter is made only for the first bind or a row with a different randomId;
        // rebinding the same row keeps the adapter.
        if (this.rowModel == null || rowModel.randomId != this.rowModel?.randomId) {
            adapter = EditBannerAdapter(fragment, rowModel, Screen.dp(24f))
            containerView.findViewById<DragListView>(R.id.showcaseRowItemDragLV).setAdapter(adapter, false)
        }
        // Stored after the randomId check, because that check compares against the previously
        // bound row.
        this.rowModel = rowModel
    }

    private fun editTitle() {

        rowModel?.apply {

            // Pending rows can't be retitled; the dialog is not shown.
            if (isPending) {
                return
            }

            val builder = AlertDialog.Builder(containerView.context)
            builder.setTitle(R.string.showcase_banner_title_hint)

            val input = EditText(builder.context).apply {
                typeface = Fonts.light()
                setText(if (rowModel?.title == null) "" else rowModel!!.title)
            }

            val frameLayout = FrameLayout(builder.context)
            frameLayout.addView(input)

            // The params are read after addView, which gives the EditText FrameLayout params, so
            // the cast holds and margins can be set.
            val layoutParams = input.layoutParams as FrameLayout.LayoutParams
            layoutParams.marginStart = Screen.dp(16f)
            layoutParams.marginEnd = Screen.dp(16f)

            builder.setView(frameLayout)
            builder.setPositiveButton(R.string.ok) { di, _ ->
                rowModel!!.title = if (input.text.toString().isBlank()) null else input.text.toString()
                // The dialog is dismissed in the then callback of the update run through
                // fragment.execute.
                fragment.execute(fragment.module.updateRow(fragment.requirePeer(), rowModel!!)).then {
                    di.dismiss()
                }
            }

            builder.setNegativeButton(R.string.dialog_cancel) { di, _ ->
                di.cancel()
            }

            builder.show()
        }

    }
}
