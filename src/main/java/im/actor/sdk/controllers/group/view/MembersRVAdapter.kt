/*
 * Shows a group's members in a RecyclerView list, with a diff on submitted GroupMember lists that
 * decides which rows to redraw. Each row looks up the user view model by uid and binds the
 * presence text, avatar, name with a verified badge, a role flag and a position label for this
 * peer. The adapter keeps ownerId and reads it at bind time, so changing the owner only needs the
 * two affected rows redrawn. clickListener and longClickListener are lateinit and must be assigned
 * before any row is tapped. dispose releases every online binding made through the shared
 * ActorBinder.
 */
package im.actor.sdk.controllers.group.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.databinding.FragmentGroupItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class MembersRVAdapter(private val peer: Peer, private var ownerId: Int?) :
    androidx.recyclerview.widget.ListAdapter<GroupMember, MembersRVAdapter.MemberViewHolder>(
        DiffCallback()
    ) {
    /**
     * Matches members by uid, so the same member in a new list is updated in place rather than
     * removed and reinserted; the contents check covers only the invite and role fields, so a
     * change to any other field alone does not trigger a rebind.
     */
    class DiffCallback : DiffUtil.ItemCallback<GroupMember>() {
        override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean {
            return (oldItem.uid == newItem.uid
                    && oldItem.inviteDate == newItem.inviteDate
                    && oldItem.inviterUid == newItem.inviterUid
                    && oldItem.isAdministrator == newItem.isAdministrator
                    && oldItem.isGuest == newItem.isGuest)
        }
    }

    /**
     * Both handlers are read only inside row click callbacks; a tap before they are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListener: (GroupMember) -> Unit
    lateinit var longClickListener: (GroupMember) -> Boolean


    /**
     * One binder serves all holders, so online bindings collect here until dispose calls
     * unbindAll.
     */
    private val binder = ActorBinder()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_group_item, parent, false)
        return MemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // Realizar la lógica necesaria cuando un rol es cambiado
    fun memberRoleChanged(position: Int) {
        // A position of -1 (the "not found" value from indexOf-style lookups) is ignored; any
        // other position reruns bind, which rereads the role flags.
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * Both indexes are looked up before ownerId is replaced, because the old index needs the
     * previous id. For example, owner 5 at index 2 changing to 9 at index 4 redraws rows 2 and 4;
     * if ownerId was null, no uid matches and only the new row is redrawn.
     */
    fun changeOwnerId(newOwnerId: Int) {
        val oldOwnerIndex = currentList.indexOfFirst { it.uid == ownerId }
        val newOwnerIndex = currentList.indexOfFirst { it.uid == newOwnerId }
        ownerId = newOwnerId
        // Repintar nuevo y antiguo owner
        if (oldOwnerIndex != -1) notifyItemChanged(oldOwnerIndex)
        if (newOwnerIndex != -1) notifyItemChanged(newOwnerIndex)
    }

    /**
     * Only tells RecyclerView that the row was removed; currentList is not changed by this call.
     */
    fun deleteMember(position: Int) {
        notifyItemRemoved(position)
    }

    /**
     * The three role drawables are tinted once per holder and reused on every bind.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = FragmentGroupItemBinding.bind(itemView)
        private var onlineBinding: ActorBinder.Binding? = null
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        init {
            val context = itemView.context
            binding.avatar.init(Screen.dp(42f), 18f)
            owner = ActorStyle.tintDrawable(
                R.drawable.ic_star, ActorStyle.getAccentColor(context), context
            )
            administrator = ActorStyle.tintDrawableColorRes(
                R.drawable.ic_star, R.color.grey_400, context
            )
            guest = ActorStyle.tintDrawableColorRes(
                R.drawable.ic_lock, R.color.grey_400, context
            )
            binding.online.typeface = Fonts.light()
        }

        fun bind(data: GroupMember) {
            val vm = ActorSDKMessenger.users()[data.uid]

            ActorSDK.sharedActor().messenger.onUserVisible(data.uid)
            // A recycled holder still holds the previous member's presence binding, so that
            // binding is dropped before the new one is made; otherwise the old user's status could
            // keep writing into this TextView.
            val oldBinding = onlineBinding
            oldBinding?.unbind()
            onlineBinding = null
            onlineBinding = binder.bindOnline(binding.online, vm)
            // bind avatar
            binding.avatar.unbind()
            binding.avatar.bind(vm)
            // bind name
            binding.name.text = vm?.completeName?.get()
            //bind is verified
            val isVerified = vm?.isVerified?.get() ?: false
            val verifiedIcon = ActorStyle.tintDrawable(
                R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getAccentColor(itemView.context),
                itemView.context
            )
            // setCompoundDrawablesWithIntrinsicBounds takes absolute sides, so the badge goes on
            // the left in RTL and on the right otherwise, which puts it after the name in reading
            // order.
            if (LayoutUtil.isRTL()) {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(
                    if (isVerified) verifiedIcon else null,
                    null,
                    null,
                    null
                )
            } else {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (isVerified) verifiedIcon else null,
                    null
                )
            }
            // bind admin/guest flag
            if (ownerId != null && ownerId == data.uid) {
                // The checks run in priority order: owner, then administrator, then guest. An
                // owner who is also an administrator therefore shows the accent-tinted star, not
                // the grey one.
                binding.adminFlag.setImageDrawable(owner)
                binding.adminFlag.visibility = View.VISIBLE
            } else if (data.isAdministrator) {
                binding.adminFlag.setImageDrawable(administrator)
                binding.adminFlag.visibility = View.VISIBLE
            } else if (data.isGuest) {
                binding.adminFlag.setImageDrawable(guest)
                binding.adminFlag.visibility = View.VISIBLE
            } else {
                binding.adminFlag.visibility = View.GONE
            }

            // bind personal position
            val position = ActorSDKMessenger.messenger()
                .networkModule.getMemberPosition(peer, vm.id)
            // A null or empty position hides the label, so a recycled row does not keep the
            // previous member's text.
            if (!StringUtil.isNullOrEmpty(position)) {
                binding.posFlag.text = position
                binding.posFlag.visibility = View.VISIBLE
            } else {
                binding.posFlag.visibility = View.GONE
            }

            // The listeners are set again on every bind so that they capture the member currently
            // shown in this row.
            itemView.setOnClickListener {
                clickListener(data)
            }

            itemView.setOnLongClickListener {
                longClickListener(data)
            }

        }
    }

    fun dispose() {
        binder.unbindAll()
    }
}
