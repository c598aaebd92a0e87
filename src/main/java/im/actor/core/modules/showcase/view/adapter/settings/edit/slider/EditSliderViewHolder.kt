/*
 * Binds a slider row on the edit screen and handles its delete, enable and edit actions. `init`
 * sets up the horizontal auto-scrolling list with page snapping and a pager indicator, and
 * registers three click handlers. Each handler reads the `rowModel` field at click time and does
 * nothing before the first `bind`. `bind` updates the pending icon, the opacity, the checkbox and
 * the title on every call. It builds a new `EditSliderAdapter` only when the row's `randomId`
 * differs from the row bound last, so rebinding the same row keeps the current pages and scroll
 * position.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditSliderViewHolder(
    private val fragment: BaseShowcaseFragment,
    override val containerView: View
) : EditRowViewHolder(containerView), LayoutContainer {
    init {
        val autoScrollLayoutManager = AutoScrollLinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
        val pagerSnapHelper = PagerSnapHelper()
        containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV).layoutManager = autoScrollLayoutManager
        // Cleared before `attachToRecyclerView`, because `SnapHelper` throws
        // `IllegalStateException` if a fling listener is already set.
        containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV).onFlingListener = null
        pagerSnapHelper.attachToRecyclerView(containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV))
        // The indicator follows the scroll of the same list that the snap helper pages.
        containerView.findViewById<IndefinitePagerIndicator>(R.id.showcaseSliderEditRowPI).attachToRecyclerView(containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV))

        containerView.findViewById<ImageButton>(R.id.showcaseDeleteRowIB).setOnClickListener {
            // Uses the row bound most recently, not the row bound when the listener was created.
            rowModel?.let { rowModel ->
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                    .setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface, which: Int ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // Nested showcases must be empty before the row can be deleted
                            // Items with no showcase found for them are skipped.
                            val showcaseModels = fragment.viewModel.getRowItemsHavingInternalShowcase(fragment.requirePeer(), rowModel.randomId).mapNotNull {
                                // Finds the showcase whose parent is this item; items with no such
                                // showcase are dropped by `mapNotNull`.
                                fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), it.randomId)
                            }
                            // Nothing is deleted while any nested showcase is not empty.
                            showcaseModels.forEach { showcaseModel ->
                                if (!fragment.viewModel.isShowcaseEmpty(fragment.requirePeer(), showcaseModel)) {
                                    fragment.toast(R.string.showcase_alert_delete_not_empty)
                                    // Leaves the whole coroutine, so neither the nested showcases
                                    // nor the row are deleted.
                                    return@launch
                                }
                            }
                            // Nested showcases are deleted by their `randomId` before the row that
                            // contains them.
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
                    .setPositiveButton(R.string.dialog_yes) { dialog: DialogInterface, which: Int ->
                        rowModel.isEnabled = !rowModel.isEnabled
                        // The flag is flipped on the bound model object itself before it is sent,
                        // so this holder's `rowModel` already shows the new state.
                        fragment.module.updateRow(fragment.requirePeer(), rowModel)
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        containerView.findViewById<ImageButton>(R.id.showcaseBannerEditIB).setOnClickListener {
            rowModel?.let { rowModel ->
                if (rowModel.isPending)
                    return@setOnClickListener

                val activity = fragment.requireActivity()
                activity.startActivity(
                    ShowcaseIntents.openEditSliderPage(
                        fragment.requirePeer(),
                        activity,
                        rowModel.randomId
                    )
                )
            }
        }

    }

    /**
     * Set by `bind` and read by every click listener; stays null until the first bind.
     */
    var rowModel: RowModel? = null

    fun bind(rowModel: RowModel) {

        if (rowModel.isPending) {
            containerView.findViewById<ImageView>(R.id.showcasePendingIV).visible()
        } else {
            containerView.findViewById<ImageView>(R.id.showcasePendingIV).gone()
        }

        // Full opacity only when the row is not pending and enabled; for example, a row that is
        // enabled but pending is drawn at 0.5.
        containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV).alpha = if (!rowModel.isPending && rowModel.isEnabled) 1f else 0.5f

        containerView.findViewById<CheckBox>(R.id.showcaseRowEnabledCB).isChecked = rowModel.isEnabled
        containerView.findViewById<TextView>(R.id.showcaseSliderTitleTV).text = rowModel.title
        // Hidden when the title is null or blank, since the safe-call comparison yields false for
        // null.
        containerView.findViewById<TextView>(R.id.showcaseSliderTitleTV).visibility = if (rowModel.title?.isNotBlank() == true) View.VISIBLE else View.GONE

        // For the same row, the existing adapter keeps itself current through its own LiveData
        // observer, so only the stored model is replaced.
        if (this.rowModel != null && rowModel.randomId == this.rowModel!!.randomId) {
            this.rowModel = rowModel
        } else {
            val adapter = EditSliderAdapter(fragment, rowModel)
            containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV).adapter = adapter
            // A different row starts on its first page instead of inheriting the previous row's
            // scroll offset.
            containerView.findViewById<RecyclerView>(R.id.showcaseSliderEditRowRV).scrollToPosition(0)
            this.rowModel = rowModel
        }
    }
}
