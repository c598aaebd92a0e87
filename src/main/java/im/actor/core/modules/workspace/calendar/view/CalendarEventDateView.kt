/*
 * Shows either a date or a time in one bold text view next to a tinted calendar icon, and reports
 * taps to a registered callback. showDate, showTime and setText all write to the same text view,
 * so the last call decides what is shown. The layout is built in init and mirrors its margins for
 * right-to-left locales.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class CalendarEventDateView : LinearLayout {
    var date: Long = 0L
        /**
         * The private setter redraws the text on each assignment; the `0L` initializer sets the
         * field directly, so it runs before the views exist without touching them.
         */
        private set(value) {
            field = value
            dateDisplay.text = LayoutUtil.formatNumber(messenger().getFormatter().formatDateOnlyFull(field))
        }
    var time: Long = 0L
        private set(value) {
            field = value
            // A zero time shows the "add reminder time" prompt instead of a formatted time. The
            // date text is replaced, not kept beside it.
            dateDisplay.text = if (value == 0L) resources.getString(R.string.calendar_add_reminder_time) else messenger().getFormatter().formatTime(field)
        }

    private lateinit var dateIcon: AppCompatImageView
    private lateinit var dateDisplay: AppCompatTextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)

        var params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        // In RTL, start and end are swapped: the icon keeps 8dp on its outer side and 4dp toward
        // the text.
        if (LayoutUtil.isRTL()) {
            params.setMargins(Screen.dp(4f), 0, Screen.dp(8f), 0)
        } else {
            params.setMargins(Screen.dp(8f), 0, Screen.dp(4f), 0)
        }
        dateIcon = AppCompatImageView(context)
        dateIcon.setImageDrawable(AppCompatResources.getDrawable(dateIcon.context, R.drawable.ic_calendar_micro))
        ImageViewCompat.setImageTintList(dateIcon, ColorStateList.valueOf(ContextCompat.getColor(dateIcon.context, R.color.grey_border)))
        addView(dateIcon, params)

        params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (LayoutUtil.isRTL()) {
            // The text gets a 4dp gap toward the icon and 16dp on its outer edge, mirrored here
            // for RTL.
            params.setMargins(Screen.dp(16f), 0, Screen.dp(4f), 0)
        } else {
            params.setMargins(Screen.dp(4f), 0, Screen.dp(16f), 0)
        }
        dateDisplay = AppCompatTextView(context)
        dateDisplay.gravity = Gravity.CENTER_VERTICAL
        dateDisplay.typeface = Fonts.bold()
        dateDisplay.setTextColor(ContextCompat.getColor(dateDisplay.context, R.color.material_primary))
        dateDisplay.setOnClickListener {
            // Taps on a disabled text view are ignored. If no callback has been set, nothing
            // happens.
            if (dateDisplay.isEnabled) {
                callBack?.onDateClick()
            }
        }
        addView(dateDisplay, params)
    }

    fun showDate(date: Long) {
        this.date = date
    }

    fun showTime(time: Long) {
        this.time = time
    }

    private var callBack: EventCallBack? = null

    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    interface EventCallBack {
        fun onDateClick()
    }

    fun setText(text: String) {
        // Assigning date runs its setter, which briefly writes a formatted zero date. The next
        // line must come after it so the custom text is the one that stays.
        this.date = 0
        this.dateDisplay.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        this.dateIcon.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
    }

}
