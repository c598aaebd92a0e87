package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger

/**
 * One row of a chat list: the chat's title and date on the first line, the last message and the
 * unread counter on the second. The counter is hidden when everything is read.
 */
class DialogView(context: Context) : LinearLayout(context) {

    private val title = TextView(context)
    private val date = TextView(context)
    private val text = TextView(context)
    private val counter = TextView(context)

    init {
        orientation = VERTICAL
        val padding = dp(12)
        setPadding(padding, padding, padding, padding)
        val style = styles(context)

        val top = LinearLayout(context)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextColor(style.titleColor)
        title.isSingleLine = true
        title.ellipsize = TextUtils.TruncateAt.END
        top.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        date.setTextColor(style.hintColor)
        date.setPaddingRelative(dp(8), 0, 0, 0)
        top.addView(date, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(top, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val bottom = LinearLayout(context)
        text.setTextColor(style.hintColor)
        text.isSingleLine = true
        text.ellipsize = TextUtils.TruncateAt.END
        bottom.addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        counter.gravity = Gravity.CENTER
        counter.setTextColor(Color.WHITE)
        counter.setBackgroundColor(style.counterColor)
        counter.setPadding(dp(6), 0, dp(6), 0)
        counter.visibility = GONE
        bottom.addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(bottom, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(dialog: Dialog, source: DialogsSource?) {
        title.text = dialog.dialogTitle
        val formatter = ActorSDKMessenger.messenger().formatter
        date.text = if (dialog.date > 0) formatter.formatShortDate(dialog.date) else ""
        text.text = if (dialog.senderId != 0 || dialog.text != null) {
            formatter.formatContentText(dialog.senderId, dialog.messageType, dialog.text,
                dialog.relatedUid, dialog.groupType)
        } else ""
        if (dialog.unreadCount > 0) {
            counter.text = dialog.unreadCount.toString()
            counter.visibility = VISIBLE
        } else {
            counter.visibility = GONE
        }
    }

    fun unbind() {
        title.text = ""
        date.text = ""
        text.text = ""
        counter.visibility = GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private class Styles(val titleColor: Int, val hintColor: Int, val counterColor: Int)

    companion object {
        private var styles: Styles? = null

        /** The colours are taken from the theme once; a theme change must reset them. */
        private fun styles(context: Context): Styles {
            styles?.let { return it }
            val attrs = context.obtainStyledAttributes(intArrayOf(
                android.R.attr.textColorPrimary, android.R.attr.textColorSecondary, android.R.attr.colorAccent))
            val s = Styles(attrs.getColor(0, Color.BLACK), attrs.getColor(1, Color.GRAY), attrs.getColor(2, Color.BLUE))
            attrs.recycle()
            styles = s
            return s
        }

        @JvmStatic
        fun resetStyles() {
            styles = null
        }
    }
}
