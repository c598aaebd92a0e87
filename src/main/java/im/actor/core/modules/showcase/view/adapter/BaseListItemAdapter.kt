/*
 * Binds a showcase row item to the avatar and title of the user or group it names, and makes the
 * item open that peer on tap; ListAdapter calls this default method for each row it shows.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.widget.TextView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.avatar.AvatarView

interface BaseListItemAdapter {
    fun bindCategoryItem(model: RowItemModel, fragment: BaseShowcaseFragment, itemView: View, avatar: AvatarView, title: TextView) {
        // uid must be non-null; it is parsed as a peer unique id, so a null uid throws here.
        val str = model.uid!!
        val peer = Peer.fromUniqueId(str)
        if (peer.peerType == PeerType.PRIVATE) {
            val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
            // If the user or group is not found, the avatar and title are left as they were, which
            // for a reused view means the previous item's content.
            if (user != null) {
                avatar.bind(user)
                title.setText((user.completeName.get()))
            }
        } else if (peer.peerType == PeerType.GROUP) {
            val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            if (group != null) {
                avatar.bind(group)
                title.setText((group.name.get()))
            }
        }
        // The listener is set again on every bind, so a reused view opens the peer of its current
        // item.
        itemView.setOnClickListener(View.OnClickListener {
            run {
                // requireActivity throws if the fragment is detached, and the cast requires the
                // host activity to be a BaseActivity.
                ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
            }
        })
    }
}
