/*
 * Lists meeting attendees as rows with a name and an avatar, and passes a tapped attendee to the
 * callback given to the constructor. The list is replaced whole through setAttendees or shrunk
 * through remove, and either call redraws every row.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

class AttendeesAdapter(val activity: FragmentActivity,
                       val callback: ((UserVM) -> Unit)):
    RecyclerView.Adapter<AttendeesAdapter.AttendeesViewHolder>() {

    private var attendees = ArrayList<UserVM>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeesViewHolder {
        return AttendeesViewHolder(
            ViewUtils.inflate(R.layout.meeting_attendees_item, parent)
        )
    }

    override fun onBindViewHolder(holder: AttendeesViewHolder, position: Int) {
        holder.bind(attendees[position])
    }

    /**
     * Keeps the given list itself, so later remove calls also change the caller's list.
     */
    internal fun setAttendees(attendees: ArrayList<UserVM>) {
        this.attendees = attendees
        notifyDataSetChanged()
    }

    /**
     * Removes the first attendee equal to userVM. If none matches, the list is unchanged but the
     * rows are still redrawn.
     */
    fun remove(userVM: UserVM){
        attendees.remove(userVM)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return attendees.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own view type, so a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class AttendeesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The avatar is initialised once per holder at 40dp, and bind only changes the user it
         * shows.
         */
        init {
            itemView.findViewById<AvatarView>(R.id.meetingAttendeeAV).init(Screen.dp(40f),16f)
        }

        fun bind(userVM: UserVM) {
            itemView.findViewById<TextView>(R.id.meetingAttendeeTitleTV).text = userVM.completeName.get()
            itemView.findViewById<AvatarView>(R.id.meetingAttendeeAV).bind(userVM)
            itemView.setOnClickListener {
                callback.invoke(userVM)
            }
        }
    }
}
