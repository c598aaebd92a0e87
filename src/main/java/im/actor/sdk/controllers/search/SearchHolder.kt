/*
 * Displays one search result as a list row: an avatar, a title with the query highlighted, a
 * subtitle with the username and kind, and a divider. The constructor sets up the row once, and
 * each click reports whatever entity `bind` stored last. `bind` looks up the live group or user
 * view model by peer id on every call and reads the name, verified flag and short name from it.
 * The signed-in user's own id is drawn as a bookmark with the "saved message" title rather than a
 * normal contact.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable
import kotlinx.android.synthetic.main.search_holder.view.*

open class SearchHolder(context: Context, clickedListener: OnItemClickedListener<SearchEntity>) : BindedViewHolder(LayoutInflater.from(context).inflate(R.layout.search_holder, null)) {

    // Null until the first `bind`, so a click before any bind passes null to the listener.
    private var entity: SearchEntity? = null
    private val highlightColor: Int = ActorStyle.getAccentColor(context)
    // Tinted once per holder and reused for every bound row that is verified.
    private val verifiedDrawable = ActorStyle.tintDrawable(R.drawable.ic_check_decagram_black_18dp, ActorStyle.getAccentColor(context), context)

    init {
        // The view was inflated with a null parent, so the layout's own root params are dropped
        // and must be set here for the row to fill the width.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        itemView.searchHolderAvatarAV.init(Screen.dp(52f), 22f)
        itemView.background = AppCompatResources.getDrawable(context, LayoutUtil.getSelectableItemBackground(context))

        // Reads `this.entity` when the click happens, so it always reports the most recently bound
        // entity.
        itemView.setOnClickListener { clickedListener.onClicked(this.entity) }
    }

    open fun bind(entity: SearchEntity, query: String?, isLast: Boolean) {
        itemView.searchHolderAvatarAV.visible()
        itemView.searchHolderContentLL.visible()

        // the avatar is only rebound when the holder shows a different peer
        val isEntityChanged = this.entity == null || entity.peer != this.entity!!.peer
        // Stored only after the comparison above, so the check sees the previously shown peer.
        this.entity = entity

        val peer = entity.peer
        val isGroup = peer.peerType == PeerType.GROUP
        // Exactly one of `groupVM` and `userVM` is non-null, chosen by peer type; the `!!` calls
        // below depend on this.
        val groupVM = if (isGroup) ActorSDKMessenger.groups().get(peer.peerId) else null
        val userVM = if (isGroup) null else ActorSDKMessenger.users().get(peer.peerId)

        if (isEntityChanged) {
            // The user's own id gets a bookmark placeholder, and the null URI clears any image
            // left from an earlier peer in this recycled view.
            if (peer.peerId == ActorSDKMessenger.myUid()) {
                val placeholder = RoundPlaceHolderDrawable(R.drawable.ic_bookmark, itemView.context)
                itemView.searchHolderAvatarAV.hierarchy.setPlaceholderImage(placeholder)
                itemView.searchHolderAvatarAV.setImageURI(null as String?)
            } else {
                itemView.searchHolderAvatarAV.bind(entity.avatar, entity.title, peer.peerId, groupVM?.groupType)
            }
        }


        if (entity.peer.peerId == ActorSDKMessenger.myUid()) {
            itemView.searchHolderTitleTV.setText(R.string.saved_message)
        } else {
            val isVerified: Boolean
            // `title` becomes the kind label (the group type text or "contact"), while the display
            // name is written into the title view as a side effect of each branch.
            val title = if (isGroup) {
                isVerified = groupVM!!.isVerified.get()
                itemView.searchHolderTitleTV.text = if (query != null) SearchHighlight.highlightQuery(groupVM.name.get(), query, highlightColor) else groupVM.name.get()
                LayoutUtil.formatGroupType(itemView.context, groupVM.groupType)
            } else {
                isVerified = userVM!!.isVerified.get()
                itemView.searchHolderTitleTV.text = if (query != null) SearchHighlight.highlightQuery(userVM.completeName.get(), query, highlightColor) else userVM.completeName.get()
                itemView.context.getString(R.string.main_menu_search_holder_contact)
            }

            // In right-to-left layouts the badge goes on the left, otherwise on the right, so it
            // always sits after the name in reading order.
            if (LayoutUtil.isRTL()) {
                itemView.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(if(isVerified) verifiedDrawable else null, null, null, null)
            } else {
                itemView.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if(isVerified) verifiedDrawable else null, null)
            }

            // For an "@" query the subtitle is built from the entity title, and the highlight uses
            // the query with every '@' removed; for example "@bob" highlights "bob" in "bob |
            // Contact".
            if (query != null && query.first() == '@') {
                itemView.searchHolderIdTypeTV.text = SearchHighlight.highlightQuery("${entity.title} | $title", query.replace("@", ""), highlightColor)
            } else {
                // Takes the group short name or the user nick: a nick of "alice" gives "@alice |
                // Contact", while a blank or missing one leaves only the kind label.
                val userName = groupVM?.shortName?.get() ?: userVM?.nick?.get()
                if(userName != null && userName.isNotBlank()) {
                    itemView.searchHolderIdTypeTV.text = "@$userName | $title"
                } else {
                    itemView.searchHolderIdTypeTV.text = title
                }
            }
        }

        // The last row hides its divider, and every other row turns it back on, because a recycled
        // view may still carry the other state.
        if (isLast) {
            itemView.searchHolderDividerDV.visibility = View.GONE
        } else {
            itemView.searchHolderDividerDV.visibility = View.VISIBLE
        }
    }
}
