/*
 * Shows a date, a date with time, or free text in a bold label, with a remove button beside it in
 * a horizontal row. Each of the three constructors builds the same two children. Later, setEnabled
 * shows or hides the remove button and resets the label's margins to match. Taps reach the
 * registered EventCallBack, and a label tap is passed on only while this view is enabled. Setting
 * text clears the date and turns off time display, while setting date or isTimeEnable rewrites the
 * label through the messenger's formatter.
 */
package im.actor.sdk.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen.dp
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class OvalValueView : LinearLayout {

    /**
     * Null until setCallBack is called, so taps before that are dropped by the safe calls.
     */
    private var callBack: EventCallBack? = null

    /**
     * The setter does the rendering. With isTimeEnable true, the label shows the formatted date,
     * two spaces, then the formatted time; otherwise it shows only the formatted date. Assigning 0
     * still renders whatever the formatter produces for 0.
     */
    var date: Long = 0
        set(value) {
            field = value
            dateDisplay.text = if (isTimeEnable) messenger().formatter.formatDate(date) + "  " + messenger().formatter.formatTime(date) else messenger().formatter.formatDate(date)
        }
        get() = field

    /**
     * Assigning date to itself re-runs the date setter, so the label is redrawn with or without
     * the time part.
     */
    var isTimeEnable: Boolean = true
        set(value) {
            field = value
            date = date
        }

    /**
     * Order matters here: clearing isTimeEnable and resetting date each rewrite the label with a
     * formatted date, so the raw text is assigned last to win. Any later date or isTimeEnable
     * assignment replaces the text again.
     */
    var text: String = ""
        set(value) {
            field = value
            isTimeEnable = false
            date = 0
            dateDisplay.text = field
        }

    private lateinit var dateDisplay: AppCompatTextView

    private lateinit var removeButton: AppCompatImageView

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)

        // The label is 32dp tall to line up with the 32dp square remove button.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        // When enabled, 12dp goes on the leading edge and 8dp faces the remove button. In RTL that
        // means left 8dp and right 12dp; in LTR, left 12dp and right 8dp. When disabled, the
        // button is not shown, so both sides get 12dp.
        if (isEnabled) {
            if (LayoutUtil.isRTL()) {
                params.setMargins(dp(8f), 0, dp(12f), 0)
            } else {
                params.setMargins(dp(12f), 0, dp(8f), 0)
            }
        } else {
            params.setMargins(dp(12f), 0, dp(12f), 0)
        }

        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ContextCompat.getColor(context, R.color.material_primary))
            setOnClickListener {
                // The outer view is named explicitly because inside apply, isEnabled would mean
                // the label's own flag. Disabling a LinearLayout does not disable its children.
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(dateDisplay, params)

        removeButton = AppCompatImageView(context).apply {
            // 4dp of padding on every side of the 32dp square leaves 24dp for the cross icon.
            setPadding(dp(4f), dp(4f), dp(4f), dp(4f))
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cross))
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border)))

            // Reads the theme's borderless selectable background. getResourceId falls back to 0
            // when the attribute is missing, and setBackgroundResource(0) then leaves no
            // background. The id is read before recycle releases the array.
            val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
            val resourceId = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            setBackgroundResource(resourceId)
            if (isEnabled)
                visible(this)
            else
                gone(this)
            setOnClickListener {
                // Inside apply, isEnabled resolves to the image view's own flag, not this view's.
                if (isEnabled) {
                    callBack?.onRemoveClick()
                }
            }

        }
        val removeButtonParams = LinearLayout.LayoutParams(dp(32f), dp(32f))
        removeButtonParams.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, removeButtonParams)
    }

    /**
     * Builds the same layout as the one-argument constructor, so a change to one constructor must
     * be repeated in the other two. Here isEnabled already reflects android:enabled from attrs,
     * which the View constructor reads.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (isEnabled) {
            if (LayoutUtil.isRTL()) {
                params.setMargins(dp(8f), 0, dp(12f), 0)
            } else {
                params.setMargins(dp(12f), 0, dp(8f), 0)
            }
        } else {
            params.setMargins(dp(12f), 0, dp(12f), 0)
        }

        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ContextCompat.getColor(context, R.color.material_primary))
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(dateDisplay, params)

        removeButton = AppCompatImageView(context).apply {
            setPadding(dp(4f), dp(4f), dp(4f), dp(4f))
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cross))
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border)))

            val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
            val resourceId = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            setBackgroundResource(resourceId)
            if (isEnabled)
                visible(this)
            else
                gone(this)
            setOnClickListener {
                if (isEnabled) {
                    callBack?.onRemoveClick()
                }
            }

        }
        val removeButtonParams = LinearLayout.LayoutParams(dp(32f), dp(32f))
        removeButtonParams.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, removeButtonParams)
    }

    /**
     * Same construction again; the only difference is the defStyle passed to LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (isEnabled) {
            if (LayoutUtil.isRTL()) {
                params.setMargins(dp(8f), 0, dp(12f), 0)
            } else {
                params.setMargins(dp(12f), 0, dp(8f), 0)
            }
        } else {
            params.setMargins(dp(12f), 0, dp(12f), 0)
        }

        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ContextCompat.getColor(context, R.color.material_primary))
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(dateDisplay, params)

        removeButton = AppCompatImageView(context).apply {
            setPadding(dp(4f), dp(4f), dp(4f), dp(4f))
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cross))
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border)))

            val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
            val resourceId = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            setBackgroundResource(resourceId)
            if (isEnabled)
                visible(this)
            else
                gone(this)
            setOnClickListener {
                if (isEnabled) {
                    callBack?.onRemoveClick()
                }
            }

        }
        val removeButtonParams = LinearLayout.LayoutParams(dp(32f), dp(32f))
        removeButtonParams.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, removeButtonParams)
    }

    /**
     * Shows the remove button only when enabled and swaps in new label params so the margins
     * follow. Disabled gives 12dp on both sides, since no button sits next to the label.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled)
            visible(removeButton)
        else
            gone(removeButton)
        // Fresh params on each call keep the 32dp height and vertical centering set in the
        // constructors.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (enabled) {
            LayoutUtil.setMargin(params, dp(12f), 0, dp(8f), 0)
        } else {
            params.setMargins(dp(12f), 0, dp(12f), 0)
        }
        dateDisplay.layoutParams = params
    }

    /**
     * Replaces any earlier callback, because only one listener is held.
     */
    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    /**
     * onContentClick fires for label taps while this view is enabled, and onRemoveClick fires for
     * taps on the cross.
     */
    interface EventCallBack {
        fun onContentClick()

        fun onRemoveClick()
    }
}
