package im.actor.core.modules.form.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import im.actor.sdk.R

/**
 * The picked value of a form element (a barcode, a place, a division...) in one row: its text,
 * which opens the element's picker again, and a remove button that clears it. A disabled row
 * shows the value only.
 */
class ValueItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface EventCallBack {
        fun onContentClick()
        fun onRemoveClick()
    }

    private val content = AppCompatTextView(context)
    private val remove = AppCompatImageView(context)
    private var callBack: EventCallBack? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(content, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        remove.setImageResource(R.drawable.ic_cancel)
        addView(remove, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        content.setOnClickListener { if (isEnabled) callBack?.onContentClick() }
        remove.setOnClickListener { if (isEnabled) callBack?.onRemoveClick() }
    }

    val text: CharSequence
        get() = content.text

    fun setText(value: String?) {
        content.text = value
    }

    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        remove.visibility = if (enabled) VISIBLE else GONE
    }
}
