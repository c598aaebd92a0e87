/*
 * Binds one task model to a card view by setting its text and showing or hiding the due date,
 * checklist, progress, member avatars and unread badge. The tags are loaded afterwards in a
 * coroutine on the main dispatcher. That coroutine checks boundId, so a card rebound to another
 * task before the load ends ignores the older result. Each call to bind resets every part it
 * touches, so one card can be rebound many times.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.sdk.databinding.ProjectTaskItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The card of one task on the board and in search results: title, status, tags, due date,
 * checklist count, progress, assignees and the number of unseen messages in the task's thread.
 */
class TaskItem(context: Context) : FrameLayout(context) {

    /**
     * With attachToRoot true, the inflated layout becomes a child of this FrameLayout.
     */
    private val binding = ProjectTaskItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The randomId of the task bound last; the tag coroutine compares against it.
     */
    private var boundId: Long = 0

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(peer: Peer, model: TaskModel) {
        boundId = model.randomId
        binding.title.text = model.title
        binding.status.setImageResource(Formatter.getTaskStatusIcon(TaskStatus.parse(model.status), model.accepted))
        // Both are hidden on every bind.
        binding.projectTaskMV.gone()
        binding.projectTaskAttachIV.gone()
        if (model.description.isNullOrBlank()) binding.descIcon.gone() else binding.descIcon.visible()

        val due = model.due_date
        // A due date of 0 is treated like null, and the date row is hidden.
        if (due != null && due != 0L) {
            binding.projectTaskDateTV.text = ActorSDKMessenger.messenger().formatter.formatDate(due)
            binding.projectTaskDateLL.visible()
        } else {
            binding.projectTaskDateLL.gone()
        }

        // For example, five items with two checked shows "2/5".
        val (count, checked) = Formatter.getChecklistCounts(model.checklist)
        if (count > 0) {
            binding.projectTaskChecklistTV.text = LayoutUtil.formatNumber("$checked/$count")
            binding.projectTaskChecklistLL.visible()
        } else {
            binding.projectTaskChecklistLL.gone()
        }

        val progress = model.progress
        // A progress of 0 hides the row like null does; 40 shows "%40". The bar is disabled so it
        // only displays the value.
        if (progress != null && progress != 0) {
            binding.projectTaskProgressSB.isEnabled = false
            binding.projectTaskProgressSB.progress = progress
            binding.projectTaskProgressPercentTV.text = LayoutUtil.formatNumber("%$progress")
            binding.projectTaskProgressLL.visible()
        } else {
            binding.projectTaskProgressLL.gone()
        }

        // Clearing first keeps avatars from a previous bind from piling up.
        binding.projectTaskMemberFlex.removeAllViews()
        // The ids come as one ", "-separated string, and parts that are not integers are skipped:
        // "3, 7, x" gives avatars for 3 and 7.
        model.member_user_ids?.split(", ")?.mapNotNull { it.toIntOrNull() }?.forEach { uid ->
            val avatar = AvatarView(context)
            avatar.init(Screen.dp(24f), 12f)
            avatar.bind(ActorSDKMessenger.users().get(uid.toLong()))
            binding.projectTaskMemberFlex.addView(avatar, LayoutParams(Screen.dp(24f), Screen.dp(24f)))
        }

        // Counts messages in the task's own thread that were sent by others and not yet seen by
        // me.
        val unread = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationChildEngine(peer, model.randomId).items
            .count { it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe }
        if (unread > 0) {
            binding.badgeCount.text = LayoutUtil.formatNumber(unread)
            binding.badgeCount.visible()
        } else {
            binding.badgeCount.gone()
        }

        binding.itemLayout.alpha = if (model.pending == 1) 0.5f else 1f

        // Hidden before the load so a rebound card does not show the earlier task's tags
        // meanwhile.
        binding.tagContainer.gone()
        GlobalScope.launch(Dispatchers.Main) {
            val tags = model.getTags()
            // The result is dropped if this card now shows another task, or if there are no tags.
            if (boundId != model.randomId || tags.isEmpty()) return@launch
            binding.tagContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Tag events do nothing here.
            binding.tagContainer.adapter = TaskTagAdapter(tags, object : TaskTagAdapter.TagsEvents {
                override fun addTag(selectedTag: List<TagModel>) {}
                override fun onTagClick(model: TagModel) {}
            }, false)
            binding.tagContainer.visible()
        }
    }
}
