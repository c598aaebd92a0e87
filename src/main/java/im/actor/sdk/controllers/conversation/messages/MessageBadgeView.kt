/*
 * A single-line rounded badge label whose text, colors and click action are set through bind, with
 * colors given as resource ids. All three constructors apply the same look: a rounded background
 * drawable that is later tinted rather than replaced, 8dp side padding, 4dp bottom padding,
 * centered text and end ellipsis.
 */
package im.actor.sdk.controllers.conversation.messages

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

class MessageBadgeView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        this.background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        this.setPadding(
            Screen.dp(8f),
            0,
            Screen.dp(8f),
            Screen.dp(4f)
        )
        this.ellipsize = TextUtils.TruncateAt.END
        this.gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        this.setPadding(
            Screen.dp(8f),
            0,
            Screen.dp(8f),
            Screen.dp(4f)
        )
        this.ellipsize = TextUtils.TruncateAt.END
        this.gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        this.setPadding(
            Screen.dp(8f),
            0,
            Screen.dp(8f),
            Screen.dp(4f)
        )
        this.ellipsize = TextUtils.TruncateAt.END
        this.gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    /**
     * Unlike the platform method, the argument is read as a color resource id, resolved through
     * getColorCompat and applied as a background tint, so the rounded drawable shape is kept.
     */
    override fun setBackgroundColor(color: Int) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(context.getColorCompat(color)))
    }

    /**
     * A color resource of zero means leave the current color, so a reused badge keeps colors from
     * an earlier bind unless new ones are given. Passing no onClick clears any earlier listener;
     * otherwise the listener hands back the message given here, which may be null.
     */
    fun bind(
        title: String,
        backgroundColorRes: Int = 0,
        textColorRes: Int = 0,
        message: Message? = null,
        onClick: ((Message?) -> Unit)? = null
    ) {
        text = title
        if (backgroundColorRes != 0) {
            setBackgroundColor(backgroundColorRes)
        }
        if (textColorRes != 0) {
            setTextColor(context.getColorCompat(textColorRes))
        }
        if (onClick == null)
            setOnClickListener(null)
        else
            setOnClickListener { onClick(message) }
    }
}
