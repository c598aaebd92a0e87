package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import java.util.Date

/**
 * The chat list's filters of the home list (networkId 0) or of a network, in their order: a row
 * is dragged to reorder it and a tap hands it (with the whole list) to onItemClick. Without a
 * given list the stored one is shown, or the default filters when none is stored. saveChanges
 * stores the list as it stands.
 */
class EditCustomFilterAdapter(
    private val context: Context,
    private val networkId: Int,
    list: MutableList<FilterVM>?,
    private val onItemClick: (FilterVM?, List<FilterVM>) -> Unit
) : DragItemAdapter<FilterVM, EditCustomFilterAdapter.FilterHolder>(),
    DragListView.DragListListener,
    DragListView.DragListCallback {

    init {
        val filters = ArrayList(list ?: storedFilters() ?: defaultFilters())
        filters.sortBy { it.getSortKey() }
        setItemList(filters)
    }

    private fun storedFilters(): MutableList<FilterVM>? {
        val raw = if (networkId != 0) ActorSDKMessenger.messenger().getNetworkCustomFilterRawJson(networkId)
        else ActorSDKMessenger.messenger().customFilterRawJson
        if (raw.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson<MutableList<FilterVM>>(raw, object : TypeToken<MutableList<FilterVM>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Every default filter with its label; chats and networks only in the home list.
     */
    private fun defaultFilters(): MutableList<FilterVM> {
        val titles = context.resources.getStringArray(R.array.filter_labels)
        return FilterType.values()
            .filter { it != FilterType.CUSTOM }
            .filter { networkId == 0 || (it != FilterType.CHAT && it != FilterType.NETWORK) }
            .mapNotNull { type ->
                titles.getOrNull(FilterVM.getDefaultFiltersId(type).toInt() - 1)?.let { FilterVM(it, type) }
            }
            .toMutableList()
    }

    fun saveChanges(): Promise<Void> {
        val rawJson = try {
            Gson().toJson(itemList)
        } catch (e: Exception) {
            return Promise.failure(e)
        }
        if (networkId != 0) {
            return ActorSDKMessenger.messenger().setNetworkCustomFilterRawJson(networkId, rawJson)
        }
        ActorSDKMessenger.messenger().customFilterRawJson = rawJson
        return Promise.success(Void.INSTANCE)
    }

    override fun getUniqueItemId(position: Int): Long = itemList[position].getId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        val row = LinearLayout(parent.context)
        row.id = R.id.mainContainer
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.minimumHeight = Screen.dp(56f)
        row.setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = TextView(parent.context)
        title.textSize = 16f
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return FilterHolder(row, title)
    }

    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = itemList[position]
        holder.title.text = item.getTitle()
        holder.itemView.setOnClickListener { onItemClick(item, itemList) }
    }

    override fun canDragItemAtPosition(dragPosition: Int): Boolean = true

    override fun canDropItemAtPosition(dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    /**
     * The moved filter takes a sort key between its new neighbours', so the order is kept when the
     * stored list is read again sorted by key.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        val before = if (toPosition > 0) itemList[toPosition - 1].getSortKey() else 0L
        val after = if (toPosition < itemList.size - 1) itemList[toPosition + 1].getSortKey() else Date().time
        itemList[toPosition].setSortKey((before + after) / 2)
    }

    class FilterHolder(itemView: LinearLayout, val title: TextView) :
        DragItemAdapter.ViewHolder(itemView, R.id.mainContainer, true)
}
