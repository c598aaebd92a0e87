/*
 * Drives a drag-reorderable list of pinned dialogs, holding DialogModel items and giving each row
 * a PinnedDialogView. Each row is bound either plainly or as a checkable row, depending on
 * isSelectable and whether CheckedCallBacks were set. The option fields are read only when a row
 * is bound, and the setters do not notify the adapter, so they should be set before rows bind.
 * When a drag drops an item at a new position, its sortKey is recomputed from its new neighbours
 * and passed to the position-changed callback.
 */
package im.actor.sdk.controllers.dialogs.view

import android.view.View
import android.view.ViewGroup

import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView

import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.dialogs.DialogsSource

import java.util.Date

class PinnedDialogsAdapter : DragItemAdapter<PinnedDialogsView.DialogModel, PinnedDialogsAdapter.PinnedDialogsViewHolder>(), DragListView.DragListListener {

    /**
     * The options below are copied into each holder on bind, so changing them does not alter rows
     * that are already bound.
     */
    private var shouldShowMoreBtn = false
    private var source: DialogsSource
    private var onMoreClick: ((Dialog) -> Unit)? = null
    private var onDialogClick: ((Dialog) -> Unit)? = null
    private var onPositionChanged: ((PinnedDialogsView.DialogModel) -> Unit)? = null
    private var checkedCallBacks: PinnedDialogsView.CheckedCallBacks? = null
    private var isSelectable = false
    /**
     * Starts with an empty list so itemList can be read before any items are supplied; the source
     * defaults to Home.
     */
    init {
        setItemList(ArrayList())
        this.source = DialogsSource.Home
    }
    fun setSource(source: DialogsSource) {
        this.source = source
    }

    fun setShouldShowMoreBtn(shouldShowMoreBtn: Boolean) {
        this.shouldShowMoreBtn = shouldShowMoreBtn
    }

    fun setOnMoreClick(onMoreClick: ((Dialog) -> Unit)?) {
        this.onMoreClick = onMoreClick
    }

    fun setOnDialogClick(onDialogClick: ((Dialog) -> Unit)?) {
        this.onDialogClick = onDialogClick
    }

    fun setOnItemPositionChanged(onPositionChanged: ((PinnedDialogsView.DialogModel) -> Unit)?) {
        this.onPositionChanged = onPositionChanged
    }


    /**
     * Casts the stored item; position must be within 0 until itemCount.
     */
    private fun getItem(position: Int): PinnedDialogsView.DialogModel {
        return itemList[position] as PinnedDialogsView.DialogModel
    }

    fun setIsSelectable(isSelectable: Boolean) {
        this.isSelectable = isSelectable
    }

    fun setCheckedCallBack(callBack: PinnedDialogsView.CheckedCallBacks) {
        checkedCallBacks = callBack
    }

    /**
     * Rows are keyed by the dialog peer's uniqueId, so a moved row keeps its identity across the
     * reorder.
     */
    override fun getUniqueItemId(position: Int): Long {
        return getItem(position).dialog.peer.uniqueId
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedDialogsViewHolder {
        val view = PinnedDialogView(parent.context)
        // This id matches the handle id given to PinnedDialogsViewHolder, so the whole row is the
        // drag handle.
        view.id = im.actor.sdk.R.id.mainContainer
        return PinnedDialogsViewHolder(view)
    }

    override fun onBindViewHolder(holder: PinnedDialogsViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Selectable mode needs both the flag and a callback object; if either is missing, the row
        // falls back to a plain bind.
        if (isSelectable && checkedCallBacks != null )
            holder.bindSelectable(getItem(position).dialog, source, shouldShowMoreBtn, onDialogClick, onMoreClick, checkedCallBacks!!)
        else
            holder.bind(getItem(position).dialog, source, shouldShowMoreBtn, onDialogClick, onMoreClick)
    }

    override fun onViewRecycled(holder: PinnedDialogsViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun onItemDragStarted(position: Int) {

    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            // The list is read at toPosition, so the moved item is expected to already sit there
            // when this runs.
            val item = getItem(toPosition)
            val top = if (toPosition > 0) getItem(toPosition - 1) else null
            val bottom = if (toPosition < itemCount - 1) getItem(toPosition + 1) else null
            // the moved item takes the midpoint between its neighbours' sort keys
            val currentSortKey = ((top?.sortKey ?: 0L) + (bottom?.sortKey ?: Date().time)) / 2
            // The callback fires only when the key really changes, so a drop back into the same
            // order sends no update.
            if (item.sortKey != currentSortKey) {
                item.sortKey = currentSortKey
                onPositionChanged?.let { it1 -> it1(item) }
            }
        }
    }

    class PinnedDialogsViewHolder(item: View) :
        DragItemAdapter.ViewHolder(item, im.actor.sdk.R.id.mainContainer, true) {
        private var dialog: Dialog? = null
        private var onDialogClick: ((Dialog) -> Unit)? = null
        fun bindSelectable(
            dialog: Dialog,
            source: DialogsSource,
            shouldShowMoreBtn: Boolean,
            onDialogClick: ((Dialog) -> Unit)?,
            onMoreClick: ((Dialog) -> Unit)?,
            checkedCallBack: PinnedDialogsView.CheckedCallBacks
        ) {

            // A tap flips the checked state relative to what checkedCallBack reports, not what the
            // view shows, then forwards the tap to onDialogClick.
            bindInternal(dialog) {
                (itemView as PinnedDialogView).apply {
                    setChecked(!checkedCallBack.isChecked(it))
                }
                onDialogClick?.let { click -> click(it) }
            }

            (itemView as PinnedDialogView).apply {
                // The listener only adds or removes when the reported state differs from the
                // stored one, so repeated notifications never double-add or double-remove.
                bindSelectable(dialog, source, shouldShowMoreBtn, onMoreClick, checkedCallBack.isChecked(dialog)) {
                    checkedDialog, isChecked ->
                    if (checkedCallBack.isChecked(checkedDialog)) {
                        if (!isChecked)
                            checkedCallBack.removeChecked(checkedDialog)
                    } else {
                        if (isChecked)
                            checkedCallBack.setChecked(checkedDialog)
                    }
                }
            }
        }

        fun bind(
            dialog: Dialog,
            source: DialogsSource,
            shouldShowMoreBtn: Boolean,
            onDialogClick: ((Dialog) -> Unit)?,
            onMoreClick: ((Dialog) -> Unit)?,
        ) {
            bindInternal(dialog,onDialogClick)
            (itemView as PinnedDialogView).apply {
                bind(dialog,source, shouldShowMoreBtn, onMoreClick)
            }

        }

        /**
         * Stores the dialog and handler on the holder so onItemClicked uses the row's current
         * binding after recycling.
         */
        private fun bindInternal(
            dialog: Dialog,
            onDialogClick: ((Dialog) -> Unit)?,
        ) {
            this.dialog = dialog
            this.onDialogClick = onDialogClick
        }

        /**
         * Clicks arrive through the drag library; before the first bind, dialog is null and the
         * tap is ignored.
         */
        override fun onItemClicked(view: View?) {
            super.onItemClicked(view)
            if (dialog != null) {
                onDialogClick?.invoke(dialog!!)
            }
        }
        /**
         * Called from onViewRecycled, so the view is released before the holder is reused.
         */
        fun unbind() {
            (itemView as PinnedDialogView).apply {
                unbind()
            }
        }
    }
}
