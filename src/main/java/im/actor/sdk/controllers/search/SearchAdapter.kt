/*
 * Shows search results from a bound display list, narrowed by group type, with header entries
 * drawn by a separate holder. setSelectedFilterType rebuilds filteredList from displayList.list,
 * while setQuery only stores the text that each bind receives. filter builds a new list, so later
 * changes in displayList reach the adapter only when setSelectedFilterType runs again. Item count,
 * view types and binding all read filteredList, so every change to it is followed by
 * notifyDataSetChanged.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.AvatarView

internal class SearchAdapter(private val context: Context, private var displayList: BindedDisplayList<SearchEntity>,
                             private val onItemClickedListener: OnItemClickedListener<SearchEntity>) : RecyclerView.Adapter<SearchHolder>() {


    private var query: String? = null
    /**
     * Starts as displayList's own list, unfiltered, so showcase groups are shown until
     * setSelectedFilterType is first called.
     */
    private var filteredList: List<SearchEntity> = displayList.list
    private var groupType: GroupType? = null


    /**
     * The query is not used to filter; it is only handed to each holder's bind, and the redraw
     * makes every visible row get it.
     */
    fun setQuery(query: String) {
        this.query = query
        notifyDataSetChanged()
    }

    /**
     * Worked case: with CHANNEL selected, channel entries and peer id 0 entries stay and
     * everything else goes. The === checks are fine here because GroupType values are enum
     * constants.
     */
    fun setSelectedFilterType(groupType: GroupType?) {
        this.groupType = groupType
        // Entries with peer id 0 are always kept; without a filter, showcase groups are hidden
        this.filteredList = if(groupType !=null)displayList.list.filter { it.peer.peerId == 0 || getGroupType(it) === groupType }
            else displayList.list.filter { it.peer.peerId == 0 || getGroupType(it) !== GroupType.SHOWCASE }
        notifyDataSetChanged()
    }

    /**
     * Prefers the type stored on the entity; otherwise group peers are looked up through
     * ActorSDKMessenger.groups() by their id as a Long, and every other peer type, private
     * included, counts as OTHER.
     */
    fun getGroupType(searchEntity: SearchEntity): GroupType {
        return if (searchEntity.groupType != null) searchEntity.groupType!!
        else {
            val peer = searchEntity.peer
            return when(peer.peerType){
                PeerType.GROUP -> ActorSDKMessenger.groups().get(peer.peerId.toLong()).groupType
                PeerType.PRIVATE -> GroupType.OTHER
                else -> GroupType.OTHER
            }
        }
    }

    /**
     * Header entries get view type 1; all others get the default type 0 from RecyclerView.Adapter.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filteredList[position] is GlobalSearchBaseFragment.SearchEntityHeader) 1
        else super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchHolder {
        return if (viewType == 1) {
            SearchHolderEx(context, onItemClickedListener)
        } else SearchHolder(context, onItemClickedListener)
    }

    override fun onBindViewHolder(dialogHolder: SearchHolder, index: Int) {
        // Only the final row gets isLast true, so SearchHolder can draw the last row differently.
        dialogHolder.bind(filteredList[index], query, index == itemCount - 1)
    }

    /**
     * Header row: reuses the SearchHolder layout but hides the avatar and content, then adds a
     * centered text on the divider color with a fixed string. Because bind is empty, every header
     * looks the same whatever entity it holds.
     */
    inner class SearchHolderEx(context: Context, clickedListener: OnItemClickedListener<SearchEntity>) : SearchHolder(context, clickedListener) {

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            val avatarView = itemView.findViewById<AvatarView>(R.id.searchHolderAvatarAV)
            avatarView.gone()
            val searchHolderContentLL = itemView.findViewById<LinearLayout>(R.id.searchHolderContentLL)
            searchHolderContentLL.gone()
            val headerTv = TextView(context)
            headerTv.gravity = Gravity.CENTER_HORIZONTAL
            val padding = Screen.dp(5f)
            headerTv.setPadding(padding, padding, padding, padding)
            headerTv.setTypeface(Fonts.light())
            headerTv.setBackgroundColor(ActorSDK.sharedActor().style.dividerColor)
            headerTv.setText(R.string.main_search_global_header)
            // Clears the listener on itemView, so tapping a header does nothing.
            itemView.setOnClickListener(null)
            (itemView as ViewGroup).addView(headerTv)
        }

        override fun bind(entity: SearchEntity, query: String?, isLast: Boolean) {
        }
    }
}
