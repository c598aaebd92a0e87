package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import im.actor.sdk.util.Fonts

/**
 * Clickable span for one "@nick" mention drawn bold in the given color, underlined or not; a null
 * onClick makes the span inert, like HashTagSpan.
 */
class MentionSpan(
    private val nick: String,
    private val context: Context,
    private val underline: Boolean,
    @ColorRes private val color: Int,
    private val onClick: ((nick: String) -> Unit)? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
        ds.color = ContextCompat.getColor(context, color)
        ds.typeface = Fonts.bold()
    }

    override fun onClick(widget: View) {
        onClick?.invoke(nick)
    }
}
