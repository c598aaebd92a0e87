/*
 * Shows a meeting's agenda items in a RecyclerView and diffs each submitted list by the items'
 * random id, so only changed rows are rebound. Each row comes from the meeting_agenda_item layout
 * and is filled by AgendaViewHolder.bind, which shows the title, an optional duration and
 * description, a pending state and a row of member avatars. Tapping the row opens the agenda
 * detail screen for the item's meeting id and random id, and tapping an avatar opens that user's
 * profile. Holders are reused, so bind resets every view it may have changed for an earlier item.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView

class AgendasAdapter(val activity: FragmentActivity, val peer: Peer) :
    ListAdapter<AgendaModel, AgendasAdapter.AgendaViewHolder>(COMPARATOR) {

    companion object {
        /**
         * Two items are the same row when their randomId matches. Their contents count as
         * unchanged only when the models are equal, so a change to any compared field rebinds that
         * row.
         */
        private val COMPARATOR: DiffUtil.ItemCallback<AgendaModel> =
            object : DiffUtil.ItemCallback<AgendaModel>() {
                override fun areItemsTheSame(
                    oldItem: AgendaModel,
                    newItem: AgendaModel
                ): Boolean {
                    return oldItem.randomId == newItem.randomId
                }

                override fun areContentsTheSame(
                    oldItem: AgendaModel,
                    newItem: AgendaModel
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgendaViewHolder {
        return AgendaViewHolder(
            ViewUtils.inflate(R.layout.meeting_agenda_item, parent)
        )
    }

    override fun onBindViewHolder(holder: AgendaViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class AgendaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: AgendaModel) {
            itemView.findViewById<TextView>(R.id.agendaTitleTV).text = model.title
            // Null and zero both hide the duration. Otherwise the value is split by 60 into
            // quotient and remainder for the formatter, so 90 is passed as 1 and 30.
            if (model.duration != null && model.duration != 0) {
                itemView.findViewById<TextView>(R.id.agendaDurationTV).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.agendaDurationTV).text =
                    LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            itemView.context,
                            model.duration!! / 60,
                            model.duration!! % 60
                        )
                    )
            } else {
                itemView.findViewById<TextView>(R.id.agendaDurationTV).visibility = View.GONE
            }
            // A null, empty or whitespace-only description hides the field.
            if (model.description.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.AgendaDescriptionTV).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.AgendaDescriptionTV).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.AgendaDescriptionTV).text = model.description
            }
            // The listener captures this model, so it is set again on every bind to point at the
            // current item.
            itemView.findViewById<LinearLayout>(R.id.agendaItemRootLL).setOnClickListener {
                activity.startActivity(
                    MeetingIntents.openAgendaDetail(
                        activity,
                        model.meetingId, model.randomId
                    )
                )
            }
            // A pending item is dimmed to half opacity and shows the pending icon. The else branch
            // restores both, so a reused row does not keep a previous item's look.
            if (model.pending) {
                itemView.findViewById<ImageView>(R.id.meetingAgendaPendingIV).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.agendaItemRootLL).alpha = 0.5f
            } else {
                itemView.findViewById<ImageView>(R.id.meetingAgendaPendingIV).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.agendaItemRootLL).alpha = 1f
            }
            // Clearing first keeps avatars from an earlier bind of this holder from piling up.
            itemView.findViewById<FlexboxLayout>(R.id.meetingAgendaMemberFlex).removeAllViews()
            model.memberUserIds?.let {
                if (it.isNotEmpty()) {
                    // The ids are kept as one string separated by a comma and a space, so "12, 34"
                    // gives two avatars. A part that is not a number makes the conversions below
                    // throw.
                    model.memberUserIds?.split(", ")?.let { userIds ->
                        for (id in userIds) {
                            // Each avatar is 32dp square with 2dp margins on every side, and it is
                            // initialised at that size before being bound.
                            val avatarView = AvatarView(itemView.context)
                            val params = FrameLayout.LayoutParams(
                                Screen.dp(32f),
                                Screen.dp(32f)
                            )
                            params.setMargins(
                                Screen.dp(2f),
                                Screen.dp(2f),
                                Screen.dp(2f),
                                Screen.dp(2f)
                            )
                            avatarView.layoutParams = params
                            avatarView.init(Screen.dp(32f), 16f)
                            // The same id text is read as a Long to look up the user and as an Int
                            // to open the profile.
                            avatarView.bind(ActorSDKMessenger.users()[id.toLong()])
                            avatarView.setOnClickListener {
                                ActorSDKLauncher.startProfileActivity(itemView.context, id.toInt())
                            }
                            itemView.findViewById<FlexboxLayout>(R.id.meetingAgendaMemberFlex).addView(avatarView)
                        }
                    }
                }
            }
        }
    }
}
