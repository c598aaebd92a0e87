package im.actor.core.modules.forum.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.databinding.ForumManagementFragmentItemBinding

/**
 * The management rows of one forum item (a section or subject, itemId, of the forum peer); a row
 * with a hint shows it under the title, a coloured row tints its title, and the last row has no
 * divider. A tap hands the row to onClick.
 */
class SettingAdapter(
    val peer: Peer,
    val itemId: Long,
    private val items: List<SettingItem>,
    private val onClick: ((SettingItem) -> Unit)?
) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ForumManagementFragmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val defaultTitleColors = binding.forumManagementTitleTV.textColors

        fun bind(item: SettingItem, isLast: Boolean) {
            binding.forumManagementTitleTV.text = item.title
            if (item.color != 0) binding.forumManagementTitleTV.setTextColor(item.color)
            else binding.forumManagementTitleTV.setTextColor(defaultTitleColors)
            binding.forumManagementHintTV.text = item.hint
            binding.forumManagementHintTV.visibility = if (item.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.forumManagementUnreadBadgeTV.visibility = if (item.showBadge) View.VISIBLE else View.GONE
            binding.forumManagementDividerDV.visibility = if (isLast) View.GONE else View.VISIBLE
            itemView.setOnClickListener { onClick?.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ForumManagementFragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position], position == items.size - 1)

    override fun getItemCount(): Int = items.size
}
