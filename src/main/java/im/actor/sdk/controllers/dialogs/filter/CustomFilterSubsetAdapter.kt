/*
 * Shows the peer unique ids of a custom filter's subset as avatar-and-name rows and lets the user
 * remove one after a yes/no confirmation. The adapter works directly on the list it was given.
 * Removing an entry changes that list, reports the result through the callback and redraws every
 * row. Each row's peer is decoded from its unique id and looked up in the messenger's group or
 * user store. A row whose peer cannot be found is hidden but stays in the list.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.avatar.AvatarView

class CustomFilterSubsetAdapter(
    context: Context,
    private var peerIds: ArrayList<Long>,
    private val onPeerIdsChanged: (Array<Long>?) -> Unit
) : RecyclerView.Adapter<CustomFilterSubsetAdapter.ViewHolder>() {

    /**
     * Read once from the theme's selectableItemBackground so each row gets the press-feedback
     * drawable; it is 0 if the attribute is missing.
     */
    private var backgroundResource = 0

    init {
        context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground)).apply {
            backgroundResource = getResourceId(0, 0)
            // A TypedArray has to be recycled after its values are read.
            recycle()
        }
    }

    fun getPeerIds(): ArrayList<Long> {
        return peerIds
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller has to trigger a refresh
     * before the change shows.
     */
    fun setPeerIds(peerIds: ArrayList<Long>) {
        this.peerIds = peerIds
    }

    /**
     * Builds each row in code: a vertical container holding a horizontal avatar-and-name strip,
     * then a full-width divider. ViewHolder finds the avatar and the name through the ids set
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LinearLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            id = R.id.mainContainer
            setBackgroundResource(backgroundResource)
            addView(
                LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
                    addView(
                        AvatarView(parent.context).apply {
                            id = R.id.avatar
                        },
                        LinearLayout.LayoutParams(Screen.dp(48f), Screen.dp(48f)).apply {
                            setMargins(0, Screen.dp(8f), 0, Screen.dp(8f))
                            gravity = Gravity.CENTER_VERTICAL
                        }
                    )
                    addView(
                        AppCompatTextView(parent.context).apply {
                            id = R.id.name
                            typeface = Fonts.regular()
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            marginStart = Screen.dp(16f)
                        }
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            addView(
                DividerView(parent.context),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return peerIds.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // On confirmation, every copy of the id is removed from the shared list. An emptied list
        // is reported as null rather than as an empty array. Otherwise the callback gets a new
        // array, so removing 5 from [5, 9] reports [9].
        holder.bind(peerIds[position]) { peerId ->
            AlertDialog.Builder(holder.itemView.context)
                .setMessage(R.string.removeDialogSubset)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    peerIds.removeAll { it == peerId }
                    if (peerIds.isEmpty()) {
                        onPeerIdsChanged(null)
                    } else {
                        onPeerIdsChanged(peerIds.toTypedArray())
                    }
                    // The whole list is refreshed because removeAll may drop more than one
                    // position.
                    notifyDataSetChanged()
                }
                .setNegativeButton(
                    R.string.dialog_no,
                    null
                )
                .showSafe()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: AvatarView = itemView.findViewById(R.id.avatar)
        val text: AppCompatTextView = itemView.findViewById(R.id.name)

        init {
            // The avatar is sized once per holder, at the same 48dp as its layout params.
            avatarView.init(Screen.dp(48f), 22f)
        }

        fun bind(
            peerId: Long,
            onItemClicked: (id: Long) -> Unit
        ) {
            // The unique id decodes to a peer type plus a numeric peer id, and a null result hides
            // the row.
            val peer = Peer.fromUniqueId(peerId)
            if (peer != null) {
                if (peer.peerType == PeerType.GROUP) {
                    // If the group is not in the local store, the row is hidden instead of showing
                    // a blank avatar and name.
                    val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                    if (group != null) {
                        itemView.visible()
                        // Holders are recycled, so the avatar is unbound first to drop a previous
                        // peer's image before the new one is bound.
                        avatarView.unbind()
                        avatarView.bind(group)
                        text.text = group.name.get()
                    } else {
                        itemView.gone()
                    }
                } else if (peer.peerType == PeerType.PRIVATE) {
                    val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
                    if (user != null) {
                        itemView.visible()
                        avatarView.unbind()
                        avatarView.bind(user)
                        text.text = user.name.get()
                    } else {
                        itemView.gone()
                    }
                }
            } else {
                itemView.gone()
            }
            // The listener is set on hidden rows too. It captures the raw unique id, which is the
            // value the removal matches against.
            itemView.setOnClickListener {
                onItemClicked(peerId)
            }
        }
    }
}
