/*
 * Draws a hashtag in text as bold, colored, non-underlined text and hands the hashtag to an
 * optional handler on tap.
 */
package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import im.actor.sdk.util.Fonts

class HashTagSpan(
    private val context: Context,
    private val hashTag: String,
    @ColorRes private val color: Int,
    private val onClick: ((hashTag: String) -> Unit)? = null
) : ClickableSpan() {

    companion object {
        /**
         * Matches # followed by one or more word or non-ASCII characters, e.g. "#tag" in "see
         * #tag!", stopping before the "!".
         */
        const val HASH_TAG_PATTERN = "(#(?:[^\\x00-\\x7F]|\\w)+)"
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, color)
        ds.typeface = Fonts.bold()
    }

    override fun onClick(widget: View) {
        onClick?.invoke(hashTag)
    }
}
