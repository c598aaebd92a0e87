/*
 * Lists users in a RecyclerView, each row showing the full name and an avatar, and reports a
 * tapped row's user to the listener passed in. The list passed in is held and changed in place. As
 * a result, remove also edits the caller's list, and getItems returns that same list object.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

class TransactionMemberAdapter(
    private val items: MutableList<UserVM>,
    private val listener: TransactionMemberAdapter.TaskMemberEvents
) :
    RecyclerView.Adapter<TransactionMemberAdapter.ViewHolder>() {

    /**
     * Removes the first entry equal to userVM and redraws the whole list. If no entry matches, the
     * list is unchanged but still redrawn.
     */
    fun remove(userVM: UserVM) {
        items.remove(userVM)
        notifyDataSetChanged()
    }

    /**
     * Reads the id straight from the list, so a position outside 0 until size throws.
     */
    fun getMemberId(position: Int): Int = items[position].id

    fun getItems() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.transaction_member_adapter, parent)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size


    inner class ViewHolder(container: View) :
        RecyclerView.ViewHolder(container) {

        init {
            // The avatar is set up once per holder at 32 dp, not on each bind.
            itemView.findViewById<AvatarView>(R.id.avatar).init(Screen.dp(32f), 16f)
        }

        fun bind(model: UserVM) {
            itemView.findViewById<TextView>(R.id.name).text = model.completeName.get()
            itemView.findViewById<AvatarView>(R.id.avatar).bind(model)

            // The click listener is set on every bind, so a reused row reports the user it shows
            // now, not the one it was first bound to.
            itemView.setOnClickListener { listener.onClick(model) }

        }
    }

    interface TaskMemberEvents {
        fun onClick(model: UserVM)
    }
}
