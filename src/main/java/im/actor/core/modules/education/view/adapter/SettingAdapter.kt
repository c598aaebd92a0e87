/*
 * Binds each SettingItem to one management row: its title, an optional colour and hint, a badge
 * counting matching messages, a divider, and a click callback. Each bind recounts the badge by
 * scanning the items of the child conversation engine for peer and itemId. The count therefore
 * reflects that engine's contents at the moment the row is bound.
 */
package im.actor.core.modules.education.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.databinding.EducationManagementFragmentItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Rows of an education item's management screen. A row with a badge shows how many messages of
 * the item's own thread (child conversation of itemId) pass its filter, e.g. unseen submissions.
 */
class SettingAdapter(
    private val peer: Peer,
    private val itemId: Long,
    private val items: List<SettingItem>,
    private val onClick: ((SettingItem) -> Unit)?
) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EducationManagementFragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: EducationManagementFragmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingItem) {
            binding.educationManagementTitleTV.text = item.title
            // A colour of 0 means no colour resource, so the title keeps its layout colour.
            if (item.color != 0) {
                binding.educationManagementTitleTV.setTextColor(ContextCompat.getColor(itemView.context, item.color))
            }
            if (item.hint != null) {
                binding.educationManagementHintTV.text = item.hint
                binding.educationManagementHintTV.visible()
            } else {
                binding.educationManagementHintTV.gone()
            }
            // A row without hasBadge or without a filter counts 0. Otherwise every item of the
            // item's thread is tested, so three passing messages give a count of 3.
            val count = if (item.hasBadge && item.filter != null) {
                ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationChildEngine(peer, itemId).items.count { item.filter.invoke(it) }
            } else 0
            // A count of 0 hides the badge; any positive count is shown through
            // LayoutUtil.formatNumber.
            if (count > 0) {
                binding.educationManagementUnreadBadgeTV.text = LayoutUtil.formatNumber(count)
                binding.educationManagementUnreadBadgeTV.visible()
            } else {
                binding.educationManagementUnreadBadgeTV.gone()
            }
            // The divider is hidden under the last row.
            binding.educationManagementDividerDV.visibility =
                if (bindingAdapterPosition == items.size - 1) android.view.View.INVISIBLE else android.view.View.VISIBLE
            // The row is passed to onClick; when onClick is null, taps do nothing.
            itemView.setOnClickListener { onClick?.invoke(item) }
        }
    }
}
