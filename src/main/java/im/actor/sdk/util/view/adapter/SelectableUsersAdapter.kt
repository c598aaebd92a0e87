/*
 * Binds a mutable list of users to chip rows in a RecyclerView and reports taps on a chip, on its
 * remove button and on the trailing add chip to a SelectableUserEvents listener. When canEdit is
 * set, the adapter shows one more row than there are users. That last position has view type
 * ITEM_ADD and is never bound to a user. remove drops a user from the shared list and tells the
 * RecyclerView about that single removal.
 */
package im.actor.sdk.util.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

private const val ITEM_ADD = 1

/**
 * Users as chips (avatar, and the name when showNames). With canEdit each chip has a remove
 * button and a last "+" chip asks for another member.
 */
class SelectableUsersAdapter(
    val items: MutableList<UserVM>,
    private val listener: SelectableUserEvents,
    private val canEdit: Boolean,
    private val showNames: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectableUserEvents {
        fun onAvatarClick(userVM: UserVM)
        fun onRemoveClick(userVM: UserVM)
        fun addMember()
    }

    /** Users only, without the "+" chip. */
    val userCount: Int
        get() = items.size

    /**
     * Valid only for user positions, because the add chip's position lies past the end of items.
     */
    fun getMemberId(position: Int): Int = items[position].id

    fun remove(userVM: UserVM) {
        // indexOf finds the first equal user; a user not in the list leaves both the list and the
        // view unchanged.
        val position = items.indexOf(userVM)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * With canEdit and three users, positions 0 to 2 are users and position 3, equal to
     * items.size, is the add chip; every other position uses type 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (canEdit && position == items.size) ITEM_ADD else 0

    override fun getItemCount(): Int = items.size + if (canEdit) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_ADD) {
            val view = ViewUtils.inflate(R.layout.adapter_member_plus, parent)
            view.findViewById<AppCompatImageView>(R.id.plusIV).setImageResource(R.drawable.ic_plus)
            view.setOnClickListener { listener.addMember() }
            object : RecyclerView.ViewHolder(view) {}
        } else {
            UserHolder(ViewUtils.inflate(R.layout.form_user_view, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserHolder) {
            holder.bind(items[position])
        }
    }

    inner class UserHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            itemView.findViewById<AvatarView>(R.id.formUserAvatarAV).init(Screen.dp(32f), 16f)
        }

        /**
         * Listeners are set again on each bind because recycled holders are reused for other users
         * and must not report the previous one.
         */
        fun bind(user: UserVM) {
            itemView.findViewById<AvatarView>(R.id.formUserAvatarAV).bind(user)
            itemView.findViewById<AppCompatTextView>(R.id.formUserNameTV).apply {
                visibility = if (showNames) View.VISIBLE else View.GONE
                text = user.completeName.get()
            }
            itemView.findViewById<AppCompatImageView>(R.id.formUserRemoveIV).apply {
                visibility = if (canEdit) View.VISIBLE else View.GONE
                setOnClickListener { listener.onRemoveClick(user) }
            }
            itemView.setOnClickListener { listener.onAvatarClick(user) }
        }
    }
}
