/*
 * Shows a chat message that carries a forwarded form as a bubble with the form name, an optional
 * row for the original sender and a text summary of the form's fields. bindData merges the form's
 * schema with its saved data into field elements and fills the sender row. It then turns every
 * summary field into a "Title: value" line and shows the lines through updateDesc. A sender or
 * picked user who is not cached yet triggers a peer load: either the adapter row is redrawn, or a
 * line is appended later, guarded by the view tag and the identity of the summary list. Tapping
 * the bubble opens RouterActivity with the serialized content.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.util.FormConstants
import im.actor.core.modules.form.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView
import im.actor.sdk.view.emoji.smiles.Smiles

class ForwardedFormHolder(
    adapter: MessagesAdapter,
    itemView: View, peer: Peer?
) : MessageHolder(adapter, itemView, false) {

    // region MessageFrame
    private val stateIcon: AppCompatImageView = itemView.findViewById(R.id.stateIcon)
    private val time: TextView = itemView.findViewById(R.id.time)

    init {
        // This grey is only a starting value, because setBubbleThemeColor sets the time colour
        // again on every bind.
        time.setTextColor(ActorStyle.getGreyColor(time.context))
    }

    // endregion

    // region reply and forward
    private val quote: QuoteView = itemView.findViewById(R.id.quote)
    private val forwardLine: AppCompatImageView = itemView.findViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.findViewById(R.id.forwardTv)

    // endregion

    // region Bubble
    private val messageBubble: ViewGroup = itemView.findViewById(R.id.fl_bubble)

    init {
        // Both listeners are set once here rather than per bind, so they act on whichever message
        // is bound when they fire.
        messageBubble.setOnClickListener { commonClick(messageBubble) }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }
    }
    // endregion

    // region Sender Info
    private val avatar: AvatarView = itemView.findViewById(R.id.avatar)

    init {
        // The avatar size is set once at construction as Screen.dp(40f) pixels.
        avatar.init(Screen.dp(40f), 18f)
    }

    private val name: TextView = itemView.findViewById(R.id.formEntryFormName)
    private val owner: TextView = itemView.findViewById(R.id.owner)

    init {
        owner.setTextColor(ActorStyle.getAccentColor(context))
    }

    private val date: TextView = itemView.findViewById(R.id.date)

    init {
        date.typeface = Fonts.light()
    }

    //endregion

    //region Description part
    private val desc: TextView = itemView.findViewById(R.id.description)

    init {
        desc.setTextColor(ActorStyle.getTextSecondaryColor(context))
    }

    private val descContainer: View = itemView.findViewById(R.id.descContainer)
    private val senderInfoLL: View = itemView.findViewById(R.id.formEntrySenderInfoLL)
    private val badgeContainer: FlexboxLayout = itemView.findViewById(R.id.badgeContainerFBL)

    // endregion

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so this call
        // must come after all the view lookups above; placed earlier, it would see those
        // properties still uninitialized.
        onConfigureViewHolder()
    }

    /**
     * Rebuilt from the message content on every bind.
     */
    private var fields: List<BaseFormElement<*>> = ArrayList()
    /**
     * Each bind replaces this list with a new one instead of clearing it, and pending peer-load
     * callbacks check this list's identity to detect a rebind.
     */
    private var summary: ArrayList<String> = ArrayList()

    override fun bindData(
        message: Message, readDate: Long, receiveDate: Long,
        isUpdated: Boolean, preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        // Any other content type throws ClassCastException here.
        val content: ForwardedFormContent = (message.content as ForwardedFormContent)

        // region Message Frame
        updateState(stateIcon, readDate)
        setTimeAndReactionsAndEditedLabel(time, null)
        // Runs on every bind because the bubble and text colours depend on the message being
        // shown.
        setBubbleThemeColor()
        // endregion

        fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(content.schema, content.formData))

        // The form name goes into a formatted resource string, and emoji codes in the result are
        // replaced with smileys.
        name.text = Smiles.replaceSmile(context.getString(R.string.form_forwarded_form_from, content.formName))

        if (content.senderId != null) {
            val senderId = content.senderId!!
            // A failing lookup is treated the same as an uncached user: the sender row is hidden
            // and the peer is loaded.
            val user: UserVM? = try {
                ActorSDKMessenger.users().get(senderId.toLong())
            } catch (e: Exception) {
                null
            }

            if (user != null) {
                senderInfoLL.visibility = View.VISIBLE
                owner.text = user.completeName.get()
                avatar.bind(user)
                // The click reads senderId from the content captured by this bind, not from
                // whatever message the holder shows later.
                avatar.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, content.senderId!!.toInt()) }
                if (content.date != null) {
                    date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(content.date!!)
                } else {
                    // Cleared explicitly so a recycled view does not keep the previous message's
                    // date.
                    date.text = ""
                }
            } else {
                senderInfoLL.visibility = View.GONE
                // Once the peer is loaded, the row is redrawn so the next bind finds the user in
                // the cache; adapterPosition is read when the promise completes, not now.
                ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(arrayOf(senderId.toLong())).then {
                    adapter.notifyItemChanged(adapterPosition)
                }
            }

        } else {
            // With no sender id there is no sender row at all.
            senderInfoLL.visibility = View.GONE
        }

        // A fresh list makes any callback still pending from an earlier bind fail its identity
        // check.
        summary = ArrayList()

        for (field in fields) {
            // Only fields flagged for the summary and not marked for admins produce a line.
            if (field.inSummary() && !field.forAdmin()) {
                val title: String = field.title
                val value: String = field.value

                // A blank value shows as "Title: -" whatever the field type.
                if (value.isBlank()) {
                    summary.add("$title: -")
                    continue
                }

                when (field.type) {
                    // number
                    BaseFormElement.TYPE_EDITTEXT_NUMBER -> {
                        val fieldTextNumber = field as FormElementTextNumber
                        // Price fields get separator formatting before the general number
                        // formatting.
                        if (fieldTextNumber.isPrice) {
                            summary.add("$title: ${LayoutUtil.formatNumber(Formatter.getSeparatedString(value, false))}")
                        } else {
                            summary.add("$title: ${LayoutUtil.formatNumber(value)}")
                        }
                    }

                    // date picker
                    BaseFormElement.TYPE_PICKER_DATE -> summary.add("$title: ${(field as FormElementPickerDate).getRepresentation()}")
                    // time picker
                    BaseFormElement.TYPE_PICKER_TIME -> summary.add("$title: ${(field as FormElementPickerTime).getRepresentation()}")
                    // user picker
                    BaseFormElement.TYPE_USER -> {
                        // A value like "[12, 34]" becomes [12, 34]; an entry that is not a number
                        // makes toLong throw.
                        val parsed = value.removeSurrounding("[", "]").split(",").map { it.trim().toLong() }
                        // Collects the ids the user cache does not hold yet.
                        val unknown = parsed.filter { ActorSDKMessenger.users().getOrNull(it) == null }
                        // When every id is cached, the line is written at once, with names joined
                        // as "Ann, Bob".
                        if (unknown.isEmpty()) summary.add("$title: ${parsed.joinToString(", ") { ActorSDKMessenger.users().get(it).completeName.get() }}")
                        else {
                            // The tag records which message this view shows, and lines the
                            // summary of this bind, so a late peer load can tell whether the
                            // holder has since been rebound, to another message or the same one.
                            itemView.tag = message.rid
                            // Captures this bind's list so the callback can tell whether the
                            // holder was rebound meanwhile.
                            val lines = summary
                            ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(unknown.toTypedArray()).then {
                                // Only append the names if the view still shows this bind;
                                // otherwise the line would land in another message's summary.
                                if (itemView.tag == message.rid && summary === lines) {
                                    // This line is appended after all lines built during the bind,
                                    // so it ends up at the end of the summary rather than at the
                                    // field's position.
                                    summary.add("$title: ${parsed.joinToString(", ") { ActorSDKMessenger.users().get(it).completeName.get() }}")
                                    // Redraws the description, because the bind already showed the
                                    // summary without this line.
                                    updateDesc()
                                }
                            }
                        }
                    }
                    else -> summary.add("$title: $value")
                }
            }
        }

        // An empty summary hides the description container entirely.
        updateDesc()
        // Runs after the summary so the quote and forward header are filled whatever the summary
        // held.
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote)
        addBadge(badgeContainer, messageBadge, true)
    }

    private fun updateDesc(){
        // The lines are joined with newlines, one field per line.
        if (summary.isNotEmpty()) {
            desc.text = summary.joinToString("\n")
            descContainer.visibility = View.VISIBLE
        } else {
            descContainer.visibility = View.GONE
        }
    }

    override fun onClick(currentMessage: Message) {
        // RouterActivity picks the fragment from FRAGMENT_ID and gets the whole serialized message
        // content in PARAM_1.
        val intent = Intent(context, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", FormConstants.FRAG_FORWARDED_FORM)
        intent.putExtra("PARAM_1", AbsContent.serialize(currentMessage.content))
        context.startActivity(intent)
    }

    fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble)
    }

    fun removeMessageSelectedAsRef() {
        // Removing the reference highlight just reapplies the normal theme colours, which
        // overwrites the highlight on the bubble.
        setBubbleThemeColor()
    }

    private fun setBubbleThemeColor() {
        val messageColor = getMessageColor()
        setBubbleInNoCaption(messageBubble, messageColor)
        val primaryColor = ContextCompat.getColor(context, R.color.material_primary)
        val lightWhite = ContextCompat.getColor(context, R.color.white_70_alpha)
        val darkGrey = ContextCompat.getColor(context, R.color.dark_grey_dash)

        // Dark bubbles get white and translucent-white text; light bubbles get the primary colour
        // and dark grey, so the text stays readable.
        if (ActorStyle.isColorDark(messageColor)) {
            time.setTextColor(lightWhite)
            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(lightWhite)
        } else {
            time.setTextColor(darkGrey)
            quote.setSenderTextColor(primaryColor)
            quote.setBodyTextColor(darkGrey)
        }
    }

    override fun unbind() {
        super.unbind()
        // A null tag makes any pending peer-load callback fail its tag check, so it adds nothing
        // to this view.
        itemView.tag = null
    }
}
