/*
 * Drives the drag-sortable list of items in one list row's editor. The item list always ends with
 * a null entry that shows as the add row. init starts with that entry alone, and each update from
 * the row's live items rebuilds the list with the null appended. View types follow that entry:
 * ItemViewHolder shows a user or group by its peer, and AddViewHolder starts the username picker,
 * whose result the fragment handles. When a drag ends, the moved item gets a sort key halfway
 * between its new neighbours and is saved through the module.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListEditItemBinding
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The items of one list row in its editor: each names a user or group (RowItemModel.uid is the
 * peer's unique id) and can be deleted or dragged to a new place; the trailing null entry is the
 * "add" row, which picks a new peer by username.
 */
class EditListPageAdapter(
    val fragment: ListEditFragment,
    val rowModel: RowModel
) : DragItemAdapter<RowItemModel?, DragItemAdapter.ViewHolder>(), DragListView.DragListListener {

    init {
        // Before any data arrives the list holds only the add entry. So itemCount is at least 1,
        // and itemCount - 1 below never goes negative.
        setItemList(mutableListOf(null))
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) { items ->
                items?.let {
                    // Compares the real items, everything before the trailing null, with the new
                    // ones. An equal list skips the rebuild and the redraw.
                    if (mItemList.subList(0, itemCount - 1) == it) return@observe
                    mItemList = it.toMutableList<RowItemModel?>().apply { add(null) }
                    notifyDataSetChanged()
                }
            }
    }

    /**
     * The add entry has no randomId and reports 0.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position]?.randomId ?: 0L

    override fun getItemViewType(position: Int): Int = if (mItemList[position] == null) ADD_VIEW_TYPE else ITEM_VIEW_TYPE

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // If the null add entry is what sits at toPosition, nothing is saved.
        val item = itemList[toPosition] ?: return
        // The first position has no predecessor, so its lower bound becomes 0 below.
        val prev = if (toPosition > 0) itemList[toPosition - 1] else null
        // itemCount - 2 is the last real item; the "add" entry follows it.
        val next = if (toPosition < itemCount - 2) itemList[toPosition + 1] else null
        // The new key is the midpoint of the neighbours' keys. When there is no predecessor, 0 is
        // used as the lower key, and when there is no successor, the value JavaUtil.getSortKey(0)
        // gives is used as the upper key. For example, neighbours with keys 100 and 300 give 200.
        val newOrderKey = ((prev?.sortKey ?: 0L) + (next?.sortKey ?: JavaUtil.getSortKey(0))) / 2
        // Only a changed key is sent, so a drop whose midpoint equals the old key writes nothing.
        if (item.sortKey != newOrderKey) {
            item.sortKey = newOrderKey
            fragment.module.updateRowItem(fragment.requirePeer(), item)
        }
    }

    inner class ItemViewHolder(val binding: ShowcaseListEditItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.showcaseEditRowHandle, false) {

        init {
            binding.showcaseListAvatar.init(Screen.dp(52f), 24f)
        }

        fun bind(item: RowItemModel) {
            if (item.isPending) binding.showcasePendingIV.visible() else binding.showcasePendingIV.gone()
            binding.root.alpha = if (item.isPending) 0.5f else 1f
            // Both texts are cleared first because holders are reused. If the user or group is not
            // found below, the row shows blank text instead of a previous item's.
            binding.showcasePeerNameTV.text = null
            binding.showcasePeerDescTV.text = null
            item.uid?.let { uid ->
                val peer = Peer.fromUniqueId(uid)
                if (peer.peerType == PeerType.PRIVATE) {
                    ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.let { user ->
                        binding.showcaseListAvatar.bind(user)
                        binding.showcasePeerNameTV.text = user.completeName.get()
                        binding.showcasePeerDescTV.text = user.about.get()
                        // The type icon marks groups and is hidden for users.
                        binding.showcasePeerTypeIV.gone()
                    }
                } else if (peer.peerType == PeerType.GROUP) {
                    ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.let { group ->
                        binding.showcaseListAvatar.bind(group)
                        binding.showcasePeerNameTV.text = group.name.get()
                        binding.showcasePeerDescTV.text = group.about.get()
                        binding.showcasePeerTypeIV.visible()
                    }
                }
            }
            binding.showcaseDeleteIV.setOnClickListener {
                // A pending item ignores delete. A confirmed delete removes the item by its
                // randomId.
                if (item.isPending) return@setOnClickListener
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(item.randomId))
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }
    }

    inner class AddViewHolder(val binding: ShowcaseNewRowBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.showcaseEditRowHandle, false) {

        fun bind() {
            // Both the button and the whole add row start the same username picker. The picked
            // peer comes back to the fragment under PICK_USERNAME.
            val pick = {
                val activity = fragment.requireActivity()
                fragment.startActivityForResult(
                    ShowcaseIntents.openSettingsPickUsername(fragment.requirePeer(), activity),
                    ListEditFragment.PICK_USERNAME
                )
            }
            binding.showcaseAddNewRowIB.setOnClickListener { pick() }
            binding.showcaseNewRowFL.setOnClickListener { pick() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ADD_VIEW_TYPE) {
            AddViewHolder(ShowcaseNewRowBinding.inflate(inflater, parent, false))
        } else {
            ItemViewHolder(ShowcaseListEditItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        // The library's own binding runs first. The entry given to ItemViewHolder is never null,
        // because getItemViewType gives the null entry the add type.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemViewHolder -> holder.bind(mItemList[position]!!)
            is AddViewHolder -> holder.bind()
        }
    }

    companion object {
        const val ADD_VIEW_TYPE = 0
        const val ITEM_VIEW_TYPE = 1
    }
}
