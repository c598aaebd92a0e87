/*
 * Shows each submission as a row with the sender's name and avatar, the start time, a duration
 * once an end time exists, a status icon, a new badge and a pending state. setItems swaps the
 * whole list and redraws it. onBindViewHolder passes each model to its holder's bind, which reads
 * the sender's view model and the peer's conversation to fill the row. A tap on the row hands the
 * model to onClick, and a tap on the avatar opens the sender's profile.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * The submissions of an exam group, one row per submission message. Managers of the exam see a
 * badge on the submissions they have not seen yet.
 */
class SubmissionsAdapter(
    private val peer: Peer,
    private val isCanManageQuiz: Boolean,
    private val onClick: (model: SubmissionModel) -> Unit) :
    RecyclerView.Adapter<SubmissionsAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems; the list shows no rows until the first call.
     */
    private var items: List<SubmissionModel> = listOf()

    /**
     * Every row is rebound after the swap, since no per-item changes are worked out.
     */
    fun setItems(items: List<SubmissionModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.exam_submission_item, parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The avatar is set up once per holder at 40 dp; bind only points it at each new sender.
         */
        init {
            itemView.findViewById<AvatarView>(R.id.examSubmissionItemAV).init(Screen.dp(40f), 18f)
        }

        /**
         * Holders are recycled, so each view whose look depends on the model is set in both
         * branches and never keeps a value from a previous row.
         */
        fun bind(model: SubmissionModel) {
            val vm = ActorSDKMessenger.users().get(model.senderId) as UserVM
            itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemTitleTV).text = vm.completeName.get()
            itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemStartTV).text =
                ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)

            val durationTitle = itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTitleTV)
            val duration = itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemDurationTV)
            // With no end time there is no duration, so both its title and value are hidden. With
            // start 1000 and end 61000, the text is formatted from the difference of 60000.
            if (model.endTime != null) {
                duration.text = Formatter.formatDuration(itemView.context, model.endTime!! - model.startTime)
                durationTitle.visible()
                duration.visible()
            } else {
                durationTitle.gone()
                duration.gone()
            }

            val avatar = itemView.findViewById<AvatarView>(R.id.examSubmissionItemAV)
            avatar.bind(vm)
            avatar.setOnClickListener { ActorSDKLauncher.startProfileActivity(itemView.context, model.senderId) }
            itemView.setOnClickListener { onClick.invoke(model) }

            // Statuses 0 and 1 have their own icons. Any other status shows done only when passed
            // is true, so a null or false passed shows the cancelled icon.
            itemView.findViewById<AppCompatImageView>(R.id.examSubmissionItemStatusIV).setImageResource(
                when (model.status) {
                    0 -> R.drawable.task_status_doing
                    1 -> R.drawable.task_status_stopped
                    else -> if (model.passed == true) R.drawable.task_status_done else R.drawable.task_status_canceled
                }
            )

            // Only managers can see the badge. The submission's message is looked up by its random
            // id in this peer's conversation. It counts as new when someone else sent it and this
            // user has not seen it. A message that is not found gives false.
            val isNew = isCanManageQuiz && ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationEngine(peer).getValue(model.randomId)
                ?.let { it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe } ?: false
            val badge = itemView.findViewById<AppCompatTextView>(R.id.examSubmissionItemNewBadge)
            if (isNew) badge.visible() else badge.gone()

            val pending = itemView.findViewById<AppCompatImageView>(R.id.examSubmissionItemPendingIV)
            // A pending submission is dimmed to half opacity, cannot be clicked, and shows its
            // pending icon.
            itemView.alpha = if (model.isPending) 0.5f else 1f
            itemView.isEnabled = !model.isPending
            if (model.isPending) pending.visible() else pending.gone()
        }
    }
}
