/*
 * Shows a meeting's decisions in a RecyclerView and diffs each submitted list by the decisions'
 * random id. Each row comes from the meeting_decisions_item layout and shows the title, an
 * optional description and a pending state. Tapping a row opens the decision screen. Its intent is
 * built from the adapter's peer and meetingId together with the decision's agenda id and random
 * id.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.R
import im.actor.sdk.util.ViewUtils

class DecisionsAdapter(val activity: FragmentActivity, val peer: Peer, val meetingId: Long) :
    ListAdapter<DecisionModel, DecisionsAdapter.AgendaViewHolder>(COMPARATOR) {

    companion object {
        /**
         * Rows match by randomId and are rebound only when the old and new models are not equal.
         */
        private val COMPARATOR: DiffUtil.ItemCallback<DecisionModel> =
            object : DiffUtil.ItemCallback<DecisionModel>() {
                override fun areItemsTheSame(
                    oldItem: DecisionModel,
                    newItem: DecisionModel
                ): Boolean {
                    return oldItem.randomId == newItem.randomId
                }

                override fun areContentsTheSame(
                    oldItem: DecisionModel,
                    newItem: DecisionModel
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgendaViewHolder {
        return AgendaViewHolder(
            ViewUtils.inflate(R.layout.meeting_decisions_item, parent)
        )
    }

    override fun onBindViewHolder(holder: AgendaViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class AgendaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: DecisionModel) {
            itemView.findViewById<TextView>(R.id.decisionTitleTV).text = model.title
            // Here the description is a non-null string. A blank one hides the view, and any other
            // one is shown.
            if (model.description.isBlank()) {
                itemView.findViewById<TextView>(R.id.decisionDescriptionTV).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.decisionDescriptionTV).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.decisionDescriptionTV).text = model.description
            }
            // The listener is set again on every bind, so a click opens the decision bound now and
            // not one from an earlier use of the holder.
            itemView.findViewById<LinearLayout>(R.id.decisionItemRootLL).setOnClickListener {
                activity.startActivity(
                    MeetingIntents.openDecisionFragment(
                        peer, activity, meetingId, model.agendaId, model.randomId
                    )
                )
            }
            // A pending decision is shown at half opacity with the pending icon. The else branch
            // undoes both, so a reused row does not keep a previous item's look.
            if (model.pending) {
                itemView.findViewById<ImageView>(R.id.meetingDecisionPendingIV).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.decisionItemRootLL).alpha = 0.5f
            } else {
                itemView.findViewById<ImageView>(R.id.meetingDecisionPendingIV).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.decisionItemRootLL).alpha = 1f
            }
        }
    }
}
