/*
 * Shows MeetingModel items in a RecyclerView, one inflated MeetingItemBinding per row. ListAdapter
 * diffs each submitted list against the previous one with DIFF, pairing items by randomId and
 * rebinding a row only when a field it shows has changed. bind fills in the title, the formatted
 * date, the duration and location when present, and the status icon, and it dims pending meetings.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.databinding.MeetingItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.text.DateFormat
import java.util.Date

/**
 * The meetings of a meeting group, newest list first as the storage sorts them; a tap opens the
 * meeting's tabs.
 */
class MeetingsAdapter(
    private val activity: FragmentActivity,
    private val peer: Peer
) : ListAdapter<MeetingModel, MeetingsAdapter.ViewHolder>(DIFF) {

    /**
     * Inner, so bind can reach the adapter's activity to format durations and start screens.
     */
    inner class ViewHolder(val binding: MeetingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: MeetingModel) {
            binding.meetingsTitle.text = model.title
            // model.date is taken as epoch milliseconds and formatted with a medium date and a
            // short time in the default locale.
            binding.meetingItemDateTimeTV.text = LayoutUtil.formatNumber(
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(model.date))
            )
            val duration = model.duration
            // A null, zero or negative duration hides the field; otherwise it is split into
            // duration / 60 and duration % 60, so 135 is passed as 2 and 15.
            if (duration != null && duration > 0) {
                binding.meetingItemDurationTV.text = LayoutUtil.formatNumber(
                    Formatter.formatDuration(activity, duration / 60, duration % 60)
                )
                // Both branches set visibility, because holders are recycled and would otherwise
                // keep the previous item's state.
                binding.meetingItemDurationTV.visible()
            } else {
                binding.meetingItemDurationTV.gone()
            }
            // An empty or whitespace-only location is hidden like a null one.
            if (model.location.isNullOrBlank()) {
                binding.meetingItemPlaceTV.gone()
            } else {
                binding.meetingItemPlaceTV.text = model.location
                binding.meetingItemPlaceTV.visible()
            }
            binding.meetingStatusIV.setImageResource(
                Meeting.Status.getIconId(Meeting.Status.parse(model.status))
            )
            // Alpha is reset to 1 for other items, so a recycled row does not stay dimmed.
            binding.meetingItemRootLL.alpha = if (model.pending) 0.5f else 1f
            binding.meetingItemRootLL.setOnClickListener {
                // The listener is replaced on each bind, so a recycled row opens its current
                // meeting's randomId.
                activity.startActivity(MeetingIntents.openMeetingDetail(activity, model.randomId))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MeetingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MeetingModel>() {
            override fun areItemsTheSame(oldItem: MeetingModel, newItem: MeetingModel) =
                oldItem.randomId == newItem.randomId

            // Compares exactly the fields bind displays, so a change to any other field of the
            // model leaves the row unbound.
            override fun areContentsTheSame(oldItem: MeetingModel, newItem: MeetingModel) =
                oldItem.title == newItem.title && oldItem.date == newItem.date &&
                        oldItem.status == newItem.status && oldItem.duration == newItem.duration &&
                        oldItem.location == newItem.location && oldItem.pending == newItem.pending
        }
    }
}
