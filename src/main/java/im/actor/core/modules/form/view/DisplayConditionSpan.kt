/*
 * Draws a display condition as a rounded chip in place of the characters the span covers. The
 * label is built and ellipsized once in init, so later changes to the condition or the field title
 * are not reflected. getSize and draw both measure that cached text, so the reserved width and the
 * painted chip stay in step. The chip uses the primary color, or red when hasError is set.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.entity.displaycondition.toString
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class DisplayConditionSpan(val condition: Condition, hasError: Boolean, private val context: Context) : ReplacementSpan() {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val backgroundColor: Int
    private val conditionText: String

    init {
        textPaint.textSize = Screen.sp(ActorStyle.getTextSizeRegular(context))
        textPaint.color = Color.WHITE
        textPaint.typeface = Fonts.regular()

        backgroundColor = context.getColorCompat(if (!hasError) R.color.material_primary else R.color.material_red_primary)

        // Leaves room for the 32dp that getSize adds, so a chip with text at full width still fits
        // the screen.
        val maxTextWidth = Screen.getWidth() - Screen.dp(32f)

        conditionText = TextUtils.ellipsize(LayoutUtil.addLangMarker(getConditionText(hasError)), textPaint, maxTextWidth.toFloat(), TextUtils.TruncateAt.END).toString()
    }

    private fun getConditionText(hasError: Boolean): String {
        val item = ActorSDKMessenger.messenger().getFormModule().tempItemList.getItem(condition.fieldTag)

        var text = "${if (!hasError) item.title else context.getString(R.string.form_display_condition_text_deleted_field)} ${condition.operator.toString(context)}"

        // ANY takes no operand, and REGEX shows its pattern as-is after a colon, so both skip the
        // type-based formatting below.
        if (condition.operator == Operator.ANY)
            return text

        if (condition.operator == Operator.REGEX)
            return "$text: ${condition.constant}"


        // Dates and times are stored as numbers and shown formatted
        text += when (item.type) {
            BaseFormElement.TYPE_PICKER_DATE -> " ${ActorSDKMessenger.messenger().getFormatter().formatDateGeneric((condition.constant ?: "0").toLong())}"
            // The constant holds minutes since midnight: for example "615" gives 10 hours and 15
            // minutes for formatTime; a null constant is treated as "0".
            BaseFormElement.TYPE_PICKER_TIME -> {
                val totalMinutes = (condition.constant ?: "0").toInt()
                val hours = totalMinutes / 60
                val minutes = totalMinutes % 60

                " ${ActorSDKMessenger.messenger().getFormatter().formatTime(hours, minutes)}"
            }

            else -> " ${condition.constant}"
        }

        return text
    }

    /**
     * The font metrics are widened to 24dp above and 13dp below the baseline, so the line is tall
     * enough for the 28dp chip drawn from 20dp above to 8dp below it.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let {
            it.ascent = -Screen.dp(24f)
            it.descent = Screen.dp(13f)
            it.top = it.ascent
            it.bottom = it.descent
        }

        return textPaint.measureText(conditionText).toInt() + Screen.dp(32f)
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textWidth = textPaint.measureText(conditionText).toInt()

        val paintBg = Paint().also {
            it.color = backgroundColor
            it.style = Paint.Style.FILL_AND_STROKE
        }

        // The chip spans x+4dp to x+textWidth+28dp, which leaves 4dp on each side of the slot that
        // is 32dp wider than the text. The 14dp radius is half of the 28dp height, giving fully
        // round ends, and the text starts 12dp inside the chip.
        canvas.drawRoundRect(
                RectF(x + Screen.dp(4f), (y - Screen.dp(20f)).toFloat(), x + textWidth + Screen.dp(28f), (y + Screen.dp(8f)).toFloat()),
                Screen.dp(14f).toFloat(), Screen.dp(14f).toFloat(), paintBg)
        canvas.drawText(conditionText, x + Screen.dp(16f), y.toFloat(), textPaint)
    }
}
