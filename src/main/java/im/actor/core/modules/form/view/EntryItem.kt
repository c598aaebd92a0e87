package im.actor.core.modules.form.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.FormEntryItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

/**
 * One row of an entry list: who sent it and when, the values of the fields marked "in summary",
 * and its state (a draft, still pending, unseen, selected). A draft comes as an entry with id 0.
 */
class EntryItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = FormEntryItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.avatar.init(Screen.dp(40f), 18f)
    }

    /**
     * showSender: the list holds entries of several members (the admin's list), so each row names
     * its sender. In selection mode a check box shows whether the entry is in selection.
     */
    @JvmOverloads
    fun bind(
        peer: Peer,
        isAdmin: Boolean,
        model: EntryModel,
        showSender: Boolean = false,
        isInSelectionMode: Boolean = false,
        selection: Set<EntryModel> = emptySet()
    ) {
        val isDraft = model.randomId == 0L
        val messenger = ActorSDKMessenger.messenger()

        binding.formEntryItemDraftTV.visibility = if (isDraft) View.VISIBLE else View.GONE
        binding.formEntryItemPendingIV.visibility = if (!isDraft && model.isPending) View.VISIBLE else View.GONE
        binding.date.text = messenger.formatter.formatDate(model.date)

        if (showSender && !isDraft) {
            val user = ActorSDKMessenger.users().get(model.senderId.toLong()) as UserVM
            binding.formEntrySenderInfoLL.visibility = View.VISIBLE
            binding.avatar.visibility = View.VISIBLE
            binding.owner.visibility = View.VISIBLE
            binding.owner.text = user.completeName.get()
            binding.avatar.bind(user)
        } else {
            binding.formEntrySenderInfoLL.visibility = View.GONE
            binding.avatar.visibility = View.GONE
            binding.owner.visibility = View.GONE
        }

        // An entry of another member that this user has not seen yet is marked new (admins only,
        // the others see their own entries).
        val message = if (isDraft) null else try {
            messenger.getConversationEngine(peer).getValue(model.randomId)
        } catch (e: Exception) {
            null
        }
        binding.formNewBadge.visibility =
            if (isAdmin && message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe) View.VISIBLE else View.GONE
        binding.badgeCount.visibility = View.GONE

        binding.formEntryCB.visibility = if (isInSelectionMode) View.VISIBLE else View.GONE
        binding.formEntryCB.isChecked = isInSelectionMode && selection.contains(model)

        bindSummary(peer, model)
    }

    private fun bindSummary(peer: Peer, model: EntryModel) {
        binding.descContainer.removeAllViews()
        val schema = ActorSDKMessenger.messenger().formModule.getSchema(peer)
        val fields = try {
            FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model.data ?: ""))
        } catch (e: Exception) {
            emptyList()
        }
        val summary = fields.filter { it.inSummary() && !it.value.isNullOrBlank() }
        summary.forEach {
            val line = AppCompatTextView(context)
            line.text = "${it.title ?: ""}: ${it.value}"
            binding.descContainer.addView(line)
        }
        binding.descContainer.visibility = if (summary.isEmpty()) View.GONE else View.VISIBLE
        binding.description.visibility = View.GONE
    }

    fun unbind() {
        binding.avatar.unbind()
        binding.descContainer.removeAllViews()
    }
}
