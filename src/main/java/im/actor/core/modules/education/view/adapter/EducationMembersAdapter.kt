package im.actor.core.modules.education.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * The registered members of an education group: one row per profile message, with the member's
 * name, the date of the registration and the number of unseen messages in the profile's thread.
 */
class EducationMembersAdapter(
    private val peer: Peer,
    private val onClick: (uid: Int) -> Unit,
    private val onLongClick: (user: UserVM, model: ProfileInfoModel) -> Boolean,
    private val viewModel: EducationViewModel
) : ListAdapter<ProfileInfoModel, EducationMembersAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.education_members_item, parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatar = itemView.findViewById<AvatarView>(R.id.eduProfileAvatarAV)

        init {
            avatar.init(Screen.dp(44f), 18f)
            itemView.findViewById<AppCompatCheckBox>(R.id.eduProfileCB).gone()
        }

        fun bind(model: ProfileInfoModel) {
            val user = ActorSDKMessenger.users().get(model.userId)
            avatar.bind(user)
            itemView.findViewById<AppCompatTextView>(R.id.eduProfileNameTV).text = user.completeName.get()
            itemView.findViewById<AppCompatTextView>(R.id.eduProfileBriefTV).gone()
            itemView.alpha = if (model.pending) 0.5f else 1f

            val messages = ActorSDKMessenger.messenger().moduleContext.messagesModule
            val message = messages.getConversationEngine(peer).getValue(model.randomId)
            itemView.findViewById<AppCompatTextView>(R.id.eduProfileDateTV).text =
                if (message != null) ActorSDKMessenger.messenger().formatter.formatDate(message.date) else ""

            val child = messages.getConversationChildEngine(peer, model.randomId)
            var unread = 0
            for (m in child.items) {
                if (m.senderId != ActorSDKMessenger.myUid() && !m.isSeenByMe) unread++
            }
            val badge = itemView.findViewById<AppCompatTextView>(R.id.eduProfileUnreadBadgeTV)
            if (unread > 0) {
                badge.text = unread.toString()
                badge.visible()
            } else {
                badge.gone()
            }

            itemView.setOnClickListener { onClick(model.userId) }
            itemView.setOnLongClickListener { onLongClick(user, model) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProfileInfoModel>() {
            override fun areItemsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel): Boolean =
                oldItem.randomId == newItem.randomId && oldItem.userId == newItem.userId

            override fun areContentsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel): Boolean =
                oldItem == newItem
        }
    }
}
