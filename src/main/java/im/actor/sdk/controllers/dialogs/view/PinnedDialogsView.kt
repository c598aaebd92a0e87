/*
 * Shows the pinned dialogs for one filter in a drag-reorderable list and reports reorders back to
 * the caller. bind narrows the pinned models to the current filter, asks the messenger for a
 * display list of those peers, and registers this view as that list's listener. Each bind and each
 * collection change rebuild the adapter rows by pairing every loaded Dialog with its pinned
 * model's sortKey, sorted ascending. bind calls unbind first, so the old list stops calling back.
 * Dragging is refused while GlobalUtils reports a connecting state.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.entity.Dialog
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListFilter
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils

class PinnedDialogsView : LinearLayout, DisplayList.Listener {
    private lateinit var recyclerView: DragListView
    private lateinit var adapter: PinnedDialogsAdapter
    private var displayList: BindedDisplayList<Dialog>? = null
    /**
     * Filtered models from the latest bind; setList and the position-change callback both look
     * dialogs up here by peerUniqueId.
     */
    private var currentPinnedDialogModels = listOf<PinnedDialogModel>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.pinned_dialogs_view, this)
        adapter = PinnedDialogsAdapter()
        recyclerView = findViewById(R.id.pinnedDialogsViewRV)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter, false)

        recyclerView.setDragListCallback(object : DragListView.DragListCallback {
            override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                // Refusing the start of a drag shows a toast, while canDropItemAtPosition refuses
                // silently, so a drag already under way cannot be dropped once connecting begins.
                return if (GlobalUtils.isConnecting()) {
                    Toast.makeText(context, R.string.error_connection, Toast.LENGTH_SHORT).show()
                    false
                } else {
                    true
                }
            }

            override fun canDropItemAtPosition(dropPosition: Int): Boolean {
                return !GlobalUtils.isConnecting()
            }

        })
        recyclerView.setCanDragHorizontally(false)
        recyclerView.setScrollingEnabled(false)
        recyclerView.setDragListListener(adapter)

    }

    fun bind(
        networkId: Int,
        pinnedDialogModels: List<PinnedDialogModel>,
        currentFilterId: Long,
        currentFilterType: FilterType,
        customFilterPeerIds: Array<Long>?,
        source: DialogsSource,
        shouldShowMoreBtn: Boolean,
        isDragEnabled: Boolean
    ) {
        // Detaches the previous display list before a new one is requested, otherwise both lists
        // would trigger setList.
        unbind()
        // Custom filters keep only the pinned dialogs whose peers belong to the filter
        currentPinnedDialogModels = if (currentFilterType == FilterType.CUSTOM) {
            // A CUSTOM filter with null peer ids shows no pinned dialogs at all; with ids, a model
            // must match both the filter id and membership in the array.
            if (customFilterPeerIds != null) {
                pinnedDialogModels.filter { pinned ->
                    pinned.parentFilterId == currentFilterId && customFilterPeerIds.contains(
                        pinned.peerUniqueId
                    )
                }
            } else {
                listOf()
            }
        } else {
            pinnedDialogModels.filter { it.parentFilterId == currentFilterId }
        }

        // Only these peers are requested, so the display list holds no dialog outside the filtered
        // pinned set.
        val pinnedChatsPeerIds =
            currentPinnedDialogModels.map { it.peerUniqueId }.toTypedArray()
        // The Share source requests the SHARE list filter; every other source uses NONE.
        val listFilter = if (source == DialogsSource.Share) {
            ListFilter.FilterType.SHARE
        } else {
            ListFilter.FilterType.NONE
        }
        recyclerView.setDragEnabled(isDragEnabled)
        displayList = messenger()
            .getPinnedDialogsDisplayList(listFilter, currentFilterId, pinnedChatsPeerIds, networkId, null)
        // From here on, onCollectionChanged re-runs setList whenever the display list changes.
        displayList?.addListener(this)

        adapter.setSource(source)
        adapter.setShouldShowMoreBtn(shouldShowMoreBtn)

        // Fills the rows at once with whatever the list already holds; later loads arrive through
        // onCollectionChanged.
        setList(displayList, currentPinnedDialogModels)
    }

    fun setIsSelectable(isSelectable: Boolean) {
        adapter.setIsSelectable(isSelectable)
    }

    fun setSelectableCallBack(callBack: CheckedCallBacks) {
        adapter.setCheckedCallBack(callBack)
    }

    fun setCallBack(callBack: CallBack) {
        adapter.setOnDialogClick(fun(dialog: Dialog) {
            callBack.onDialogClick(dialog)
        })
        adapter.setOnMoreClick(fun(dialog: Dialog) {
            callBack.onMoreClick(dialog)
        })
        adapter.setOnItemPositionChanged(fun(dialogModel: DialogModel) {
            // Copies the moved row's new sortKey onto the matching entry of
            // currentPinnedDialogModels before notifying the caller; a dialog with no pinned match
            // produces no callback.
            currentPinnedDialogModels.find { it.peerUniqueId == dialogModel.dialog.peer.uniqueId }
                ?.let {
                    it.sortKey = dialogModel.sortKey
                    callBack.onItemPositionChanged(it)
                }
        })
    }

    private fun setList(
        displayList: BindedDisplayList<Dialog>?,
        pinnedDialogModels: List<PinnedDialogModel>
    ) {
        // A null display list yields no rows.
        val dialogs = displayList?.list ?: listOf()
        val pinnedDialogModelsChats = mutableListOf<DialogModel>()
        for (dialog: Dialog in dialogs) {
            // Dialogs without a pinned model are skipped; e.g. loaded dialogs A and B with models
            // B (sortKey 5) and C (sortKey 2) give one row, B, since C has no loaded dialog.
            pinnedDialogModels.find { it.peerUniqueId == dialog.peer.uniqueId }?.let { model ->
                pinnedDialogModelsChats.add(DialogModel(dialog, model.sortKey))
            }
        }
        // Ascending order: sortKeys 7, 3, 5 display as 3, 5, 7.
        adapter.setItemList(pinnedDialogModelsChats.sortedBy { it.sortKey }.toMutableList())
    }

    fun unbind() {
        displayList?.removeListener(this)
        displayList = null
        // Clears the rows so nothing stale shows until the next setList.
        adapter.setItemList(listOf())
    }

   /**
    * A row pairing a Dialog with a mutable sortKey copied from its pinned model.
    */
   data class DialogModel(val dialog: Dialog, var sortKey: Long)

    interface CallBack {
        fun onDialogClick(dialog: Dialog)
        fun onMoreClick(dialog: Dialog)
        fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel)
    }

    interface CheckedCallBacks {
        fun isChecked(dialog: Dialog): Boolean
        fun setChecked(dialog: Dialog)
        fun removeChecked(dialog: Dialog)
    }

    /**
     * Rebuilds from the filtered models of the latest bind.
     */
    override fun onCollectionChanged() {
        setList(displayList, currentPinnedDialogModels)
    }
}
